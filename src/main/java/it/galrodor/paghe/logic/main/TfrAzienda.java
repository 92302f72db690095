/*
 * Computes a company's yearly substitute tax on TFR revaluation, as an advance (1712) and a
 * balance (1713). calcAcconto1712 sums a per-employee advance over the employees in force in the
 * year and stores it on the company-year record. calcSaldo1713 sums those employees' tax for the
 * year, subtracts the stored advance, then stores and commits the balance. verifica then
 * recomputes the total and logs a warning if advance plus balance differs. The balance is net of
 * the advance only after calcAcconto1712 has stored it for the same year.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrAziendaanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TfrAzienda {

	static final Logger LOGGER = Logger.getLogger(TfrAzienda.class.getName());

	private Impresa impresa;
	private int anno;

	@SuppressWarnings("unused")
	private TfrAzienda() {
	}

	public TfrAzienda(Impresa impresa, int anno) {
		this.impresa = impresa;
		this.anno = anno;
	}

	/**
	 * Calcola e salva il saldo dell'imposta sostitutiva sulla rivalutazione (1713): dovuto totale meno acconto.
	 */
	public BigDecimal calcSaldo1713() {
		BigDecimal saldo = null;
		saldo = getDovutoTot();
		TfrAziendaanno tfrAzAnno = TfrAziendaanno.getOrCreate(impresa, anno);
		BigDecimal acconto = tfrAzAnno.getImpostasurivalutazacconto();
		saldo = MathUtils.subtractWithNull(saldo, acconto);
		tfrAzAnno.setImpostasurivalutazsaldo(saldo);
		CayennePoConnection.myCommit(0);
		verifica(tfrAzAnno);
		return saldo;
	}

	/**
	 * Somma l'imposta sulla rivalutazione dell'anno dei lavoratori in forza.
	 */
	private BigDecimal getDovutoTot() {
		BigDecimal dovuto_tot = null;
		List<Subordinato> subordinati = Subordinato.getAll(impresa);
		if (subordinati != null) {
			for (Subordinato sub : subordinati) {
				if (sub.getToLavoratore().isInForza(0, anno)) {
					TfrAnno tfrAnno = TfrAnno.get(sub.getToLavoratore(), anno);
					if (tfrAnno != null) {
						BigDecimal dovuto = tfrAnno.getImpostasurivalutazione();
						dovuto_tot = MathUtils.sumWithNull(dovuto_tot, dovuto);
					}
				}
			}
		}
		return dovuto_tot;
	}

	/**
	 * The comparison uses compareTo, so 180.0 and 180.00 match. Both sides null also counts as a
	 * match, but a single null does not. Mismatches are only logged, never thrown.
	 */
	private void verifica(TfrAziendaanno tfrAzAnno) {
		BigDecimal dovuto_tot = getDovutoTot();
		BigDecimal acconto = tfrAzAnno.getImpostasurivalutazacconto();
		BigDecimal saldo = tfrAzAnno.getImpostasurivalutazsaldo();
		BigDecimal accontoESaldo = MathUtils.sumWithNull(acconto, saldo);
		boolean uguali = (dovuto_tot == null) ? accontoESaldo == null
				: (accontoESaldo != null && dovuto_tot.compareTo(accontoESaldo) == 0);
		if (!uguali) {
			LOGGER.log(Level.WARNING, "anno: " + tfrAzAnno.getAnno());
			LOGGER.log(Level.WARNING, "dovuto_tot: " + dovuto_tot);
			LOGGER.log(Level.WARNING, "accontoESaldo: " + accontoESaldo);
		}
	}

	/*
	 * Da usare per il modello 770
	 */
	public static BigDecimal calcSaldo1713DovutoPer770(Calendar cal, Subordinato sub, int anno) throws Exception {
		BigDecimal dovuto = null;

		if (sub.getToLavoratore().isInForza(0, anno)) {
			TfrAnno tfrAnno = TfrAnno.get(sub.getToLavoratore(), anno);
			if (tfrAnno != null) {
				dovuto = tfrAnno.getImpostasurivalutazione();
				BigDecimal acconto = calcAcconto1712PerSub(cal, sub, anno);
				dovuto = MathUtils.subtractWithNull(dovuto, acconto);
			}
		}
		return dovuto;
	}

	public BigDecimal calcAcconto1712(Calendar cal) throws Exception {
		BigDecimal acconto_tot = null;
		List<Subordinato> subordinati = Subordinato.getAll(impresa);
		if (subordinati != null) {
			for (Subordinato sub : subordinati) {
				if (sub.getToLavoratore().isInForza(0, anno)) {
					BigDecimal acconto = calcAcconto1712PerSub(cal, sub, anno);
					acconto_tot = MathUtils.sumWithNull(acconto_tot, acconto);
				}
			}
		}
		TfrAziendaanno tfrAzAnno = TfrAziendaanno.getOrCreate(impresa, anno);
		tfrAzAnno.setImpostasurivalutazacconto(acconto_tot);
		CayennePoConnection.myCommit(0);
		return acconto_tot;
	}

	/**
	 * The advance is 90% of the previous year's revaluation tax, e.g. 200 gives 180. Without that
	 * figure it is 90% of the expected tax, i.e. TfrFondo's revaluation times its substitute rate:
	 * 1000 × 0.10 = 100 gives 90. It is null if neither figure is available.
	 */
	public static BigDecimal calcAcconto1712PerSub(Calendar cal_liquidazione, Subordinato sub, int anno)
			throws Exception {
		BigDecimal acconto = null;		
		Lavoratore lav = sub.getToLavoratore();

		final BigDecimal NOVANTA_PERC = new BigDecimal("0.90");

		TfrFondo tfrFondo = new TfrFondo(lav, anno);
		BigDecimal aliquota_sost = tfrFondo.getAliquotaImpostaSost();

		BigDecimal imposta_anno_prec = null;

		TfrAnno tfr_anno_prec = TfrAnno.get(lav, anno - 1);
		if (tfr_anno_prec != null) {
			imposta_anno_prec = tfr_anno_prec.getImpostasurivalutazione();
		}

		if (imposta_anno_prec != null) {
			acconto = imposta_anno_prec.multiply(NOVANTA_PERC);
		} else {
			BigDecimal rivalutazione_lorda_fondo = tfrFondo.calcRivalutazione(cal_liquidazione);
			if (rivalutazione_lorda_fondo != null) {
				BigDecimal imposta_prevista = rivalutazione_lorda_fondo.multiply(aliquota_sost);
				acconto = imposta_prevista.multiply(NOVANTA_PERC);
			}
		}

		return acconto;

	}

}

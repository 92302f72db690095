package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.assenze.config.Periodo;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CnceMalattia;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.CnceTipomalattia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Malattia dei lavoratori gestiti in Cassa Edile: l'integrazione del datore (voce 1470 per gli
 * altri settori) e la carenza pagata sono crediti del datore verso la Cassa Edile (voci 7522 e
 * 7510) e finiscono, con le ore di carenza e di malattia, nel record CnceMalattia di tipo
 * malattia.
 */
public class MalattiaCalcoloEdilizia extends MalattiaCalcolo {

	/**
	 * Hours of carenza and of paid illness from the last updateCnceMalInfRecord call; each stays
	 * null when no period of that kind is found.
	 */
	private BigDecimal hhAssenza = null;
	private BigDecimal hhCarenza = null;

	public MalattiaCalcoloEdilizia(Cedolino cedolino, Assenza assenza) throws CalcException {
		super(cedolino, assenza);
	}

	@Override
	protected Rmg calcRmg(boolean addRatei) {
		// RmgEdilizia replaces the rateo of the additional monthly payments with the 18.50%
		// increase when addRatei is set.
		Rmg rmg = new RmgEdilizia(cedolino, assenza, addRatei);
		rmg.calc();
		return rmg;
	}

	@Override
	public void liquida() {
		// The base liquidation runs first; the carenza total, recognized pay and Inps indemnity
		// below are read after it.
		super.liquida();
		// Without a config nothing is reported to the Cassa Edile and nothing is committed here.
		if (this.config != null) {
			// Both credit elements share one progressivo, the one of the absence element.
			int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), getIdElementoPerAssenza());
			Money carenza = this.malattia_periodi.retrib_carenza_tot;
			Money integrazione = calcIntegrazioneCe();
			createElementoCe(7510, carenza, progressivo);
			createElementoCe(7522, integrazione, progressivo);
			// The reimbursement is carenza plus integration; integration is null when there is no
			// right to it.
			updateCnceMalInfRecord(Money.sumWithNull(carenza, integrazione));
			// One commit covers both credit elements and the CnceMalattia record.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Come MalattiaPeriodi.createCedolinoElementoPerIntegrazioneDitta: retribuzione riconosciuta
	 * per la percentuale di integrazione, meno l'indennita' Inps lordizzata; mai negativa. Es.
	 * 1000,00 - 600,00 = 400,00.
	 */
	private Money calcIntegrazioneCe() {
		Money dovuto = this.malattia_periodi.retrib_persa_per_assenza_nel_periodo_riconosciuta;
		if (dovuto == null || !this.config.haDirittoIntegrazioneaDatore()) {
			return null;
		}
		Money integrazione = dovuto.multiply(this.config.getPercIntegrazDatore());
		// The Inps indemnity is grossed up before the subtraction, e.g. 500,00 x 1,20 = 600,00
		// against 1000,00 due.
		if (this.config.haDirittoIndennitaInps() && this.indennita_inps_tot != null) {
			BigDecimal coeff_lord = getCedolino().getInps().getCoeffLordizzazione();
			integrazione = integrazione.subtractWithNull(this.indennita_inps_tot.multiply(coeff_lord));
		}
		return integrazione.isPositive() ? integrazione : Money.ZERO_EURO;
	}

	private void createElementoCe(int idelem, Money importo, int progressivo) {
		// Null, zero or negative amounts create no element.
		if (Money.isGreaterThanZero(importo)) {
			_createElemento(idelem, Consts.BD_UNO, 9, progressivo).setImportoAsMoney(importo);
		}
	}

	/**
	 * Ore di carenza e di malattia dei periodi del mese, e rimborso (carenza + integrazione) nel
	 * record per la Cassa Edile.
	 */
	private void updateCnceMalInfRecord(Money rimborso) {
		// Reset so a second liquidation does not add to the hours of the first.
		hhAssenza = null;
		hhCarenza = null;
		List<Periodo> periodi = this.malattia_periodi.getPeriodi();
		if (periodi != null) {
			for (Periodo periodo : periodi) {
				BigDecimal hh = getAssenza().getOreAssenzaEffettiveTot(getCedolino().getOrario(), periodo.getPeriodoNelMese());
				// Each period counts entirely as carenza or as illness, according to its config.
				if (periodo.getConfig().isPeriodoCarenza()) {
					hhCarenza = MathUtils.sumWithNull(hhCarenza, hh);
				} else {
					hhAssenza = MathUtils.sumWithNull(hhAssenza, hh);
				}
			}
		}
		Calendar calInizioNelMese = getAssenza().getDal();
		CncePosizionelavoratore posLav = CncePosizionelavoratore.getOrCreate(this.getPosizioneLavoratore());
		// One record per worker position, absence start date and type MALATTIA; a null result
		// skips the update.
		CnceMalattia mal = CnceMalattia.getOrCreate(posLav, calInizioNelMese.getTime(), CnceTipomalattia.MALATTIA);
		if (mal != null) {
			// When this absence starts on a different date from the absolute start of the event,
			// the record is marked as a continuation, e.g. an illness that began in an earlier
			// absence.
			boolean continuazione = !DateUtils.isStessaData(calInizioNelMese, getAssenza().getCalInizioAssolutoEvento());
			mal.setContinuaz(Conversion.toShort(continuazione));
			mal.setOrecarenza(hhCarenza);
			mal.setOremalattiainfort(hhAssenza);
			mal.setConguagliorimborso(Money.getValue(rimborso));
		}
	}

}

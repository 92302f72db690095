/*
 * Liquidates a compulsory-maternity absence on the payslip. liquida fixes the daily pay base
 * (RMG), computes a daily INPS indemnity as a percentage of it capped by a yearly ceiling, and
 * multiplies that by the indemnified days into indennita_inps_tot. It then optionally derives the
 * employer top-up, creates the payslip rows and finally writes the UniEmens credit and event data.
 * The steps share state through the rmg, indennita_inps_tot, integrazione_datore and
 * applicatoMassimaleMat fields, so each step relies on the earlier ones having run. Subclasses
 * change the rate, the element ids and the integration rule through the protected hooks and keep
 * the same sequence.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MA1_MaternitaObbligatoria extends CalcoloAssenzaMX implements IAssenzaUniemens {
	
	private static final Logger LOGGER = Logger.getLogger(MA1_MaternitaObbligatoria.class.getName());
	
	public static final BigDecimal INDENNITA_INPS_PER_ASTENSIONE_OBBLIGATORIA = new BigDecimal("0.80"); // 80%

	/**
	 * Read only by calcIndennitaInps2. Because it is private and static, this is the value used
	 * there even when a subclass declares its own constant of the same name.
	 */
	private static final boolean ADD_RATEO = true;

	/**
	 * Reset at the start of each liquida. It stays null when no integration is due or the due pay
	 * is unknown.
	 */
	protected Money integrazione_datore = null;
	protected Money retrib_teorica = null; // FIXME: Non e' stato ancora implementato il calcolo

	/**
	 * Set by calcIndennitaInps2 when the cap applies, and later used to add the note "massimale"
	 * to the indemnity row. No code here sets it back to false.
	 */
	protected boolean applicatoMassimaleMat = false;

	public MA1_MaternitaObbligatoria(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public void liquida() {
		// Inizializzazione
		integrazione_datore = null;

		// Calcoli
		if (rmg == null) {
			// The RMG is computed on first use and then reused. MA2 instead recomputes it on every
			// call.
			rmg = calcRmg(true);
		}
		// The list holds, in order, the row type as a Short, the indemnified days and the daily
		// indemnity as BigDecimals. updateIndennitaTot and maternitaCreaElementi read it by
		// position.
		List<Number> indennitaList = calcIndennitaInps();
		updateIndennitaTot(indennitaList);
		
		// Integration runs after updateIndennitaTot because it starts from indennita_inps_tot.
		// When no integration is planned, the INPS absence is flagged as not integrated.
		if (isPrevistaIntegrazDatore()) {
			calcIntegrazioneDatore();
		} else {
			getAssenzaInps().setIntegrata(Consts.SHORT_FALSE);
		}
		
		// Elementi del cedolino
		maternitaCreaElementi(indennitaList);
		
		// TODO: Implementare - passare indennitaList
		updateUniEmens();
	}

	/**
	 * Recomputes the indemnified days and multiplies them by the daily indemnity. For example,
	 * 83.18 a day over 26 days gives 2162.68, which is stored both in indennita_inps_tot and on
	 * the Assenzainps record. For type 2, a day count that differs from the list's is only logged,
	 * and the freshly computed count is the one used.
	 */
	protected void updateIndennitaTot(List<Number> indennitaList) {
		Mese periodo = assenza.getPeriodoAssenza();
		int gg_inps = calcGgIndennitaInps(periodo);
		BigDecimal qnt = (BigDecimal) indennitaList.get(1);
		Short tipo = (Short) indennitaList.get(0);
		if (tipo==2) {
			if (gg_inps!=qnt.intValue()) {
				LOGGER.log(Level.WARNING, "I valori dovrebbero essere identici: " + gg_inps + " " + qnt.intValue());
			}					
		}
		indennita_inps_tot = ((BigDecimal) indennitaList.get(2)).multiply(new BigDecimal(gg_inps)); 
		
		// Per l'assenza inps salvo il valore complessivo dell'indennita'
		Assenzainps assenzaInps = assenza.getToAssenzainps();
		assenzaInps.setIndennita(indennita_inps_tot);	
	}

	// TODO: Implementare - aggiungere alla firma: List<Number> indennita_inps
	@Override
	public void updateUniEmens() {
		// Congedo Maternita' Obbligatorio
		updateCredito();
		
		// The event days and the differed accrual come after the credit. getImponibilePerso reads
		// payslip rows, so liquida must have created the elements first.
		super.updateEventoGiorno();
		
		super.updateDiffAccredito(getAssenza(), getImponibilePerso());
		
		CayennePoConnection.myCommit(0); // TODO: serve ?
	}
	
	private void updateCredito() {
		// Adds this absence's total to the amount already stored, so several absences on the same
		// retributive record accumulate in one field.
		DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(getAssenza().getToDatoretributivo());
		BigDecimal old_value = dr_credito.getIndmat1fascia();
		BigDecimal indennita_inps_multi = MathUtils.sumWithNull(old_value, indennita_inps_tot);
		dr_credito.setIndmat1fascia(indennita_inps_multi);
	}
	
	/**
	 * Lost taxable pay is the value of this absence's element minus the value of its integration
	 * element. For example, an absence row of 1500.00 and an integration of 320.00 give 1180.00.
	 */
	protected BigDecimal getImponibilePerso() {
		BigDecimal imponibilePerso = null;
		final Posizionelavoratore pos_lav = getPosizioneLavoratore();
		imponibilePerso = CedolinoElemento.getValue(pos_lav, getIdElementoPerAssenza(), getAssenza());	
		BigDecimal integrazione = CedolinoElemento.getValue(pos_lav, getIdElemPerIntegrazione(), getAssenza()); 			
		imponibilePerso = MathUtils.subtractWithNull(imponibilePerso, integrazione);		
		return imponibilePerso;
	}
	
	/**
	 * Indennita' Inps: RMG * 80%
	 */
	@Override
	public List<Number> calcIndennitaInps() {
		return calcIndennitaInps2(getPercIndennitainps());
	}
	
	/**
	 * Metodo di servizio
	 */
	private BigDecimal getPercIndennitainps() {
		return MA1_MaternitaObbligatoria.INDENNITA_INPS_PER_ASTENSIONE_OBBLIGATORIA;
	}

	/**
	 * Calcola l'indennita' giornaliera, limitata al massimale
	 * 
	 * @param perc percentuale dell'indennita' rispetto alla RMG
	 * @return tipo, giorni indennizzati e indennita' giornaliera
	 */
	protected List<Number> calcIndennitaInps2(BigDecimal perc) {
		if (rmg == null) {
			rmg = calcRmg(true);
		}
		Mese periodo = assenza.getPeriodoAssenza();
		int gg_inps = calcGgIndennitaInps(periodo);
		final Money rmgTot = rmg.getTot();
		Money indennita_inps = rmgTot.multiply(perc);
		Money maxIndennitaGiorno = getMaxIndennitaGiorno(getPosizioneLavoratore().getAnno(), gg_inps);
		// Example for 2023 with 26 days: the cap is 25953.20 / 12, about 2162.77 a month, which is
		// about 83.18 a day. An RMG of 120.00 at 80% gives 96.00, which is cut to 83.18 and sets
		// the flag.
		if (indennita_inps.greaterThan(maxIndennitaGiorno)) {
			indennita_inps = maxIndennitaGiorno;
			applicatoMassimaleMat = true;
		}		
		List<Number> indennitaList = new ArrayList<Number>();
		// The type is always 2 here. updateIndennitaTot checks the day count only for this type.
		indennitaList.add(Conversion.toShort(2));
		indennitaList.add(Conversion.toBigDecimal(gg_inps));
		indennitaList.add(Money.toBigDecimal(indennita_inps));
		// Only INPS events store values on the Assenzainps record. With the rateo flag on, the
		// stored amount is the RMG's monthly additional rateo times the same percentage, together
		// with the days.
		if (assenza.isEventoInps()) {
			Assenzainps assenzaInps = assenza.getToAssenzainps();
			if (ADD_RATEO) {
				assenzaInps.save(MathUtils.multiplyWithNull(rmg.getRateoMensAgg(), perc), gg_inps);
			} else {
				assenzaInps.save(null, gg_inps);
			}
		}
		return indennitaList;	
	}

	/**
	 * The annual ceiling is spread over twelve months and then over the indemnified days of the
	 * period, so fewer indemnified days give a higher daily cap.
	 */
	private Money getMaxIndennitaGiorno(final int anno, final int gg) {
		Money m = Money.euro("999999"); // Nessun massimale effettivo prima del 2022
		if (anno >= 2022) {
			// Massimale di 25953,20 euro annui
			m = Money.euro("25953.20");
		}
		// Massimale giornaliero: (massimale annuo / 12) / giorni indennizzati
		Money maxIndennitaMese = m.divide(12);
		Money maxIndennitaGiorno = maxIndennitaMese.divide(gg);
		return maxIndennitaGiorno;
	}

	// Retribuzione teorica e integrazione
	protected void calcIntegrazioneDatore() {
		getCedolino().getLogger().logInfo("Maternità: indennità Inps : " + indennita_inps_tot);
		// The INPS total is grossed up before it is subtracted. For example, 800.00 at a
		// coefficient of 1.10 gives 880.00, and with 1200.00 of due pay the employer adds 320.00.
		BigDecimal indennita_inps_lordizzata = lordizzazione(indennita_inps_tot); 
		CayennePoConnection.myCommit(0); // TODO: serve
		getCedolino().getLogger().logInfo("Maternità: indennità Inps lordizzata : " + indennita_inps_lordizzata);
		Money retrib_persa_per_assenza = getRetribDovuta();
		// When the due pay is unknown, the integration stays null, but the absence is still
		// flagged as integrated and its date range is cleared.
		if (retrib_persa_per_assenza != null) {
			integrazione_datore = retrib_persa_per_assenza.subtractWithNull(indennita_inps_lordizzata);
		}
		getCedolino().getLogger().logInfo("Maternità: integrazione datore: " + integrazione_datore);				
		getAssenzaInps().setIntegrata(Consts.SHORT_TRUE);
		getAssenzaInps().setIntegratadal(null);
		getAssenzaInps().setIntegrataal(null);
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Mensilized workers use element 1550 and others use 1551. Subclasses return their own
		// ids.
		if (isMensilizzato()) {
			elem = 1550;
		} else {
			elem = 1551;
		}
		return elem;
	}
	
	protected CedolinoElemento createElementoPerAssenza(int progressivo) {
		CedolinoElemento ced_elem = null;
		ced_elem = super.creaElementoPerAssenza(getIdElementoPerAssenza(), progressivo);
		return ced_elem;
	}
	
	/**
	 * @param indennitaList tipo, giorni indennizzati e indennita' giornaliera
	 */
	protected void maternitaCreaElementi(List<Number> indennitaList) {
		Datoretributivo _dato_retrib = getAssenza().getToDatoretributivo();
		Short tipo = (Short) indennitaList.get(0);
		BigDecimal _gg_inps = (BigDecimal) indennitaList.get(1);
		BigDecimal indennita_inps_gg = (BigDecimal) indennitaList.get(2);
		
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			// Every row of this absence shares one progressive, so the rows stay grouped together
			// on the payslip.
			int progressivo = getProgressivo();
			createElementoPerAssenza(progressivo);
			// Indennità INPS (riga virtuale)
			
			boolean isLavDom = getPosizioneLavoratore().getToLavoratore().isLavDomestico();
			// Domestic workers get only the absence row, with no indemnity, RMG info or
			// integration rows.
			if (!isLavDom) {
				// The indemnity row takes the type from the list, holds the daily amount as
				// importo and the days as quantity, and is linked to the absence.
				CedolinoElemento ced_elem1 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, getIdElementoPerIndennita(), progressivo, tipo.shortValue());
				ced_elem1.setCalcolato(Consts.SHORT_TRUE);
				ced_elem1.setImporto(indennita_inps_gg);
				ced_elem1.setQuantita(_gg_inps);
				ced_elem1.setIdassenza(getAssenza().getIdassenza());
				
				if (applicatoMassimaleMat) {
					ced_elem1.setNote("massimale");
				}
				
				commit();
				
				// NB: In ultimo creo info rmg, in modo che vada sotto la riga dell'indennita'
				creaElementoInfoRmg(rmg); 
				
				// Integrazione (riga virtuale)
				if (isPrevistaIntegrazDatore() && Money.isGreaterThanZero(integrazione_datore)) { 
					// Integration is added only when it is planned and positive, as a single row
					// of type 9 with quantity one holding the whole amount.
					CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, getIdElemPerIntegrazione(), progressivo, (short) 9);
					ced_elem2.setCalcolato(Consts.SHORT_TRUE);
					ced_elem2.setImportoAsMoney(integrazione_datore);
					ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);	
					ced_elem2.setIdassenza(getAssenza().getIdassenza());
				}
			}
			commit();
		}
	}

	protected int getProgressivo() {
		// Takes the last progressive already used for this absence element on the position and
		// adds one, so each liquidation opens a new row group.
		int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), getIdElementoPerAssenza()) + 1;
		return progressivo;
	}
	
	protected int getIdElementoPerIndennita() {
		return 1552;
	}

	protected int getIdElemPerIntegrazione() {
		return 1553;
	}

	protected boolean isPrevistaIntegrazDatore() {
		// Integration is due unless the worker profile is marked as having no 100% maternity
		// integration.
		return !(this.getCedolino().getProfilolavoratore().isSenzaIntegrazioneMaternita100());
	}

	@Override
	public void logAll() {
		super.logAll();

		final String logtext1 = "Retrib. media giornaliera (RMG) e ratei retrib differita)";
		final String logtext2 = "Indennità a carico Inps (tot)";
		final String logtext3 = "Retribuzione teorica";
		final String logtext4 = "Integrazione a carico datore di lavoro";

		getLogger().logInfo(logtext1, rmg);
		getLogger().logInfo(logtext2, indennita_inps_tot);
		getLogger().logInfo(logtext3, retrib_teorica);
		getLogger().logInfo(logtext4, integrazione_datore);
	}

	private BigDecimal lordizzazione(BigDecimal importo) {
		BigDecimal importoLordo = null;
		// A null amount gives null. Otherwise the amount is multiplied by the payslip's INPS
		// gross-up coefficient.
		if (importo != null) {
			BigDecimal coeff_lord = getCedolino().getInps().getCoeffLordizzazione();
			importoLordo = importo.multiply(coeff_lord);
		}
		return importoLordo;
	}

}

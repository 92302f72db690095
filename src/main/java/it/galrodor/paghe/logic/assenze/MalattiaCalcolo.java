/*
 * Computes one sickness absence on a payslip. The constructor picks a MalattiaConfig from the
 * worker's calculation type and builds MalattiaPeriodi from it. liquida then creates the absence
 * element, lets each period add its own elements and gathers their paid and indemnified days.
 * Outside the waiting period it also computes the INPS indemnity, the employer top-up and the
 * UniEmens credit, and a final commit persists it all. The day lists, indennita_inps and config
 * are read afterwards by MalattieCalcolo and by countHhRetribOIntegrati, so those reads must
 * follow liquida.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.assenze.config.MalattiaConfig;
import it.galrodor.paghe.logic.assenze.config.MalattiaConfigLavDomestico;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodi;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodo;
import it.galrodor.paghe.logic.assenze.config.Periodo;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

public class MalattiaCalcolo extends MalattiaCalcoloAbstract implements IAssenzaUniemens {

	private static final Logger LOGGER = Logger.getLogger(MalattiaCalcolo.class.getName());

	protected static final boolean ADD_RATEO = true;
	private static final int MAX_GG_MALATTIA_IN_ANNO = 180;

	protected MalattiaInfo info = null;
	/**
	 * Filled by liquida, period after period, from each MalattiaPeriodo's gg_retrib_list; stays
	 * empty until liquida runs, and days are appended without removing duplicates.
	 */
	public List<Calendar> gg_tot_retrib_list = new ArrayList<Calendar>();
	/**
	 * Filled like the list above from each period's gg_indenn_list; calcIndennitaInps counts days
	 * from the per-period lists, not from this one.
	 */
	public List<Calendar> gg_tot_indenn_list = new ArrayList<Calendar>();

	protected MalattiaConfig config = null;
	protected MalattiaPeriodi malattia_periodi = null;
	/**
	 * Set by calcIndennitaInps and used as the note of the indemnity element; it keeps its
	 * previous value when there are no periods.
	 */
	private String nota_indennita_inps = null;

	public MalattiaCalcolo(Cedolino cedolino_, Assenza assenza) throws CalcException {
		super(cedolino_, assenza);
		init();
	}

	/**
	 * Order matters: config must exist before MalattiaPeriodi is built, because the periods
	 * receive it together with the absolute interval; the hospitalisation flag takes part in
	 * choosing the config.
	 */
	private void init() throws CalcException {
		this.info = new MalattiaInfo(cedolino.getPosizioneSub());
		// Scopro quale metodo è stato scelto nella scheda "Contratto"
		Tipocalcolomalattia1 tipoCalcMalattia1 = getLavoratore().getToProfilolavoratore().getToTipoCalcMalattia1();
		boolean bRicovero = this.getAssenza().isRicovero();
		config = MalattiaConfig.factory(tipoCalcMalattia1, this.cedolino.getPosizioneSub(), this.ti_assoluto, bRicovero);
		this.malattia_periodi = new MalattiaPeriodi(this, this.config, this.ti_assoluto);
	}

	public MalattiaConfig getConfig() { // Todo creare un'interfaccia
		return this.config;
	}

	/**
	 * The element id comes from getIdElementoPerAssenza; for a hospitalisation the note becomes
	 * "ricovero " followed by the note for the month interval.
	 */
	protected CedolinoElemento createElementoPerAssenza(int progressivo) {
		CedolinoElemento ced_elm = null;
		ced_elm = super.creaElementoPerAssenza(getIdElementoPerAssenza(), progressivo);
		if (getAssenza().isRicovero()) {
			ced_elm.setNote("ricovero " + getNote(this.ti_nel_mese));
		}
		return ced_elm;
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		if (this.isMensilizzato()) {
			elem = 1440;
		} else {
			elem = 1416;
		}
		return elem;
	}

	@Override
	protected Rmg calcRmg(boolean addRatei) {
		return super.calcRmg(addRatei);
	}

	/**
	 * Returns 0 when there is no previous absence in the last 30 days; otherwise both endpoints
	 * move forward one day before the interval is built, e.g. previous ends on the 10th and this
	 * one starts on the 15th gives an interval from the 11th to the 16th.
	 */
	public int getGiorniSolariCheSeparanoIDueEventi() {
		int n = 0;
		Assenza assenzaPrec = this.getAssenza().getPrecedenteNegliUtlimi30Gg();
		if (assenzaPrec != null) {
			Calendar alPrecedente = assenzaPrec.getAl();
			Calendar dal = this.getAssenza().getDal();
			alPrecedente.add(Calendar.DAY_OF_YEAR, 1);
			dal.add(Calendar.DAY_OF_YEAR, 1);
			TimeIntervalPaghe tip = TimeIntervalPaghe.factory(this.getLavoratore(), alPrecedente, dal);
			n = tip.countGiorniSolari();
		}
		return n;
	}

	@Override
	public void liquida() {
		if (this.config != null) {
			// The RMG is computed with the rateo before any element is created, because every
			// period element is built from it.
			this.rmg = calcRmg(ADD_RATEO);
			// All elements created in this run share one progressivo, one past the value
			// getProgressivo returns for this element id and worker position.
			int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), getIdElementoPerAssenza()) + 1;
			createElementoPerAssenza(progressivo); // sia x dipendenti che x mensilizzati
			List<Periodo> periodi = this.malattia_periodi.getPeriodi();
			if (periodi != null) {
				// Each period creates its own payslip element, and its day lists are appended in
				// period order to the totals before updateTots recomputes the period totals.
				for (Periodo periodo : periodi) {
					MalattiaPeriodo periodoMal = (MalattiaPeriodo) periodo;
					periodoMal.creaElementoCedolino(this.rmg, progressivo);
					this.gg_tot_retrib_list.addAll(periodoMal.gg_retrib_list);
					this.gg_tot_indenn_list.addAll(periodoMal.gg_indenn_list);
				}
				this.malattia_periodi.updateTots();
			}

			// Waiting period: the config must provide for it, there are at most 3 absolute days
			// and the absence is not a relapse or continuation. E.g. 3 days without the flag skips
			// indemnity, top-up and UniEmens, while 4 days computes them.
			int ggAssoluti = this.malattia_periodi.getGgAssoluti();
			boolean inPeriodoDiCarenza = false;
			boolean b1 = this.config.isPrevistaCarenza();
			boolean b2 = ggAssoluti <= 3;
			boolean b3 = !getAssenza().isFlagRicadutaOProseguimento();
			if (b1 && b2 && b3) { // Sono nel periodo di carenza
				inPeriodoDiCarenza = true;
			}
			if (!inPeriodoDiCarenza) {
				if (this.config.haDirittoIndennitaInps()) {
					// Besides returning unit, quantity and amount, calcIndennitaInps also saves
					// the rateo share and the indemnified day count on the Assenzainps record.
					List<Number> indennitaInpsList = calcIndennitaInps();
					updateIndennitaTot(indennitaInpsList);
					createCedolinoElementoPerIndennitaInps(indennitaInpsList, progressivo); // può essere null
					// This overload carries the absence option id; the one below without it is
					// created in every case.
					creaElementoInfoRmg(rmg, this.assenza.getIdopzione());
				}
				// Runs whether or not there is an INPS indemnity, and before the employer top-up
				// element is created.
				this.malattia_periodi.calcRetribDovutaTot(); // mi calcola il totale dei periodi retrib e, se serve, aggiorna anche la retrib dovuta x ogni periodo
				if (this.config.haDirittoIntegrazioneaDatore()) {
					this.malattia_periodi.createCedolinoElementoPerIntegrazioneDitta(progressivo, this.getAssenza());

					// The whole absence is marked as integrated, so any stored start and end dates
					// of the integration are cleared.
					Assenzainps assInps = Assenzainps.getOrCreate(this.assenza);
					assInps.setIntegrata(Consts.SHORT_TRUE);
					assInps.setIntegratadal(null);
					assInps.setIntegrataal(null);
				}
				updateUniEmens();
			}

			creaElementoInfoRmg(rmg); // si inserisce sempre

			// For a domestic worker, days beyond end1 of the domestic config produce an info
			// element, e.g. end1 8 and 10 absolute days gives a quantity of 2; the cast relies on
			// the config built for such workers being a MalattiaConfigLavDomestico.
			if (getLavoratore().isLavDomestico()) {
				MalattiaConfigLavDomestico config = (MalattiaConfigLavDomestico) this.config;
				int end1 = config.getEnd1();
				if (ggAssoluti > end1) {
					int quantita = ggAssoluti - end1;
					this.creaElementoInfoLavDom(quantita);
				}
			}
			commit(); // se non ci fosse in questo punto tutti i "createElemento" sarebbero andati persi
		}
	}

	/**
	 * Index 2 of the list is the indemnity amount; both the running total and the current
	 * indemnity take it, and it is stored on the Assenzainps record.
	 */
	private void updateIndennitaTot(List<Number> indennitaInpsList) {
		this.indennita_inps_tot = (BigDecimal) indennitaInpsList.get(2);
		this.indennita_inps = (BigDecimal) indennitaInpsList.get(2);
		Assenzainps assInps = getAssenzaInps();
		assInps.setIndennita(indennita_inps_tot);
	}

	/**
	 * Adds the scheduled hours from orario for each paid day, e.g. 8, 8 and 4 give 20; returns
	 * null when the list is empty, so call it only after liquida.
	 */
	public BigDecimal countHhRetribOIntegrati(Orario orario) {
		BigDecimal hh_tot = null;
		List<Calendar> days = this.gg_tot_retrib_list;
		if (days != null) {
			for (Calendar day : days) {
				BigDecimal hh = orario.getOreGiorno(day);
				hh_tot = MathUtils.sumWithNull(hh_tot, hh);
			}
		}
		return hh_tot;
	}

	/**
	 * Diff is the value of the absence element (1440 or 1416) minus the sum of elements 1468 and
	 * 1470 for the same absence, e.g. 500 − (100 + 300) = 100; it is then stored through
	 * updateDiffAccredito(assenza, diff).
	 */
	public void updateDiffAccredito() {
		BigDecimal diff = null;
		BigDecimal bd = null;
		Posizionelavoratore pos_lav = this.getPosizioneLavoratore();
		Assenza assenza = this.getAssenza();
		bd = CedolinoElemento.getValue(pos_lav, this.getIdElementoPerAssenza(), assenza); // -- > 1440 x mensili, oppure 1416 x non mensili

		BigDecimal malCarenza = CedolinoElemento.getValue(pos_lav, 1468, assenza);
		BigDecimal malIntegr = CedolinoElemento.getValue(pos_lav, 1470, assenza);
		BigDecimal carenza_e_integrazione = MathUtils.sumWithNull(malCarenza, malIntegr);
		diff = MathUtils.subtractWithNull(bd, carenza_e_integrazione);
		updateDiffAccredito(assenza, diff);
	}

	@Override
	public void updateUniEmens() {
		DrMalattiaacredito dr_credito = DrMalattiaacredito.getOrCreate(this.datoRetrib);
		BigDecimal old_value = dr_credito.getIndennitamalattia();
		BigDecimal indennita_inps_subtot = MathUtils.sumWithNull(old_value, this.indennita_inps_tot);
		dr_credito.setIndennitamalattia(indennita_inps_subtot);
		CayennePoConnection.myCommit(0); // La devo salvare subito altrimenti il salvataggio nella tabella "DrCausalecontribagg" non me la imposta alla causale "0058"
		if (this.getAssenza().isContributiFigurativi()) {
			updateDiffAccredito(); // Questa istruzione deve stare sotto
		}
	}

	@Override
	public List<Number> calcIndennitaInps() {
		List<Number> indennitaInpsList = new ArrayList<Number>();
		Short um = (short) 9;
		BigDecimal bd = Consts.BD_UNO;
		String notaPerIndennInps = null;
		List<Periodo> periodi = this.malattia_periodi.getPeriodi();
		Money indennita_inps_periodi = null;
		Money quotaRateInps_periodi = null;
		int gg = 0;
		if (periodi != null) {
			for (Periodo periodo : periodi) {
				MalattiaPeriodo periodoMal = (MalattiaPeriodo) periodo;
				Money indennita_inps_periodo = periodoMal.getIndennitaInps();
				Money quotaRateiInps = periodoMal.getQuotaRateiInps();
				quotaRateInps_periodi = Money.sumWithNull(quotaRateInps_periodi, quotaRateiInps);
				indennita_inps_periodi = Money.sumWithNull(indennita_inps_periodi, indennita_inps_periodo);
				gg = gg + ListUtils.getSize(periodoMal.gg_indenn_list);
				String notaPeriodoPerIndennInps = periodoMal.getNotaIndennitaInps();
				notaPerIndennInps = addSentence(notaPerIndennInps, notaPeriodoPerIndennInps);
			}
			this.nota_indennita_inps = notaPerIndennInps;
		}
		indennitaInpsList.add(um);
		indennitaInpsList.add(bd);
		indennitaInpsList.add(Money.toBigDecimal(indennita_inps_periodi));
		Assenzainps assenzaInps = this.assenza.getToAssenzainps();
		assenzaInps.save(Money.getValue(quotaRateInps_periodi), gg);
		return indennitaInpsList;
	}

	/**
	 * Returns null when indennita_inps_tot is null; otherwise the quantity comes from index 1 and
	 * the unit from index 0, and the amount is replaced by the total.
	 */
	public CedolinoElemento createCedolinoElementoPerIndennitaInps(List<Number> indennitaInpsList, int progressivo) {
		CedolinoElemento ced_elem = null;
		if (this.indennita_inps_tot != null) {
			ced_elem = _createElemento(this.getIdElementoPerIndennita(), (BigDecimal) indennitaInpsList.get(1), ((Short) indennitaInpsList.get(0)).intValue(), progressivo);
			ced_elem.setImporto(this.indennita_inps_tot);
			ced_elem.setNote(this.nota_indennita_inps);
		}
		return ced_elem;
	}

	protected int getIdElementoPerIndennita() {
		return 1469;
	}

	/**
	 * Joins the notes with ", ". It returns nota2 alone when nota1 is null and returns null
	 * whenever nota2 is null, whatever nota1 holds.
	 */
	private String addSentence(String nota1, String nota2) {
		String result = null;
		if (nota2 != null) {
			if (nota1 == null) {
				result = nota2;
			} else {
				result = nota1 + ", " + nota2;
			}
		}
		return result;

	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " - " + this.assenza.toString();
	}
}

/*
 * Computes payslip quantities and rates for one absence within the current month, and writes them
 * as CedolinoElemento rows. The constructor stores the payslip, the absence and a rounding flag,
 * and then initialize() derives the absence's whole span, its span in this month, and the day
 * counts that other methods read. The instance methods choose between an effective count (actual
 * working days or hours) and a monthly-salaried count, and they return a positional list shaped as
 * [unit, quantity, rate, ...]. creaElementoPerAssenza and getQntPerAssenza consume that list by
 * index, so its layout must not change. Static helpers derive the monthly-salaried day factor and
 * per-day hours from the reference month's workable days and the contract coefficients.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Relies on the superclass for the cedolino field and for the getCedolino, getSubordinato,
 * getLavoratore, getPosizioneLavoratore and isEffettivo methods used below.
 */
public class CalcoloAssenza extends CalcoloAsenzaRoot {

	private static final Logger LOGGER = Logger.getLogger(CalcoloAssenza.class.getName());

	public static enum Tipocalcolo2 {
		EFFETTIVO, MENSILIZZATO
	}

	/**
	 * One twelfth is computed with MathUtils.defaultContext, so the value is a rounded decimal
	 * rather than an exact fraction.
	 */
	public static final BigDecimal RATEO_MENSILITA_AGGIUNTIVA = Consts.UNO.divide(new BigDecimal(12), MathUtils.defaultContext);

	protected static boolean NON_ANCORA_GESTITA = false; // NOPMD

	/**
	 * Index of the per-day hours entry in the list built by getValoreGiornataPerMensilizzo. Index
	 * 0 holds the normalised day factor.
	 */
	protected static final int SOLO_PER_MENSILIZZATO = 1;

	protected Assenza assenza = null;

	protected Tipoassenza tipo = null;

	protected TimeIntervalPaghe ti_assoluto = null; // periodo complessivo dell'assenza

	/**
	 * Start of the whole event, set in initialize(). It is compared with dal_giorno_nel_mese to
	 * count the event days that fall before this month.
	 */
	protected Calendar cal_inizio_assoluto = null;

	protected int gg_calendario_assenza_assoluti = 0; // gg dal primo all'ultimo non normalizzati

	/**
	 * Position of the month that contains the absolute start, resolved through getMese in
	 * initialize().
	 */
	protected Posizionesubordinato posInizioAssoluto = null;

	protected Mese ti_nel_mese = null; // periodo nel mese corrente dell'assenza

	/**
	 * First and last day recorded on the absence. The last day also closes ti_assoluto.
	 */
	protected Calendar dal_giorno_nel_mese = null;

	protected Calendar al_giorno_nel_mese = null;

	protected int gg_calendario_assenza_nel_mese = 0; // gg del mese corrente non normalizzati

	protected int gg_assenza_prec = 0; // gg dall'inizio assoluto dell'assenza al primo del mese, non normalizzati

	/**
	 * Cache for the hourly rate. It stays null until getRetribOraria() first runs, and the value
	 * is then kept for the object's lifetime.
	 */
	private Money retrib_hh;

	/**
	 * Cache for the daily rate, filled by getRetribGiornaliera() the same way.
	 */
	private Money retrib;

	/**
	 * This flag takes effect only when the absence itself also asks for rounding, as checked in
	 * isArrotondaPrimaDiSommare.
	 */
	public boolean arrotondaPrimaDiSommare = false;

	/**
	 * Retribution record taken from the absence. It is passed to the payslip when the hourly,
	 * daily and total rates are looked up.
	 */
	protected Datoretributivo datoRetrib;

	/**
	 * The fields must be set before initialize() runs, because it reads the absence and, through
	 * the superclass, the subordinate and the worker.
	 */
	public CalcoloAssenza(Cedolino cedolino, Assenza assenza, boolean arrotondaPrimaDiSommare) {
		this.cedolino = cedolino;
		this.assenza = assenza;
		this.arrotondaPrimaDiSommare = arrotondaPrimaDiSommare;
		this.datoRetrib = assenza.getToDatoretributivo();
		this.initialize();
	}

	/**
	 * Derives every period and day-count field from the absence. It has to run once before any
	 * quantity method reads those fields.
	 */
	protected void initialize() {
		Assenza assenza = this.getAssenza();
		this.tipo = assenza.getToTipoassenza();

		this.cal_inizio_assoluto = assenza.getCalInizioAssolutoEvento();

		Subordinato sub = this.getSubordinato();
		this.posInizioAssoluto = getMese(sub, cal_inizio_assoluto).getPosizioneSub();

		this.dal_giorno_nel_mese = assenza.getDal();
		this.al_giorno_nel_mese = assenza.getAl();

		this.ti_nel_mese = assenza.getPeriodoAssenza();

		// The whole span runs from the absolute event start to the last day of the absence in this
		// month. It therefore covers earlier months when the event began before this one.
		this.ti_assoluto = TimeIntervalPaghe.factory(this.getLavoratore(), cal_inizio_assoluto, al_giorno_nel_mese);

		this.gg_calendario_assenza_assoluti = ti_assoluto.countCalendarDays();

		this.gg_calendario_assenza_nel_mese = ti_nel_mese.countCalendarDays();

		// Days before this month are counted only when this month's part starts on the 1st.
		// Otherwise gg_assenza_prec stays 0.
		if (dal_giorno_nel_mese.get(Calendar.DATE) == 1) {
			this.gg_assenza_prec = this.countGiorniAssenzaPassatiDalPrimoDelMese(this.cal_inizio_assoluto);
		}

	}

	public Posizionesubordinato getPosizioneSub() {
		return this.getAssenza().getToPosizionesubordinato();
	}

	protected Posizionesubordinato _getPosizionePrecedenteInizioEvento(Posizionesubordinato posSub) {
		Posizionesubordinato pos_prec_del_giorno_inizio_evento = posSub.getPrevious();
		return pos_prec_del_giorno_inizio_evento;
	}

	/**
	 * Resolves the position active on cal, builds its month, and returns the month before it.
	 */
	protected Mese getMesePrecedente(Subordinato sub, Calendar cal) {
		Posizionesubordinato pos_sub_inizio = Posizionesubordinato.getEuristica(sub, cal);
		Mese mese = Mese.factory(pos_sub_inizio);
		Mese mese_prec = mese.getPrecedente();
		return mese_prec;
	}

	/**
	 * Finds the position for the date with Posizionesubordinato.getEuristica and wraps it in a
	 * Mese.
	 */
	public static Mese getMese(Subordinato sub, Calendar cal) {
		Posizionesubordinato pos_sub_inizio = Posizionesubordinato.getEuristica(sub, cal);
		Mese mese = Mese.factory(pos_sub_inizio);
		return mese;
	}

	/**
	 * Returns 0 when the absolute start is in the same month as dal_giorno_nel_mese. Otherwise it
	 * returns the size of the day list from the absolute start to the 1st of dal's month, minus
	 * one.
	 */
	protected int countGiorniAssenzaPassatiDalPrimoDelMese(Calendar cal_inizio_assoluto) {
		int gg_prec = 0;
		if (!DateUtils.isStessoMese(cal_inizio_assoluto, this.dal_giorno_nel_mese)) {
			// The date is cloned so that setting the day to 1 does not move the
			// dal_giorno_nel_mese field itself.
			Calendar primo_giorno_del_mese = (Calendar) this.dal_giorno_nel_mese.clone();
			primo_giorno_del_mese.set(Calendar.DATE, 1);
			List<Calendar> list_gg_prec = DateUtils.getDaysBetween(cal_inizio_assoluto, primo_giorno_del_mese);
			gg_prec = ListUtils.getSize(list_gg_prec) - 1;
		}
		return gg_prec;
	}

	public Assenza getAssenza() {
		return this.assenza;
	}

	public Assenzainps getAssenzaInps() {
		return this.assenza.getToAssenzainps();
	}

	@Override
	public void logAll() {
		this.getLogger().logInfo("Riepilogo assenza");
		this.getLogger().logInfo("Assenza", this.assenza);
		this.getLogger().logInfo("Tipo assenza", this.tipo);
		this.getLogger().logInfo("Periodo assenza", this.ti_assoluto);
		this.getLogger().logInfo("Giorno inizio", this.cal_inizio_assoluto);
		this.getLogger().logInfo("Giorni assoluti", this.gg_calendario_assenza_assoluti);
		this.getLogger().logInfo("Nel mese", this.ti_nel_mese);
		this.getLogger().logInfo("Nel mese corrente dal", this.dal_giorno_nel_mese);
		this.getLogger().logInfo("Nel mese corrente al", this.al_giorno_nel_mese);
		this.getLogger().logInfo("Gg assenza nel mese", this.gg_calendario_assenza_nel_mese);
		this.getLogger().logInfo("Gg assenza precedenti", this.gg_assenza_prec);
	}

	protected LogXmlPaghe getLogger() {
		return Global.logSub;
	}

	protected Calendar getPrimoGiornoAssenza() {
		Calendar dal = this.getAssenza().getDal();
		return dal;
	}

	/**
	 * A missing type id is returned as 0.
	 */
	protected int getIdtipoassenza() {
		int idtipoassenza = 0;
		Short s = this.assenza.getIdtipoassenza();
		if (s != null) {
			idtipoassenza = s;
		}
		return idtipoassenza;
	}

	/**
	 * Counts working days without holidays over the filter; a null filter means the whole absence
	 * interval. When the absence's first day lies inside the filter, the fractions of that day
	 * worked are subtracted. For example, 3 days with a fraction of 0.5 give 2.5.
	 */
	public static BigDecimal countGgLavoroEffettivoAssenzaNelMese(TimeIntervalPaghe tiFilter, Assenza assenza) {
		BigDecimal gg = it.galrodor.types.Consts.BD_ZERO;
		if (tiFilter == null) {
			tiFilter = TimeIntervalPaghe.factory(assenza.getLavoratore(), assenza.getTimeInterval());
		}
		gg = Conversion.toBigDecimal(tiFilter.countGiorniLavorativiEffettiviSenzaFeste(assenza.getToPosizionesubordinato())); // conta i giorni lavorativi dell'assenza che sono presenti nel mese.
		BigDecimal frazioni = it.galrodor.types.Consts.BD_ZERO;
		if (tiFilter.isDateInRange(assenza.getDal())) { // Il ticket se presente nel filtro viene preso completamente
			frazioni = Datoretributivo.countFrazioniDiGgPresenzeInPrimoGiornoAssenza(assenza, false);
			gg = MathUtils.subtractWithNull(gg, frazioni); // FIXME: potrebbe dare <0, gestire
		}
		return gg;
	}

	/**
	 * A payslip without a calculation type yields 0.
	 */
	protected int getIdTipoCalcolo() {
		int idtipo = 0;
		Tipocalcolo tipo = this.getCedolino().getTipoCalcolo();
		if (tipo != null) {
			idtipo = tipo.getIdtipocalcolo().shortValue();
		}
		return idtipo;
	}

	/**
	 * Computed once per instance through the payslip, using datoRetrib.
	 */
	public Money getRetribOraria() {
		if (this.retrib_hh == null) {
			this.retrib_hh = this.getCedolino().getRetribOraria(this.datoRetrib);
		}
		return this.retrib_hh;
	}

	public Retribuzione getRetribuzione() {
		return this.getCedolino().getRetribuzione(this.datoRetrib);
	}

	/**
	 * The qualification checks run only on the first call; later calls return the cached rate. A
	 * mixed part-time Q2 is rejected, and so is a missing Q2 when Q1 requires Q2 and Q3.
	 */
	public Money getRetribGiornaliera() {
		if (this.retrib == null) {
			InpsQualifica2 q2 = this.getPosizioneSub().getToInpsQualifica2();
			if (q2 != null && q2.isPartTimeMisto()) {
				String msg = "Errore nel metodo getRetribGiornaliera(): non valido per qualifica " + q2.getDescrizione();
				throw new RuntimeException(msg);
			}
			if (q2 == null && this.getPosizioneSub().getToInpsQualifica1().isQ2eQ3Oblligatori()) {
				throw new RuntimeException("Qualifica 2 non può essere nullo");
			}
			this.retrib = this.getCedolino().getRetribGiornaliera(this.datoRetrib);
		}
		return this.retrib;
	}

	/**
	 * 
	 * @param assenza
	 * @param tiFilter
	 * @return list[0] = hh, list[1] = gg; null se l'assenza non interseca il filtro
	 */
	public static List<BigDecimal> __getQntMensilizzata(Assenza assenza, TimeInterval tiFilter) {
		// A null filter means the absence's own interval is used.
		if (tiFilter == null) {
			tiFilter = assenza.getTimeInterval();
		}
		Posizionesubordinato posSub = assenza.getToPosizionesubordinato();
		List<BigDecimal> list = null;

		// When the absence and the filter do not overlap, the result is null. Callers that index
		// the result rely on an overlap.
		TimeInterval ti2 = TimeInterval.intersect(assenza.getTimeInterval(), tiFilter);
		if (ti2 != null) {
			TimeIntervalPaghe tip = new TimeIntervalPaghe(posSub.getToLavoratore(), ti2);
			list = new ArrayList<BigDecimal>();
			BigDecimal qnt_hh = it.galrodor.types.Consts.BD_ZERO;
			BigDecimal qnt_gg = it.galrodor.types.Consts.BD_ZERO;
			// The hours are the monthly-salaried hours over the overlap, minus the hours worked on
			// the first day of the absence. The days are the normalised day factor times the
			// workable days in the overlap.
			qnt_hh = calHhAssenzaMensilizzateTot(assenza, tip);
			qnt_gg = calcGgTotMensilizzati(posSub, tip);
			// The subtraction applies only to the filter that contains the first day. An absence
			// split over several filters is therefore reduced only once.
			if (tiFilter.isDateInRange(assenza.getDal())) { // Il ticket, se presente nel filtro, viene preso completamente
				BigDecimal frazioni2 = Datoretributivo.countFrazioniDiGgPresenzeInPrimoGiornoAssenza(assenza, true);
				qnt_gg = MathUtils.subtractWithNull(qnt_gg, frazioni2); // FIXME: potrebbe dare <0, gestire
			}
			list.add(qnt_hh);
			list.add(qnt_gg);
		}
		return list;

	}

	/**
	 * Converts hours to days by dividing by the per-day hours. For example, 20 hours at 8 hours a
	 * day give 2.5 days. The result is zero when no per-day value exists, and the call throws for
	 * positions that are not monthly-salaried.
	 */
	public static BigDecimal calcGgTotMensilizzateDaHh(BigDecimal hh, Posizionesubordinato pos_sub) {
		BigDecimal gg = it.galrodor.types.Consts.BD_ZERO;
		List<BigDecimal> list = getValoreGiornataPerMensilizzo(pos_sub);
		if (list != null) {
			BigDecimal k_hh_normalizzate = list.get(SOLO_PER_MENSILIZZATO);
			if (k_hh_normalizzate != null) {
				gg = hh.divide(k_hh_normalizzate, MathUtils.defaultContext);
			}
		}
		return gg;
	}

	/**
	 * The inverse conversion: per-day hours times days. For example, 2.5 days at 8 hours give 20.
	 */
	public static BigDecimal calcHhTotMensilizzate(BigDecimal gg, Posizionesubordinato pos_sub) {
		BigDecimal hh = it.galrodor.types.Consts.BD_ZERO;
		List<BigDecimal> list = getValoreGiornataPerMensilizzo(pos_sub);
		if (list != null) {
			BigDecimal k_hh_normalizzate = list.get(SOLO_PER_MENSILIZZATO);
			if (k_hh_normalizzate != null) {
				hh = k_hh_normalizzate.multiply(gg);
			}
		}
		return hh;
	}

	/**
	 * Counts the workable days in ti, including zero-hour days when the contract uses the long
	 * week for month days, and converts them to hours. For example, 5 days at 6.4 hours give 32.
	 */
	public static BigDecimal calcHhTotMensilizzate(Posizionesubordinato pos_sub, TimeIntervalPaghe ti) {
		BigDecimal bd = it.galrodor.types.Consts.BD_ZERO;

		boolean includiGiornoZeroOre = pos_sub.getToContrattocoefficiente().isSettimanaLungaPerGiorniMese();
		int n = countGgNonNormalizzatiPerMensilizzato(pos_sub, ti, includiGiornoZeroOre);
		bd = CalcoloAssenza.calcHhTotMensilizzate(new BigDecimal(n), pos_sub);

		return bd;
	}

	/**
	 * Multiplies the workable-day count by the normalised day factor. For example, with a factor
	 * of 26/22 ≈ 1.1818 and 5 days, the result is ≈ 5.909.
	 */
	public static BigDecimal calcGgTotMensilizzati(Posizionesubordinato pos_sub, TimeIntervalPaghe ti) {
		BigDecimal bd = it.galrodor.types.Consts.BD_ZERO;

		boolean includiGiornoZeroOre = pos_sub.getToContrattocoefficiente().isSettimanaLungaPerGiorniMese();
		int n = countGgNonNormalizzatiPerMensilizzato(pos_sub, ti, includiGiornoZeroOre);
		List<BigDecimal> list = getValoreGiornataPerMensilizzo(pos_sub);
		if (list != null) {
			BigDecimal k_gg_normalizzate = list.get(0);
			if (k_gg_normalizzate != null) {
				bd = k_gg_normalizzate.multiply(new BigDecimal(n));
			}
		}

		return bd;
	}

	/**
	 * Multiplies the rate at index 2 by the quantity at index 1 for this month's period. No
	 * rounding is applied here.
	 */
	public Money getRetribDovuta() {
		List<Number> list = this.__getQntERetribPeriodoNelMese(this.ti_nel_mese);
		BigDecimal qnt = (BigDecimal) list.get(1);
		BigDecimal liquidazione = (BigDecimal) list.get(2);
		BigDecimal tot = liquidazione.multiply(qnt);
		return Money.euro(tot);
	}

	/**
	 * Returns [hours, days]. The effective path never rounds. The monthly-salaried path rounds
	 * hours to 2 decimals and days to a whole unit when both rounding flags are set; for example,
	 * 7.456 hours become 7.46.
	 */
	public List<BigDecimal> getQnt(TimeIntervalPaghe tip) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal qnt_hh = null;
		BigDecimal qnt_gg = null;
		if (this.isEffettivoOAssimilabile()) {
			List<BigDecimal> list2 = this.__getQntEffettiva(tip);
			qnt_hh = list2.get(0);
			qnt_gg = list2.get(1);
		} else {
			List<BigDecimal> list2 = __getQntMensilizzata(this.getAssenza(), tip);
			qnt_hh = list2.get(0);
			qnt_gg = list2.get(1);
			if (this.isArrotondaPrimaDiSommare(this.arrotondaPrimaDiSommare)) {
				qnt_hh = CalcoloAssenza.roundOrTrunc(qnt_hh, 1);
				qnt_gg = CalcoloAssenza.roundOrTrunc(qnt_gg, 2);
			}
		}
		list.add(qnt_hh);
		list.add(qnt_gg);
		return list;
	}

	public List<Number> __getQntERetribPeriodoNelMese() {
		return this.__getQntERetribPeriodoNelMese(this.getTimeIntervaPaghe());
	}

	/**
	 * Positions paid by the hour use the hourly variant, and all others use the daily one.
	 */
	public List<Number> __getQntERetribPeriodoNelMese(Mese tipFilter) {
		if (this.getPosizioneSub().isAOre()) {
			return this.__getQntERetribPeriodoNelMeseAOre(tipFilter);
		} else {
			return this.__getQntERetribPeriodoNelMeseAGiorni(tipFilter);
		}
	}

	protected List<Number> __getQntERetribPeriodoNelMeseAOre() {
		return this.__getQntERetribPeriodoNelMeseAOre(this.getTimeIntervaPaghe());
	}

	/**
	 * Returns three entries: [1 meaning hours, quantity, hourly rate]. Because this variant only
	 * ever yields unit 1, getQntPerAssenza never reads index 3 from its list.
	 */
	private List<Number> __getQntERetribPeriodoNelMeseAOre(TimeIntervalPaghe tipFilter) {
		List<Number> list = new ArrayList<Number>();
		BigDecimal qnt = it.galrodor.types.Consts.BD_ZERO;
		int um = 1;
		if (this.isEffettivoOAssimilabile()) {
			qnt = this.getOreAssenzaEffettiveTot(tipFilter);
		} else {
			List<BigDecimal> list2 = this.getQnt(tipFilter);
			qnt = list2.get(0);
		}
		Money retrib = getRetribOraria();
		list.add(Conversion.intToShort(um));
		list.add(qnt);
		list.add(Money.toBigDecimal(retrib));
		return list;
	}

	protected List<Number> __getQntERetribPeriodoNelMeseAGiorni() {
		return this.__getQntERetribPeriodoNelMeseAGiorni(this.getTimeIntervaPaghe());
	}

	/**
	 * Returns five entries: [unit, quantity, rate, hours, 1]. The unit is 1 with the hourly rate
	 * for vertical or mixed part-time, or for a single non-holiday day whose absence hours are
	 * below that day's scheduled hours. In every other case the unit is 2 with the daily rate. For
	 * example, one day with 8 hours scheduled and 3 hours absent gives unit 1.
	 */
	public List<Number> __getQntERetribPeriodoNelMeseAGiorni(Mese tiFilter) {
		List<Number> list = new ArrayList<Number>();
		BigDecimal qnt = it.galrodor.types.Consts.BD_ZERO;
		BigDecimal qntHhEff = it.galrodor.types.Consts.BD_ZERO;
		int um = 9;
		Money retrib = null;
		boolean unSoloGiorno = false;
		if (tiFilter.countCalendarDays().intValue() == 1) {
			unSoloGiorno = true;
		}
		Orario orario = null;
		BigDecimal hh_previste_da_orario = null;
		BigDecimal hh_assenza_effettive = null;
		if (unSoloGiorno) {
			// orario previsto
			orario = this.getCedolino().getOrario();
			if (orario != null) {
				hh_previste_da_orario = orario.getOreGiorno(tiFilter.getCalStart());
				// hh assenza effettive
				hh_assenza_effettive = this.getOreAssenzaEffettiveTot(tiFilter);
			}
		}
		List<BigDecimal> list2 = this.getQnt(tiFilter);
		Set<Festivita> festivitavigenti = tiFilter.getAllFestivitaVigenti();

		boolean isFesta = Festivita.isFestivo(tiFilter.getCalStart(), festivitavigenti);
		// The && order matters. hh_assenza_effettive is non-null only when the period is a single
		// day and the schedule exists, so compareTo is reached only in that case.
		boolean b1 = !isFesta && (unSoloGiorno && orario != null && hh_assenza_effettive.compareTo(hh_previste_da_orario) < 0);
		boolean b2 = this.isPtVerticaleOMisto();
		if (b1 || b2) {
			qnt = list2.get(0);
			retrib = this.getRetribOraria();
			um = 1;
		} else {
			if (this.isEffettivoOAssimilabile()) {
				// The effective count is taken over the filter, with the fractions of the first
				// day subtracted when that day lies inside it.
				qnt = countGgLavoroEffettivoAssenzaNelMese(tiFilter, this.getAssenza());
			} else {
				qnt = list2.get(1);
			}
			// The hours entry is set only on the daily branch and stays zero on the hourly branch.
			// getQntPerAssenza reads it only when the unit is 2.
			qntHhEff = list2.get(0);
			um = 2;
			retrib = this.getRetribGiornaliera();
		}
		// Both branches round the quantity to 4 decimals before it is added to the list.
		qnt = MathUtils.roundDecimal(qnt, 4);
		list.add(Conversion.intToShort(um));
		list.add(qnt);
		list.add(Money.toBigDecimal(retrib));
		list.add(qntHhEff);
		list.add(Integer.valueOf(1));
		return list;
	}

	/**
	 * Starts from the hours recorded on the absence. For intermittent positions a null value
	 * becomes 0 and is never derived. For other positions a null or zero value is recomputed from
	 * the payslip's schedule over the filter.
	 */
	public BigDecimal getOreAssenzaEffettiveTot(TimeIntervalPaghe tiFilter) {
		// oreassenza tot
		BigDecimal hh = this.getAssenza().getOretot();
		if (this.getPosizioneSub().isIntermittente()) {
			if (hh == null) {
				hh = it.galrodor.types.Consts.BD_ZERO;
			}
		} else {
			if (MathUtils.isZeroOrNull(hh)) {
				Orario orario = this.getCedolino().getOrario();
				hh = this.getAssenza().getOreAssenzaEffettiveTot(orario, tiFilter);
			}
		}
		return hh;
	}

	/**
	 * Effective counterpart of __getQntMensilizzata. It returns [hours, days] and never returns
	 * null.
	 */
	private List<BigDecimal> __getQntEffettiva(TimeIntervalPaghe tiFilter) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal qnt_hh = it.galrodor.types.Consts.BD_ZERO;
		BigDecimal qnt_gg = it.galrodor.types.Consts.BD_ZERO;
		qnt_gg = countGgLavoroEffettivoAssenzaNelMese(tiFilter, this.getAssenza());
		qnt_hh = this.getOreAssenzaEffettiveTot(tiFilter);

		list.add(qnt_hh);
		list.add(qnt_gg);
		return list;
	}

	/**
	 *
	 * @param assenza
	 * @param tiFilter
	 * @return qnt_hh
	 */
	protected static BigDecimal calHhAssenzaMensilizzateTot(Assenza assenza, TimeIntervalPaghe tiFilter) {

		// Monthly-salaried hours over the filter, minus the hours worked on the first day of the
		// absence that the filter contains.
		BigDecimal qnt_hh;
		// assenza mensilizzata
		Posizionesubordinato pos_sub = assenza.getToPosizionesubordinato();
		qnt_hh = CalcoloAssenza.calcHhTotMensilizzate(pos_sub, tiFilter);

		BigDecimal frazioni = Datoretributivo.countHhPresenzeInPrimoGiornoAssenza(assenza, tiFilter, true);
		qnt_hh = MathUtils.subtractWithNull(qnt_hh, frazioni);

		return qnt_hh;

	}

	/**
	 *
	 * @param pos_sub
	 * @param list
	 * @return int
	 */
	protected static int countGgNonNormalizzatiPerMensilizzato(Posizionesubordinato pos_sub, List<Calendar> list) {
		// Day-paid positions choose between excluding only Sunday or Saturday and Sunday according
		// to the month-days long-week flag. Hour-paid positions use the week-days flag instead.
		// Weekday holidays are always counted.
		int n = 0;
		boolean bIncludiFestivitaInfrasett = true;
		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
		Mese mese = pos_sub.getTimeMese();
		pos_sub.getToLavoratore();

		// TODO: potrei filtrare i calendari che hanno orario 0 ore cosi escludo la domenica (perche' la giornata di riposo ha sempre 0 orario.....)

		if (pos_sub.isAGiorni()) {
			if (coeff.isSettimanaLungaPerGiorniMese()) {
				n = mese.countGiorniEsclusaDomenica(list, bIncludiFestivitaInfrasett);
			} else {
				n = mese.countGiorniEsclusiSabatoDomenica(list, bIncludiFestivitaInfrasett);
			}
		} else {
			if (coeff.isSettimanaLungaPerGiorniSett()) {
				n = mese.countGiorniEsclusaDomenica(list, bIncludiFestivitaInfrasett);
			} else {
				n = mese.countGiorniEsclusiSabatoDomenica(list, bIncludiFestivitaInfrasett);
			}
		}

		return n;
	}

	/**
	 * Requires a schedule on the position and throws otherwise. includiGiornoZeroOre decides
	 * whether days scheduled at zero hours count alongside the rest day's exclusion.
	 */
	public static int countGgNonNormalizzatiPerMensilizzato(Posizionesubordinato posSub, TimeIntervalPaghe ti, boolean includiGiornoZeroOre) {
		int n = 0;
		Mese tiMese = new Mese(posSub, ti);
		Orario orario = posSub.getOrario();
		if (orario != null) {
			if (includiGiornoZeroOre) {
				n = tiMese.countGiorniEsclusoGiornoRiposo();
			} else {
				n = tiMese.countGiorniEsclusoGiornoRiposoEZeroOre();
			}
		} else {
			throw new RuntimeException("Orario is null");
		}

		return n;

	}

	/**
	 * @return list[0] = gg normalizzati per giorno lavorabile del mese, list[1] = hh giornaliere riproporzionate al part-time
	 */
	public static List<BigDecimal> getValoreGiornataPerMensilizzo(Posizionesubordinato pos_sub) {
		if (!pos_sub.isMensilizzato()) {
			String msg = "Metodo valido solo per lavoratori mensilizzati";
			throw new IllegalArgumentException(msg);
		}

		List<BigDecimal> l = new ArrayList<BigDecimal>();
		BigDecimal hh_giorno_pt = null;
		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();

		TimeInterval ti = TimeInterval.factoryMese(pos_sub.getMeseriferimento().shortValue(), pos_sub.getAnnoriferimento());
		TimeIntervalPaghe mese_solare = TimeIntervalPaghe.factory(pos_sub.getToLavoratore(), ti);

		BigDecimal k_gg_normalizzate = it.galrodor.types.Consts.BD_ZERO;
		BigDecimal k_hh_normalizzate = it.galrodor.types.Consts.BD_ZERO;

		boolean includiGiornoZeroOre = coeff.isSettimanaLungaPerGiorniMese();
		int gg_lavorabili = CalcoloAssenza.countGgNonNormalizzatiPerMensilizzato(pos_sub, mese_solare, includiGiornoZeroOre);
		if (gg_lavorabili > 0) {
			BigDecimal gg_mese = coeff.getGiornaliero(); // il coeff contratto giornaliero non e' riproporzionato
			BigDecimal hh_mese = Cedolino.getCoeffOrarioStatic(pos_sub);
			k_gg_normalizzate = gg_mese.divide(new BigDecimal(gg_lavorabili), MathUtils.defaultContext);
			BigDecimal hh_giorno = hh_mese.divide(new BigDecimal(gg_lavorabili), MathUtils.defaultContext);
			hh_giorno_pt = riproporzionaAlParttime(pos_sub, hh_giorno);
		}
		l.add(k_gg_normalizzate);
		l.add(hh_giorno_pt);
		return l;

	}

	/**
	 * Deletes the elements of this type for the position and commits at once.
	 */
	public static void clearCedolinoElemento(Posizionelavoratore pos_lav, int idtipoelemento) {
		CedolinoElemento.clearElementiPerTipo(pos_lav, String.valueOf(idtipoelemento), null, null);

		CayennePoConnection.myCommit(0);
	}

	/**
	 * Hours take precedence over days. Positive hours give 1, otherwise positive days give 2, and
	 * otherwise the result is 9. For example, 3 days with 2 hours give 1.
	 */
	protected static int getUm(BigDecimal tot_gg_tot, BigDecimal tot_hh_tot) {
		int idum = 9;
		if (MathUtils.isGreaterThanZero(tot_hh_tot)) {
			idum = 1;
		} else if (MathUtils.isGreaterThanZero(tot_gg_tot)) {
			idum = 2;
		}
		return idum;
	}

	/**
	 * Returns null when the payslip has no database entity. Otherwise it fetches or creates the
	 * element at progressive 1 with the quantity's unit, marks it calculated, stores the amount,
	 * quantity and absence id, and commits.
	 */
	public static CedolinoElemento creaElementoPerAssenzaCalcoloEffettivo(Cedolino cedolino, Quantita3 qnt, BigDecimal value, int idelemento, Assenza assenza) {
		CedolinoElemento ced_elem1 = null;
		Datoretributivo _dato_retrib = assenza.getToDatoretributivo();
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = cedolino.getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			ced_elem1 = CedolinoElemento.getOrCreate(_dbentitycedolino, _dato_retrib, idelemento, 1, qnt.um);
			ced_elem1.setCalcolato(it.galrodor.types.Consts.SHORT_TRUE);
			ced_elem1.setImporto(value);
			ced_elem1.setQuantita(qnt.getValore());
			ced_elem1.setIdassenza(assenza.getIdassenza()); // sistema tabella CEDAIIER
			if (cedolino.isCedaiierOSimili()) {
				ced_elem1.setNote("CEDAIIER/FCR"); // TODO: togliere?
			}
			cedolino.commit();
		}
		return ced_elem1;
	}

	/**
	 * The stored amount is the unit rate from index 2, not rate times quantity. The quantity
	 * passes through round() before the element is written.
	 */
	public CedolinoElemento creaElementoPerAssenza(int idelem, int progressivo) {

		CedolinoElemento ced_elem = null;
		List<Number> list = this.__getQntERetribPeriodoNelMese(this.ti_nel_mese);
		Short um = (Short) list.get(0);
		BigDecimal qnt = (BigDecimal) list.get(1);
		BigDecimal liquidazione = (BigDecimal) list.get(2);

		ValueAndQnt vaq = new ValueAndQnt(Money.euro(liquidazione), qnt, um.shortValue());
		this.round(vaq);

		ced_elem = this._createElemento(Integer.valueOf(idelem), vaq.qnt, vaq.um, progressivo);
		ced_elem.setImporto(vaq.importo.getValue());

		ced_elem.setNote(getNote(this.ti_nel_mese));
		ced_elem.setIdassenza(this.assenza.getIdassenza()); // sistema tabella CEDAIIER
		// For a daily unit, the day quantity is also recorded as the absence's total days.
		if (um.intValue() == 2) {
			getAssenza().setGiornitot(qnt);
		}
		return ced_elem;
	}

	/**
	 * Builds a note such as "dal 3 al 7" from the day-of-month of the period's start and end.
	 */
	protected String getNote(Mese ti) {
		Short gg_dal = DateUtils.getGiorno(ti.getDateStart());
		Short gg_al = DateUtils.getGiorno(ti.getDateEnd());
		String str = "dal " + gg_dal + " al " + gg_al;
		return str;
	}

	/**
	 * The lookup key is the payslip entity, the absence's retribution record, the element id and
	 * the progressive.
	 */
	public boolean exist(Integer idelem, int progressivo) {
		boolean b = false;
		it.galrodor.paghe.logic.paghe.Cedolino dDbentity = this.getCedolino().getDbEntityCedolino();
		Datoretributivo dato = assenza.getToDatoretributivo();
		CedolinoElemento ced_elem = CedolinoElemento.get(dDbentity, dato, idelem.intValue(), progressivo);
		if (ced_elem != null) {
			b = true;
		}
		return b;
	}

	/**
	 * When the previous amount equals the new one, the quantities add up at that unit price.
	 * Otherwise the element collapses to quantity 1 with an amount equal to the new amount times
	 * qnt, plus the element's current total. For example, 2 at 50 plus 1 at 50 gives 3 at 50.
	 */
	public CedolinoElemento addToExistingElement(Integer idelem, BigDecimal qnt, int idum, Money importo, int progressivo) {
		it.galrodor.paghe.logic.paghe.Cedolino dDbentity = this.getCedolino().getDbEntityCedolino();
		Datoretributivo dato = assenza.getToDatoretributivo();
		CedolinoElemento ced_elem = CedolinoElemento.getOrCreate(dDbentity, dato, idelem, progressivo, idum);
		BigDecimal qnt_prev = ced_elem.getQuantita();
		Money importo_prev = Money.euro(ced_elem.getImporto());
		BigDecimal qnt_tot = null;
		if (importo_prev != null && importo_prev.equals(importo)) {
			qnt_tot = MathUtils.sumWithNull(qnt, qnt_prev);
		} else {
			qnt_tot = Consts.UNO;
			Money tot = importo.multiply(qnt);
			importo = Money.sumWithNull(tot, ced_elem.getTot());
		}
		ced_elem.setQuantita(qnt_tot);
		ced_elem.setImporto(Money.toBigDecimal(importo));
		if (qnt != null) {
			ced_elem.setIdassenza(this.assenza.getIdassenza()); // sistema tabella CEDAIIER
		}
		return ced_elem;
	}

	/**
	 * Uses one past the value CedolinoElemento.getProgressivo returns, so the element goes to the
	 * next progressive number.
	 */
	public CedolinoElemento _createElemento(Integer idelem, BigDecimal qnt, int idum) {
		int progressivo = CedolinoElemento.getProgressivo(this.getPosizioneLavoratore(), idelem) + 1;
		return this._createElemento(idelem, qnt, idum, progressivo);
	}

	/**
	 * Reuses the returned progressive itself, so getOrCreate can return the element already stored
	 * at that number.
	 */
	public CedolinoElemento _createElementoUnivoco(Integer idelem, BigDecimal qnt, int idum) {
		int progressivo = CedolinoElemento.getProgressivo(this.getPosizioneLavoratore(), idelem);
		return this._createElemento(idelem, qnt, idum, progressivo);
	}

	/**
	 * Overwrites the quantity on a new or existing element and marks it calculated. The amount is
	 * left for the caller to set.
	 */
	public CedolinoElemento _createElemento(Integer idelem, BigDecimal qnt, int idum, int progressivo) {
		it.galrodor.paghe.logic.paghe.Cedolino dDbentity = this.getCedolino().getDbEntityCedolino();
		Datoretributivo dato = this.assenza.getToDatoretributivo();
		CedolinoElemento ced_elem = CedolinoElemento.getOrCreate(dDbentity, dato, idelem, progressivo, idum);
		ced_elem.setQuantita(qnt);
		ced_elem.setIdassenza(this.assenza.getIdassenza());
		ced_elem.setCalcolato(it.galrodor.types.Consts.SHORT_TRUE);
		return ced_elem;
	}

	/**
	 * A null input passes through, and unit 0 throws. Unit 1 rounds to 2 decimals, for example
	 * 7.456 to 7.46. Any other unit goes through MathUtils.roundToUnit_.
	 */
	public static BigDecimal roundOrTrunc(BigDecimal bd, int um) {
		if (bd == null) {
			return null;
		}
		if (um == 0) {
			throw new RuntimeException("Errore dimensionale durante arrotondamento");
		}
		if (um == 1) {
			return MathUtils.roundDecimal(bd, 2);
		} else {
			return MathUtils.int2bd(MathUtils.roundToUnit_(bd));
		}
	}

	protected Mese getTimeIntervaPaghe() {
		return this.ti_nel_mese;
	}

	/**
	 *
	 * @param pos_sub
	 * @param hh
	 * @return hh moltiplicate per la percentuale oraria di part-time, zero se mancano i dati
	 */
	public static BigDecimal riproporzionaAlParttime(Posizionesubordinato pos_sub, BigDecimal hh) {
		if (hh == null) {
			return it.galrodor.types.Consts.BD_ZERO;
		}
		BigDecimal pth = pos_sub.getParttimeorario();
		if (pth == null) {
			return it.galrodor.types.Consts.BD_ZERO;
		}
		hh = hh.multiply(pth);
		return hh;
	}

	// TODO ripensare ai metodi isEffettivo(), isCalcolatoDalCedaier()
	protected boolean isArrotondaPrimaDiSommare(boolean arrotondaPrimaDiSommare) {
		boolean calcoloConArrotondamento = this.assenza.isArrotondamento();
		return arrotondaPrimaDiSommare && calcoloConArrotondamento;
	}

	protected static boolean isArrotondaDopoAverSommato(boolean arrotondaDopoAverSommato, boolean calcoloConArrotondamento) {
		return arrotondaDopoAverSommato && calcoloConArrotondamento;
	}

	/**
	 * Effective calculations are never rounded here. Otherwise the quantity is rounded by its unit
	 * only when the absence asks for rounding.
	 */
	public void round(ValueAndQnt vaq) {
		if (!this.isEffettivo()) {
			boolean arrotondamentoVolutoDaUtente = this.getAssenza().isArrotondamento();
			if (arrotondamentoVolutoDaUtente) {
				vaq.qnt = CalcoloAssenza.roundOrTrunc(vaq.qnt, vaq.um);
			}
		}
	}

	public boolean isEffettivoOAssimilabile() {
		Assenza assenza = this.getAssenza();
		return this.isEffettivo() || assenza.isCalcoloEffettivo();
	}

	// idum: 1 = ore, 2 = giorni, 3 = settimane
	public static BigDecimal getQnt(Assenza assenza, int idum, boolean calcEffettivo) {
		BigDecimal hhTot = null;
		BigDecimal ggTot = null;
		BigDecimal settTot = null;
		Posizionesubordinato posSub = assenza.getToPosizionesubordinato();
		boolean isMenoDiUnGiorno = assenza.isMenoDiUnGiorno();
		if (isMenoDiUnGiorno) {
			BigDecimal hh = assenza.countOreAssenzaEffettiveTot(Mese.TipoFestivita.TUTTE);
			if (idum == 1) {
				hhTot = hh;
			} else if (idum == 2) {
				Orario orario = posSub.getOrario();
				if (orario != null) {
					BigDecimal hhPreviste = orario.getOreGiorno(assenza.getDal());
					ggTot = MathUtils.divide(hh, hhPreviste);
				} else {
					ggTot = it.galrodor.types.Consts.BD_ZERO;
				}
			} else if (idum == 3) {
				Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
				BigDecimal hhSett = coeff.getOresettimana();
				BigDecimal k = MathUtils.divide(it.galrodor.types.Consts.BD_UNO, hhSett);
				if (posSub.isMensilizzato()) {
					List<BigDecimal> list = __getQntMensilizzata(assenza, null);
					hh = list.get(0);
				} else {
					hh = assenza.getOretot();
				}
				settTot = MathUtils.multiplyWithNull(hh, k);
			}
		} else {
			if (idum == 2) {
				BigDecimal ggAssenzaEff = countGgLavoroEffettivoAssenzaNelMese(null, assenza);
				if (calcEffettivo) {
					ggTot = ggAssenzaEff;
				} else {
					List<BigDecimal> list = __getQntMensilizzata(assenza, null);
					ggTot = list.get(1);
				}
			} else if (idum == 1) {
				if (calcEffettivo) {
					hhTot = assenza.countOreAssenzaEffettiveTot(Mese.TipoFestivita.NESSUNA);
				} else {
					hhTot = calcHhTotMensilizzate(posSub, TimeIntervalPaghe.factory(posSub.getToLavoratore(), assenza.getTimeInterval()));
				}
				// The first day's hours are subtracted only when they are positive.
				BigDecimal hhPresenzaPrimoGiorno = assenza.getOreLavPrimoGgOppureOreLavOrdinario();
				if (MathUtils.isGreaterThanZero(hhPresenzaPrimoGiorno)) {
					// sottrarre le hh del primo giorno
					hhTot = MathUtils.subtractWithNull(hhTot, hhPresenzaPrimoGiorno);
				}
			} else if (idum == 3) {
				BigDecimal gg = null;
				Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
				BigDecimal ggSett = coeff.getGiornisettimana();
				BigDecimal k = MathUtils.divide(it.galrodor.types.Consts.BD_UNO, ggSett);
				if (posSub.isMensilizzato()) {
					List<BigDecimal> list = __getQntMensilizzata(assenza, null);
					gg = list.get(1);
				} else {
					gg = countGgLavoroEffettivoAssenzaNelMese(null, assenza);
				}
				settTot = MathUtils.multiplyWithNull(gg, k);
			}
		} // end not isMenoDiUnGiorno
		if (idum == 2) {
			return ggTot;
		} else if (idum == 1) {
			return hhTot;
		} else if (idum == 3) {
			return settTot;
		} else {
			throw new IllegalStateException("Situazione imprevista");
		}
	}

	/**
	 * Returns [forzaCalcoloEffettivo, umMiste], and getQntPerAssenza reads them by that position.
	 * A type of 0 includes every absence. An absence with no total hours counts as day-based.
	 * umMiste requires both a sub-day absence and a day-based one.
	 */
	public static List<Boolean> init(List<? extends CalcoloAssenza> permessoList, int idTipoAssenza) {
		List<Boolean> list = new ArrayList<Boolean>();
		boolean forzaCalcoloEffettivo = false;
		boolean umMiste = false;
		boolean alemenoUnaAssenzaAGiorni = false;
		boolean alemenoUnaAssenzaMenoDiUnGiorno = false;

		for (CalcoloAssenza calcoloAssenza : permessoList) {
			int _idtipoassenza = calcoloAssenza.getIdtipoassenza();
			if (_idtipoassenza != idTipoAssenza && idTipoAssenza != 0) {
				continue;
			}
			forzaCalcoloEffettivo = forzaCalcoloEffettivo || calcoloAssenza.getAssenza().isCalcoloEffettivo();
			Assenza assenza = calcoloAssenza.getAssenza();
			alemenoUnaAssenzaAGiorni = alemenoUnaAssenzaAGiorni || (assenza.getOretot() == null);
			alemenoUnaAssenzaMenoDiUnGiorno = alemenoUnaAssenzaMenoDiUnGiorno || assenza.isMenoDiUnGiorno();
		}

		umMiste = alemenoUnaAssenzaMenoDiUnGiorno && alemenoUnaAssenzaAGiorni;

		list.add(forzaCalcoloEffettivo);
		list.add(umMiste);

		return list;
	}

	protected static Quantita3 getQntPerAssenza(Posizionesubordinato posSub, List<Number> list, List<Boolean> options) {
		boolean forzaCalcoloEffettivo = options.get(0);
		boolean umMiste = options.get(1);
		return CalcoloAssenza.getQntPerAssenza(posSub, list, forzaCalcoloEffettivo, umMiste);
	}

	/**
	 * With mixed units, a forced effective calculation and a daily row, this takes the hours at
	 * index 3 and labels them unit 1. Only the daily variant yields unit 2 and has that index. In
	 * every other case it uses the quantity at index 1 with the row's own unit.
	 */
	protected static Quantita3 getQntPerAssenza(Posizionesubordinato posSub, List<Number> list, boolean forzaCalcoloEffettivo, boolean umMiste) {
		Quantita3 qntumCorrente = null;
		Short um = (Short) list.get(0);
		if (umMiste && forzaCalcoloEffettivo && um.shortValue() == 2) {
			BigDecimal qnt = (BigDecimal) list.get(3);
			qntumCorrente = Quantita3.factory(qnt, 1, posSub);
		} else {
			BigDecimal qnt = (BigDecimal) list.get(1);
			qntumCorrente = Quantita3.factory(qnt, um.shortValue(), posSub);
		}
		return qntumCorrente;
	}

}

package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.CalcoloFestivita;
import it.galrodor.paghe.logic.main.FestivitaRetrib;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Presenze;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.main.WeekDatoRetrib;
import it.galrodor.paghe.logic.paghe.auto._Datoretributivo;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Datoretributivo extends _Datoretributivo implements IDoDeletable, IDataObject {
	
    /**
     * Size of the id block reserved to each position: getNewId probes from K * idpos upward, so
     * with 10 position 7 draws ids starting at 70.
     */
    private static final int K = 10;

    private static final Logger LOGGER = Logger.getLogger(Datoretributivo.class.getName());
	
	/**
	 * Shows the id and the description, and appends the INPS worker type id only when a type is
	 * linked.
	 */
	public String toString() {
		String str = this.getIddatoretributivo()+" - "+this.getDescrizione();
		InpsTipolavoratore tipo_lav = this.getToInpsTipolavoratore();
		if(tipo_lav!=null){
			str += " - "+ tipo_lav.getIdinpstipolavoratore();
		}
		return str;
	}

	/**
	 * Returns the description of the linked INPS worker type, or an empty string when no type is
	 * linked; an exception while reading it is printed and the empty string is returned.
	 */
	public String getDescrizione() {
		String desc="";
    	try {
        	InpsTipolavoratore tipo_lav = this.getToInpsTipolavoratore();
			if(tipo_lav!=null) desc = tipo_lav.getDescrizione();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return desc;
	}

	/**
	 * Navigates from the worker position to its subordinate side; the hour, day, ANF and
	 * error-message logic below reaches the subordinate position through this accessor.
	 */
	@Deprecated
	public Posizionesubordinato getToPosizionesubordinato() { // per le posizioni in parasubordinato non è disponibile
		Posizionesubordinato pos_sub = this.getToPosizionelavoratore().getToPosizionesubordinato();
    	return pos_sub;
	}
	
	/**
	 * Looks the parasubordinate position up by this record's idposizione, the same column getAll
	 * filters on to find the records of a position.
	 */
	public Posizioneparasubordinato getToPosizioneparasubordinato(){
		Integer id = this.getIdposizione();
		Posizioneparasubordinato pos_para = Posizioneparasubordinato.get(id);
		return pos_para;
	}
	
	/**
	 * Fills two worked pairs. Ordinary worked days and hours come from Presenze with the flag set
	 * to true. The "from presences" days come from countAllGgPresenzeOrdEffettive, and the hours
	 * come from Presenze with the flag set to false. For non-subordinate workers,
	 * countAllGgDaPresenzeODivisore and the no-argument hour count read the second pair back.
	 */
	public void _updateOreGiorniOreLavoratiMese(Presenze presenze){
		final boolean b = true; // TODO vedere e capire cosa succede nel caso di assunzione Part Timin in relazione al gg orario della settimana e a quello ccnl (e alla necessità di proporzionare quello ccnl alle ore di part e a distribuirlo in tutti i gg lavorabili)

		BigDecimal gg_lav_ord_effettivi = new BigDecimal(presenze.countGiorniLavOrdEffettivoDaPresenze(this, b));
		BigDecimal hh_lav_ord_effettivi = presenze.countAllHhPresenze(this, b); // tutto il mese
		this.setGiornilavord(gg_lav_ord_effettivi);
		this.setOrelavord(hh_lav_ord_effettivi);
		
		// Unlike the pair above, this day count is computed in this class: ordinary worked days
		// minus the part of each absence's first day that was not worked.
		BigDecimal gg_lav_da_pres =  countAllGgPresenzeOrdEffettive();
		BigDecimal hh_lav_da_pres = presenze.countAllHhPresenze(this, false); // tutto il mese
		this.setGiornidapresenze(gg_lav_da_pres);
		this.setOredapresenze(hh_lav_da_pres);		
	}
	
	/**
	 * Chooses the monthly-salaried or effective route from the subordinate position, stores paid
	 * hours, paid days and contributed hours, and returns them in that order as a new list;
	 * callers index it 0, 1, 2.
	 */
	public List<BigDecimal> _updateOreEGiorniRetribuiti(Cedolino _cedolino) {
		
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		List<BigDecimal> results = null;
		
		if (pos_sub.isMensilizzato()) {
			results = this.calcOreGiorniMensilizzato(_cedolino);	
		} else {
			results = this.calcOreGiorniEffettivo(_cedolino);	
		}
		
		BigDecimal hh_retribuite = results.get(0);
		BigDecimal gg_retribuiti = results.get(1);
		BigDecimal hhContribuite = results.get(2);

		this.setOreretribuite(hh_retribuite);
		this.setGiorniretribuiti(gg_retribuiti);
		this.setOrecontribuite(hhContribuite);
		return Arrays.asList(hh_retribuite, gg_retribuiti, hhContribuite);

	}

	/**
	 * Effective route: starts from presence hours and days, adds the holidays of the pay detail
	 * interval when the payslip expects holiday calculation, then adds integrated absences.
	 * Contributed hours end up equal to paid hours. For example, 152 presence hours, 8 holiday
	 * hours and 16 integrated absence hours give 176 paid and 176 contributed hours.
	 */
	private List<BigDecimal> calcOreGiorniEffettivo(Cedolino _cedolino) {
		BigDecimal hh_retribuite = this.countAllHhPresenzeODivisoreRiproporzionato();
		BigDecimal gg_retribuiti = this.countAllGgDaPresenzeODivisore();
		
		Set<Calendar> festeAlreadyCalc = new HashSet<>();
		if (_cedolino.isCalcoloFestivitaPrevisto()) {
			TimeIntervalPagheDettaglio ti = this.getTimeIntervalPagheDettaglio();
			List<FestivitaRetrib> festivitaList = CalcoloFestivita.dummy(_cedolino, this, ti);
			// getTotNonFig returns days at index 0 and hours at index 1, the reverse of the
			// hours-first lists this class builds.
			List<BigDecimal> results4 = FestivitaRetrib.getTotNonFig(festivitaList, _cedolino, false);
			festeAlreadyCalc = merge(festeAlreadyCalc, festivitaList);
			
			BigDecimal gg_festivita4 = results4.get(0);
			BigDecimal hh_festivita4 = results4.get(1);
			gg_retribuiti = MathUtils.sumWithNull(gg_retribuiti, gg_festivita4);
			hh_retribuite = MathUtils.sumWithNull(hh_retribuite, hh_festivita4);
		}
		
		BigDecimal hhContribuite = null;
	
		// subCalcAssenze returns non-integrated hours and days at indexes 0 and 1 and integrated
		// hours and days at 2 and 3; this route reads only the integrated pair, and takes the
		// calculation mode from the payslip's position.
		List<BigDecimal> result = subCalcAssenze(_cedolino.getPosizioneSub().isMensilizzato());
		BigDecimal gg_assenze_integrate = result.get(3);
		BigDecimal hh_assenze_integrate = result.get(2);
		
		// Integrated absences are added only when the payslip is not monthly-salaried; the monthly
		// route keeps them inside its divisor totals and subtracts only the non-integrated pair.
		if (!_cedolino.isMensilizzato()) { // TODO è proprio un errore???
			gg_retribuiti = MathUtils.sumWithNull(gg_retribuiti, gg_assenze_integrate);
			hh_retribuite = MathUtils.sumWithNull(hh_retribuite, hh_assenze_integrate);
		}
		hhContribuite = hh_retribuite;

		return Arrays.asList(hh_retribuite, gg_retribuiti, hhContribuite);
	}

	/**
	 * Monthly-salaried route: starts from the contract divisors, or their pro-rated count for a
	 * partial month, adds holidays from calcFestMensiliz when expected, and subtracts
	 * non-integrated absences. It then rounds to four decimals and clamps negatives to zero.
	 * Contributed hours are paid hours minus the third value from calcFestMensiliz: 173 + 8
	 * holiday hours - 16 absence hours = 165 paid, and with that third value at 8 the contributed
	 * hours are 157.
	 */
	private List<BigDecimal> calcOreGiorniMensilizzato(Cedolino _cedolino) {
		BigDecimal hh_retribuite = countAllHhPresenzeODivisoreRiproporzionato();
		BigDecimal gg_retribuiti = countAllGgDaPresenzeODivisore();

		BigDecimal hh_festivita_coincidenti_giorno_riposo = null;

		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		if (_cedolino.isCalcoloFestivitaPrevisto()) {
			List<BigDecimal> results5 = calcFestMensiliz(_cedolino);
			BigDecimal hh_fest_retribuite = results5.get(0);
			BigDecimal gg_fest_retribuiti = results5.get(1);
			// Stays null when the payslip expects no holiday calculation, which leaves contributed
			// hours tied to the paid hours alone.
			hh_festivita_coincidenti_giorno_riposo = results5.get(2);

			hh_retribuite = MathUtils.sumWithNull(hh_retribuite,hh_fest_retribuite);
			gg_retribuiti = MathUtils.sumWithNull(gg_retribuiti,gg_fest_retribuiti);
		}
		// Here the mode comes from this record's own subordinate position, and it decides between
		// mensilized and effective absence quantities.
		List<BigDecimal> result = subCalcAssenze(pos_sub.isMensilizzato()); // TODO capire meglio
		BigDecimal gg_assenze_non_integrate = result.get(1);
		BigDecimal hh_assenze_non_integrate = result.get(0);
		// Only the non-integrated pair is removed, so paid or integrated absences remain paid
		// inside the monthly total.
		hh_retribuite = MathUtils.subtractWithNull(hh_retribuite, hh_assenze_non_integrate);
		gg_retribuiti = MathUtils.subtractWithNull(gg_retribuiti, gg_assenze_non_integrate);
		
		// TODO Aggiornamento "0"
		Contrattocoefficiente coeff = this.getToPosizionesubordinato().getToContrattocoefficiente();
		BigDecimal ore_sett = coeff.getOresettimana();
		BigDecimal gg_sett = coeff.getGiornisettimana();
		BigDecimal gg_mese_coeff = _cedolino.getCoeffOrario().divide(coeff.getGiornaliero(), MathUtils.defaultContext);
		BigDecimal hh_gg_coeff = ore_sett.divide(gg_sett, MathUtils.defaultContext);
		
		gg_mese_coeff = CalcoloAssenza.riproporzionaAlParttime(pos_sub,gg_mese_coeff);
		hh_gg_coeff = CalcoloAssenza.riproporzionaAlParttime(pos_sub,hh_gg_coeff);
		
		// Rounding to four decimals happens before the zero clamp, so the clamp compares the
		// stored precision.
		hh_retribuite = MathUtils.roundDecimal(hh_retribuite, 4);
		gg_retribuiti = MathUtils.roundDecimal(gg_retribuiti, 4);
		
		// Subtracting absences can go below zero, as with 160 divisor hours and 168 absence hours;
		// such totals are stored as zero instead.
		if (MathUtils.isLessThanZero(gg_retribuiti)) {
			gg_retribuiti = Consts.BD_ZERO;
		}
		if (MathUtils.isLessThanZero(hh_retribuite)) {
			hh_retribuite = Consts.BD_ZERO;
		}

		// Uses the rounded, clamped paid hours, so contributed hours are derived from what is
		// actually stored as paid.
		BigDecimal hhContribuite = MathUtils.subtractWithNull(hh_retribuite, hh_festivita_coincidenti_giorno_riposo);
		return Arrays.asList(hh_retribuite, gg_retribuiti, hhContribuite);
	}

	/**
	 * Splits this record's absences into non-integrated and integrated totals of hours and days. A
	 * monthly-salaried mode takes mensilized quantities for absences not flagged for effective
	 * calculation. Every other absence gets its effective hours and the count of its effective
	 * absence days. Each total starts as null and grows only from absences of its kind, and only
	 * the non-integrated pair is rounded to four decimals.
	 */
	public List<BigDecimal> subCalcAssenze(boolean isMensilizzato) { // TODO capire meglio
		BigDecimal hh_assenze_non_integrate = null;
		BigDecimal gg_assenze_non_integrate = null;
		BigDecimal hh_assenze_integrate = null;
		BigDecimal gg_assenze_integrate = null;

		List<Assenza> assenze = Assenza.getList(this);
		if (assenze != null) {

			Orario orario = this.getToPosizionelavoratore().getToOrario();
			// The holidays in force come from a Mese built on this record's interval and are
			// handed to the day count of each effective absence.
			Set<Festivita> festivitavigenti = this.getMese().getAllFestivitaVigenti();
			
			for (Assenza assenza : assenze) {
				if (isMensilizzato && !assenza.isCalcoloEffettivo()) {
					List<BigDecimal> list = CalcoloAssenza.__getQntMensilizzata(assenza, null); // Non ho ancora i dati di retribuiti per il calcolo effettivo, gg_retribuiti e hh_retribuite sono a null
					BigDecimal hh_mensiliz = list.get(0);
					BigDecimal gg_mensiliz = list.get(1);
					// Absences that are paid or integrated go to the integrated pair; all others
					// go to the non-integrated pair, the one the monthly route subtracts.
					if (!assenza.isRetribuitaOIntegrata()) {
						hh_assenze_non_integrate = MathUtils.sumWithNull(hh_assenze_non_integrate,hh_mensiliz);
						gg_assenze_non_integrate = MathUtils.sumWithNull(gg_assenze_non_integrate,gg_mensiliz);
					} else {
						hh_assenze_integrate = MathUtils.sumWithNull(hh_assenze_integrate, hh_mensiliz);
						gg_assenze_integrate = MathUtils.sumWithNull(gg_assenze_integrate, gg_mensiliz);
					}
				} else { // calcolo effettivo
					BigDecimal hh = null;
					Set<Calendar> set2 = new HashSet<>();
					// Both branches count hours through calcHhTotEffetOMens and days as a Set of
					// calendar days; they differ in the calculation type and in which holidays
					// getGgEffettiviAssenza takes into account.
					if (isMensilizzato) {
						hh = Assenze.calcHhTotEffetOMens(assenza, orario, (TimeInterval) null, Mese.TipoCalcoloGgSolari.MENSILIZZATO);
						set2 = assenza.getGgEffettiviAssenza(festivitavigenti, orario, Mese.TipoFestivita.TUTTE); // TODO il tipo festività presumo che torni in quanto con la mensilità non è possibile pagare a parte le festività goduto/non goduto !?
					} else {
						hh = Assenze.calcHhTotEffetOMens(assenza, orario, (TimeInterval) null, Mese.TipoCalcoloGgSolari.EFFETTIVO);
						set2 = assenza.getGgEffettiviAssenza(festivitavigenti, orario, Mese.TipoFestivita.NESSUNA);
					}
					if (!assenza.isRetribuitaOIntegrata()) {
						hh_assenze_non_integrate = MathUtils.sumWithNull(hh_assenze_non_integrate, hh);
						// Days are the number of distinct days returned for the absence, so an
						// absence from Monday to Friday adds 5.
						gg_assenze_non_integrate = MathUtils.sumWithNull(gg_assenze_non_integrate,Conversion.toBigDecimal(set2.size()));
					} else {
						hh_assenze_integrate = MathUtils.sumWithNull(hh_assenze_integrate, hh);
						gg_assenze_integrate = MathUtils.sumWithNull(gg_assenze_integrate,Conversion.toBigDecimal(set2.size()));
					}
				}
			}
		}

		// The integrated totals are returned unrounded.
		hh_assenze_non_integrate = MathUtils.roundDecimal(hh_assenze_non_integrate, 4);
		gg_assenze_non_integrate = MathUtils.roundDecimal(gg_assenze_non_integrate, 4);
		// Order callers rely on: non-integrated hours, non-integrated days, integrated hours,
		// integrated days.
		return Arrays.asList(hh_assenze_non_integrate, gg_assenze_non_integrate, hh_assenze_integrate, gg_assenze_integrate);
	}

	/**
	 * Sums holidays for a monthly-salaried payslip from three sources without counting a date
	 * twice. The sources are holidays inside absences of the salary integration period, holidays
	 * of this record's pay interval not seen yet (totaled with the rest day), and, when the
	 * monthly day divisor is below 23, holidays on the zero-hour day. Returns hours, days and the
	 * hours of the second source.
	 */
	private List<BigDecimal> calcFestMensiliz(Cedolino _cedolino) {

		// TODO: dummy presuppongo che calcoli le sole festività cadenti durante il periodo integrazione
		
		List<FestivitaRetrib> festivitaListPeriodoIntegrazione = new ArrayList<>();
		// Dates already counted, keyed by each holiday's calendar in the reference year; merge
		// adds to it and diff filters against it.
		Set<Calendar> festeAlreadyCalc = new HashSet<>();

		// countFest adds the holidays it counts to festivitaListPeriodoIntegrazione.
		List<BigDecimal> results1 = countFest(_cedolino,festivitaListPeriodoIntegrazione);
		festeAlreadyCalc = merge(festeAlreadyCalc, festivitaListPeriodoIntegrazione);
		
		// countFest returns hours first, unlike getTotNonFig.
		BigDecimal hh_festivita = results1.get(0);
		BigDecimal gg_festivita = results1.get(1);

		Orario orario = _cedolino.getOrario();
		
		TimeIntervalPagheDettaglio ti = this.getTimeIntervalPagheDettaglio();
		// The holiday list computed here is reduced to the holidays not already counted.
		List<FestivitaRetrib> festivitaPeriodo = CalcoloFestivita.dummy(_cedolino, this, ti);
		// Drops holidays already taken from integration-period absences, so a holiday that lies
		// both in such an absence and in the pay interval is counted once.
		List<FestivitaRetrib> festivitaList = diff(festeAlreadyCalc, festivitaPeriodo);
		
		List<BigDecimal> results3 = FestivitaRetrib.getTotNonFig(festivitaList, _cedolino, getGiornoRiposo(orario),false); // escludo giorno di riposo
		festeAlreadyCalc = merge(festeAlreadyCalc, festivitaList);

		// Index 1 of this result is both added to the totals and returned as the third value.
		BigDecimal hh_festivita3 = results3.get(1);
		BigDecimal gg_festivita3 = results3.get(0);

		// Calcola e somma le festività non coincidenti col sabato
		gg_festivita = MathUtils.sumWithNull(gg_festivita, gg_festivita3);
		hh_festivita = MathUtils.sumWithNull(hh_festivita, hh_festivita3);

		// TODO: usa questa form. (e va bene). Con alcune modifiche Anche per quella effettivo!
		Contrattocoefficiente coeff = this.getToPosizionesubordinato().getToContrattocoefficiente();
		BigDecimal divisore_gg = coeff.getGiornaliero();
		// Applies only when the day divisor is under 23, for example 22; with a divisor of 26 the
		// zero-hour-day holidays are not added.
		if(MathUtils.isLess(divisore_gg,new BigDecimal("23"))){
			// Works on the already filtered list, so integration-period holidays are not added
			// again here.
			List<BigDecimal> results4 = calcFestSabato(_cedolino, festivitaList);
			BigDecimal hh_festivita4 = results4.get(0);
			BigDecimal gg_festivita4 = results4.get(1);
	
			// Se il sabato è feriale e il calcolo full di festività essendo mensilizzato non viene fatto, va fatto ora e aggiunto
			gg_festivita = MathUtils.sumWithNull(gg_festivita, gg_festivita4);
			hh_festivita = MathUtils.sumWithNull(hh_festivita, hh_festivita4);
		}
				
		// Same value as hh_festivita3, so contributed hours in the caller drop exactly the hours
		// of the second source.
		BigDecimal hh_festivita_coincidenti_giorno_riposo = results3.get(1);

		return Arrays.asList(hh_festivita, gg_festivita, hh_festivita_coincidenti_giorno_riposo);
		// TODO vedere cosa succede col sabato non lavorativo in caso di mensilizzato. Ho l'impressione che al momento si ignori o si calcoli in base al sabato ccnl, TODO VEDERE E RIFLETTERE
	}

	// Calcola e somma le festività coincidenti col giorno a zero ore (devono essere considerate separate dalle altre perchè possono essere integrate alle ore di sabato contrattuali. Al disotto di 23 è obbligatorio.)
	private List<BigDecimal> calcFestSabato(Cedolino _cedolino, List<FestivitaRetrib> festivitaList) {
		// Totals the given holidays against the zero-hour day of the payslip's schedule and
		// reorders getTotNonFig's days-first result into hours first.
		List<BigDecimal> results2 = FestivitaRetrib.getTotNonFig(festivitaList, _cedolino, getGiornoZeroOre(_cedolino.getOrario()), false);
		BigDecimal gg_festivita = results2.get(0);
		BigDecimal hh_festivita = results2.get(1);
		return Arrays.asList(hh_festivita, gg_festivita);
	}

	/**
	 * Walks the absences of the whole position, not only this record's. For those in the salary
	 * integration period it totals the holidays of each absence's own interval. Totals start at
	 * zero. If two absences cover the same holiday it is counted for each, while the caller's Set
	 * merge keeps its date only once.
	 */
	private List<BigDecimal> countFest(Cedolino _cedolino, List<FestivitaRetrib> festivitaListPeriodoIntegrazione) {
		BigDecimal gg_festivita = Consts.BD_ZERO;
		BigDecimal hh_festivita = Consts.BD_ZERO;
		
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		List<Assenza> assenze = pos_sub.getAssenzaArray(); 
		if (assenze != null) {
			for (Assenza assenza : assenze) {
				if (assenza.isInPeriodoIntegrazioneSalariale()) {
					TimeIntervalPagheDettaglio tiPagDiretto = assenza.getTimeInterval();
					List<FestivitaRetrib> festivitaAssenza = CalcoloFestivita.dummy(_cedolino, this, tiPagDiretto);
					festivitaListPeriodoIntegrazione.addAll(festivitaAssenza);
					List<BigDecimal> results1 = FestivitaRetrib.getTotNonFig(festivitaAssenza, _cedolino, false);
					BigDecimal gg_festivita1 = results1.get(0);
					BigDecimal hh_festivita1 = results1.get(1);

					gg_festivita = MathUtils.sumWithNull(gg_festivita, gg_festivita1);
					hh_festivita = MathUtils.sumWithNull(hh_festivita, hh_festivita1);
				}			
			}
		}
		return Arrays.asList(hh_festivita, gg_festivita);
	}

	/**
	 * With no schedule the zero-hour day falls back to Saturday.
	 */
	private int getGiornoZeroOre(Orario orario) {
		if(orario==null) {
			return Calendar.SATURDAY;
		}
		return orario.getGiornoZeroOre();
	}

	/**
	 * With no schedule the rest day falls back to Sunday.
	 */
	private int getGiornoRiposo(Orario orario) {
		if(orario==null) {
			return Calendar.SUNDAY; // TODO per il momento ???
		}
		return orario.getGiornoRiposo();
	}

	// calcola la lista della DIFFERENZA
	private List<FestivitaRetrib> diff(Set<Calendar> set, List<FestivitaRetrib> festivitaList) {
		// Keeps the holidays whose reference-year calendar is not in the set; a null list gives an
		// empty result. Matching uses Calendar equality, so a date counts as seen only when
		// getCalendar yields the same instant and calendar settings.
		List<FestivitaRetrib> festivitaList2 = new ArrayList<>();
		if(festivitaList!=null) {
			for(FestivitaRetrib festivitaRetrib: festivitaList) {
				GregorianCalendar cal = festivitaRetrib.getFestivita().getCalendar(this.getAnnoRif());				
				if(!set.contains(cal)) {
					festivitaList2.add(festivitaRetrib);
				}
			}			
		}
		return festivitaList2;
	}
	
	// calcola la lista dell'UNIONE  
	private Set<Calendar> merge(Set<Calendar> set, List<FestivitaRetrib> festivitaList) {
		// Adds the reference-year calendar of each holiday to the given set and returns that same
		// set object, so argument and result are one instance.
		if(festivitaList!=null) {
			for(FestivitaRetrib festivitaRetrib: festivitaList) {
				GregorianCalendar cal = festivitaRetrib.getFestivita().getCalendar(this.getAnnoRif());		
				set.add(cal);
			}			
		}
		return set;
	}
	
	private Profilolavoratore getProfilolavoratore(){
    	return this.getToPosizionelavoratore().getToLavoratore().getToProfilolavoratore();
	}
	
    /**
	 * Cancella il dato retributivo, le assenze e le trattenute ad esso associate.
     */
    public static void delete(Datoretributivo dato){ 
    	// A null record, or one refused by canDelete, is left untouched.
    	if ((dato!=null) && dato.canDelete()) {
        	try {
        		// Dependent rows go first, each through its own delete or deleteAll, then payslip
        		// elements, absences and presences. The record is detached from its worker
        		// position before the context deletes it, and one commit at the end saves the
        		// whole cascade.
        		Posizionelavoratore posLav = dato.getToPosizionelavoratore();
    	       	DrContribaggiuntiva contrib_agg = DrContribaggiuntiva.get(dato);
    	    	DrContribaggiuntiva.delete(contrib_agg);
    	    	DrFondointegrativo fondo_integ = DrFondointegrativo.get(dato);			
    	    	DrFondointegrativo.delete(fondo_integ);
    	    	DrMalattia malattia = DrMalattia.get(dato);
    	    	DrMalattia.delete(malattia);
    	    	DrMaternita maternita = DrMaternita.get(dato);
    	    	DrMaternita.delete(maternita);
    	    	Gestioneanf gestione_anf = Gestioneanf.get(dato);
    	    	Gestioneanf.delete_(gestione_anf);
    	    	Gestionecig cig = Gestionecig.get(dato);
    	    	Gestionecig.delete(cig);
    	    	Eventocig.deleteAll(dato);
    	    	Lavpensionato lavpens = Lavpensionato.get(dato);
    	    	Lavpensionato.delete(lavpens);
    	    	Lavdivabile lavdivabile = Lavdivabile.get(dato);
    	    	Lavdivabile.delete(lavdivabile);
    	    	DrIncentivo.deleteAll(dato);
    	    	Altreadebito.deleteAll(dato);
    	    	Altreacredito.deleteAll(dato); 
    	    	Variabileretributiva.deleteAll(dato); // TODO Già implementato?
    	    	Settimana.deleteAll(dato);
    	    	Giorno.deleteAll(dato);
    	    	
    	    	Diffaccredito.deleteAll(dato); // TODO dovrebbe andare nella cancellazione dell'oggetto "Variabileretributiva"

    	    	Datoparticolare datoparticolare = dato.getToDatoparticolare();
    	    	Datoparticolare.delete(datoparticolare);
    	    	
    	    	// Cancella gli elementi di cedolino associati
    	    	List<CedolinoElemento> elementi = dato.getCedolinoElementoArray();  
    	    	if(elementi!=null){
	    	    	for(CedolinoElemento elemento: elementi) {
	    	    		CedolinoElemento.delete(elemento);
	    	    	}
    	    	}
    			Assenza.deleteAll(dato);
    			Presenza.deleteAll(dato);
    			DrCausalecontribagg.delete(dato);
    			// Removing it from the position's relationship list keeps the in-memory position
    			// from still listing the deleted record.
    			posLav.removeFromDatoretributivoArray(dato);
				CayennePoConnection.getDataContext().deleteObject(dato);
				CayennePoConnection.myCommit(0);

			} catch (Exception e) {
				// An exception is printed and not rethrown, so deleteAll still counts this record
				// and the caller gets no error.
				e.printStackTrace();
			}
    		
    	}
   }

    /**
	 * @return sempre true
     */
	public boolean canDelete() {

		boolean b = false;
		boolean bStatus = true;

		if (bStatus) { 
			b = true;
		} else {
			Global.showWarning("Impossibile eliminare il dato"); // TODO
		}
		return true;
	}
	
	/**
	 * @param pos_sub
	 * @return i dati retributivi di una posizione, restituisce null se l'argomento fornito è null
	 */
	public static List<Datoretributivo> getAll(Posizionesubordinato pos_sub) {
		List<Datoretributivo> list = null;
		// A null position gives null rather than an empty list.
		if( pos_sub != null) {
			Integer idposizione = pos_sub.getIdposizione();	
			list = Datoretributivo.getAll(idposizione);
		}
		return list;
	}
	
	/**
	 * @param pos
	 * @return i dati retributivi di una posizione, restituisce null se l'argomento fornito è null
	 */
	public static List<Datoretributivo> getAll(Posizionelavoratore pos) { 
		List<Datoretributivo> list = null;
		if(pos!=null) {
			Integer idposizione = pos.getIdposizione();	
			list = Datoretributivo.getAll(idposizione);
		}
		return list;
	}

	/**
	 * Returns the records of a position ordered by id, or null for a null id. Because getNewId
	 * reuses the lowest free slot, id order need not be creation order.
	 */
	public static List<Datoretributivo> getAll(Integer idposizione) {
		List<Datoretributivo> list=null;
		
		if (idposizione!=null) 
		{			
			String query =   "SELECT * FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = "+idposizione + " ORDER BY IDDATORETRIBUTIVO"; 
			SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class,query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		
		return list;	
	}

	/**
	 * Takes the first id with no stored record, probing K * idpos, K * idpos + 1 and so on, with
	 * one query per probe. Reaching the last slot of the block throws: for idpos 7, ids 70 to 78
	 * are usable and 79 fails, and with 70 and 71 taken the result is 72.
	 */
	public static Integer getNewId(int idpos) {
		int newid = K * idpos;
		boolean bContinue = false;
		while (!bContinue) {
			if (existId(newid)) {
				newid++;
			} else {
				bContinue = true;
			}
		}
		// The limit check runs after the scan, so a scan that ends on the last slot or beyond is
		// rejected even if that id is free.
		if (newid >= idpos * K + K - 1) {
			newid = 0;
			throw new RuntimeException("Impossibile generare un identificativo valido (a)");
		} else if (!bContinue) {
			newid = 0;
			throw new RuntimeException("Impossibile generare un identificativo valido (b)");
		}
		return newid;
	}

	private static boolean existId(int pk) {
		boolean b = false;
		Datoretributivo result = Datoretributivo.get(pk);
		if(result != null){
			b = true;
		}
		return b;
	}

	//****************************
	// DATO RETRIB: EURISTICHE
	//****************************

    public static Datoretributivo _createAndCommitDatoRetribEApplicaEuristica(Posizionesubordinato pos_sub) {
		// Chooses the worker type from the previous one or the default, then creates the record
		// with the date heuristics. The commits happen inside those helpers; this method issues
		// none of its own.
		InpsTipolavoratore tipoLav = getTipoLavEuristico(pos_sub);
		Datoretributivo dato_new = Datoretributivo._createEApplicaEuristicaSulleDate(pos_sub,tipoLav);
		return dato_new;
	}

	/**
	 * Crea un nuovo dato retributivo per la posizione fornita e lo aggiorna sul db.
	 * @return il nuovo dato retributivo
	 */
	public static Datoretributivo _createAndCommitDatoRetribEApplicaEuristica(Posizionesubordinato pos_sub, InpsTipolavoratore tipoLav) {
		Datoretributivo dato_new = Datoretributivo._createEApplicaEuristicaSulleDate(pos_sub,tipoLav);
		// Saves what the helpers left uncommitted, such as the rows that initTrattPens creates.
		CayennePoConnection.myCommit(0);
		return dato_new;
	}

	/**  Crea un nuovo dato retributivo per la posizione fornita e assegna la data del periodo uguale alla posizione.
	 * @return il nuovo dato retributivo
	 */
	public static Datoretributivo _createEApplicaEuristicaSulleDate(Posizionesubordinato pos_sub, InpsTipolavoratore tipo) {

		// Crea un nuovo dato retributivo per la posizione fornita e assegna la data del periodo uguale alla posizione.
		Datoretributivo datoretributivo = Datoretributivo._create2(pos_sub.getToPosizionelavoratore(), tipo);

		// Determina e setta il periodo retributivo
		setEuristica1(pos_sub, datoretributivo);

		// Determina e setta il nuovo periodo retributivo
		setEuristica2(pos_sub, datoretributivo);

		// Runs after both date heuristics, so the new record has already been committed and is
		// counted. Profile-driven incentives, credit contributions, ANF and pension rows are
		// created only when the position holds at most this one record; a position that already
		// had a record gets none of them.
		if (Datoretributivo.isThereMoreOnSameMonth(pos_sub) == false) { // non c'è più di un dato nel mese
			datoretributivo.creaIncentiviDaProfilo();
			datoretributivo.creaAltriContribACreditoDaProfilo();
			datoretributivo.crateAnfFromProfiloAnf();
			
			BigDecimal ggStimati = Consts.BD_ZERO; // TODO !!!!
			datoretributivo.initTrattPens(ggStimati);
		}
		
		return datoretributivo;
	}

	/**
	 * Creates the pensioner rows only when a pension profile exists and its non-cumulable
	 * allowance is above zero, chaining getOrCreate from pensioner to deduction to funds with the
	 * profile's cause. No commit is issued here.
	 */
	public void initTrattPens(BigDecimal gg) {
		// pensionamento
		Profilolavoratore profilo = getProfilolavoratore();
		Profiloprevidenzialepensione profiloPervPens = Profiloprevidenzialepensione.get(profilo);
		if (profiloPervPens != null) {
			BigDecimal assegno = profiloPervPens.getAssegnononcomulabile();
			if (MathUtils.isGreaterThanZero(assegno)) {
				Lavpensionato lavPensionato = Lavpensionato.getOrCreate(this); // TODO, sarà sempre a TRUE? O per i figurativi è a FALSE ?
				Lavpenstrattenuta trattPens = Lavpenstrattenuta.getOrCreate(lavPensionato);

				DrCausaletrattpens drCausaleTrattPens = profiloPervPens.getToDrCausaletrattpens();
				Fondidiversi.getOrCreate(trattPens, drCausaleTrattPens);// NULL??
				
			}
		}
	}

	/**
	 * Delegates to the static version with this record.
	 */
	public Anf crateAnfFromProfiloAnf(){
		return crateAnfFromProfiloAnf(this);
	}

	/**
	 * Creates a credit contribution row for each cause linked to the worker's previdential
	 * profile, skipping links without a cause, and commits after each one.
	 */
	private void creaAltriContribACreditoDaProfilo() {
		Profiloprevidenziale profilo_prev = this.getProfiloPrev();
		List<ProfiloprevDrcausaleacredito> listPd = ProfiloprevDrcausaleacredito.getList(profilo_prev);
		if (listPd != null) {
			for (ProfiloprevDrcausaleacredito pd : listPd) {
				DrCausaleacredito causale = pd.getToDrCausaleACredito();
				if (causale != null) {
					Altreacredito.getOrCreate(this, causale);
					CayennePoConnection.myCommit(0);
				}
			}
		}	
	}

	/**
	 * An incentive is created only when the profile link has both a type and a funding body, with
	 * a commit per created row.
	 */
	private void creaIncentiviDaProfilo() {
		Profiloprevidenziale profilo_prev = this.getProfiloPrev();
		List<ProfiloprevDrtipoincentivo> listPi = ProfiloprevDrtipoincentivo.getList(profilo_prev);
		if(listPi!=null){
			for(ProfiloprevDrtipoincentivo pi: listPi) {
				DrTipoincentivo tipoIncentivo = pi.getToTipoIncentivo();
				DrEntefinanziatore enteFinanz = pi.getToEnteFinanziatore();
				if(tipoIncentivo!=null && enteFinanz!=null){
					DrIncentivo.getOrCreate(this, tipoIncentivo, enteFinanz);
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	/**
	 * getOrCreate may create the previdential profile as a side effect of reading it.
	 */
	private Profiloprevidenziale getProfiloPrev() {
		Lavoratore l = this.getLavoratore();
		Profilolavoratore profilo_lav = l.getToProfilolavoratore();
		Profiloprevidenziale profilo_prev = Profiloprevidenziale.getOrCreate(profilo_lav);
		return profilo_prev;
	}

	/**
	 * Sets the period to the position's reference month, passes both ends through the hire and
	 * termination normalizers, and commits. setEuristica2 then relies on this committed state.
	 */
	private static void setEuristica1(Posizionesubordinato pos_sub, Datoretributivo dato) {
		// Determina e setta il periodo retributivo pari alla posizione (TODO controllare il caso dell'alter ego es. assunta il 3)
		Short mese = pos_sub.getMeseriferimento();
		Integer anno = pos_sub.getAnnoriferimento();
		Date dal = DateUtils.getDataInizioMese(mese, anno);
		dal = Posizionesubordinato.normalizzaConAssunzione(pos_sub, dal);

		Date al = DateUtils.getDataFineMese(mese, anno);
		al = Posizionesubordinato.normalizzaConCessazione(pos_sub, al);
		dato.setDal(dal);
		dato.setAl(al);
		
		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Counts the position's records through the no-cache list, so it sees records committed
	 * moments before, such as the one being created; the name mentions the month, but the count is
	 * per position.
	 */
	public static boolean isThereMoreOnSameMonth(Posizionesubordinato pos_sub){
		boolean b = false;
		List<Datoretributivo> list = pos_sub.getDatoretributivoArrayNoCache();
		if (list != null && list.size() > 1) {
			b = true;
		}
		return b;
	}
	
	/**
	 * True when the worker has more than one worker position in the position's reference month and
	 * year.
	 */
	public static boolean isThereMoreDiffPosition(Posizionesubordinato pos_sub) {
		boolean b = false;
		int anno = pos_sub.getAnnoriferimento();
		int mese = pos_sub.getMeseriferimento();
		Lavoratore lav = Lavoratore.get(pos_sub.getIdlavoratore());
		List<Posizionelavoratore> list = Posizionelavoratore.getListPosizioniMese(lav, mese, anno);
		if (list != null && list.size() > 1) {
			b = true;
		}
		return b;
	}

	/**
	 * Returns null unless the record exists, its profile meets the ANF requirements and the worker
	 * has an ANF profile. In that case it ensures the ANF management row and the position's ANF,
	 * copies the ANF type from the profile and commits.
	 */
	public static Anf crateAnfFromProfiloAnf(Datoretributivo dato) {
		Anf anf = null;
		if(dato!=null){
			Lavoratore l = dato.getLavoratore();
			Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(dato.getToPosizionelavoratore().getToProfilolavoratore());
			if (profiloPrev!=null && profiloPrev.haRequisitiAnf()) {				
				Profiloanf profiloAnf = Profiloanf.get(l); 
				if (profiloAnf != null) {
					Gestioneanf.getOrCreate(dato);
					anf = Anf.getOrCreate(dato.getToPosizionesubordinato());
					InpsTipoanf tipo_anf = profiloAnf.getToInpsTipoanf();
					anf.setToInpsTipoanf(tipo_anf);
					CayennePoConnection.myCommit(0);
				}
			}
		}
		return anf;
	}

	/** Determina e setta il periodo retributivo
	 *  Se nella posizione c'è più di un dato retributivo , setta il periodo della posizione col periodo del primo dato retributivo.
	 *  Se c'è più di una posizione nel mese (alter ego), setta il periodo del primo dato retributivo della prima posizione
	 */
	private static void setEuristica2(Posizionesubordinato possub, Datoretributivo datoretributivo) { // TODO controllare il caso dell'alter ego es. assunta il 3
		 
		// When the position has several records, or the worker has several positions in the month,
		// the new record is moved to the uncovered edge of the month. The min/max dates found are
		// compared with the month bounds. If the earliest start is after day 1, the record spans
		// day 1 to the day before that start. Otherwise, if the latest end is before the last day,
		// it spans the day after that end to month end. With a record covering 1 to 15 of a 30-day
		// month, the new one becomes 16 to 30.
		boolean b1 = isThereMoreOnSameMonth(possub);	// Ce n'è più di una nel mese (!)			
		boolean b2 = isThereMoreDiffPosition(possub);		// Ce n'è più di una nel mese (l'una deve essere terminata e l'altra ancora iniziata!)
		Date dal = null;
		Date al = null; 

		if (possub != null && (b1 || b2)) {

			Calendar calStart = null;
			Calendar calEnd = null;
			Posizionelavoratore pos_lav = possub.getToPosizionelavoratore();
			int mese = pos_lav.getMeseriferimento();
			int anno = pos_lav.getAnnoriferimento();
			Calendar iniziomese = DateUtils.getCalFirstDayOfMonth(mese, anno);
			Calendar finemese = DateUtils.getCalLastDayOfMonth(mese, anno);

			// Multiple records take precedence over multiple positions; the second case is looked
			// at only when the first is false.
			if (b1) { // Ce n'è più di una nel mese (!)
				calStart = pos_lav.getCalDatoRetribMinAssolutoMese(); // Data Min di dal
				calEnd = pos_lav.getCalDatoRetribMaxAssolutoMese();   // Data Max di al

			} else if (b2) { // Ce n'è più di una nel mese (l'una deve essere terminata e l'altra ancora iniziata!)

				Subordinato sub = possub.getToSubordinato();
				List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, mese, anno); // ORDER BY DAL ? TODO
				// Normalmente in questo progetto dovrebbe esserne una sola
				Posizionesubordinato possub2 = ListUtils.getFirst(posizioni);

				Posizionelavoratore poslav2 = possub2.getToPosizionelavoratore();
				calStart = poslav2.getCalDatoRetribMinAssolutoMese();
				calEnd = poslav2.getCalDatoRetribMaxAssolutoMese();
			}
			
			// If either bound is missing, or the existing records already span the whole month,
			// the dates set by setEuristica1 stay as they are.
			if (calStart != null && calEnd != null) {
				Calendar calDal = null;
				Calendar calAl = null;

				if (calStart.compareTo(iniziomese) > 0) {
					calDal = iniziomese;
					calAl = DateUtils.getYesterdayInMonth(calStart);
				} else if (calEnd.compareTo(finemese) < 0) {
					calDal = DateUtils.getTomorrowInMonth(calEnd);
					calAl = finemese;
				}
				if (calDal != null && calAl != null) {
					dal = calDal.getTime();
					al = calAl.getTime();
					datoretributivo.setDal(dal);
					datoretributivo.setAl(al);
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	/**
	 * @return Le settimane utili (ore retribuite / ore settimanali del contratto) per i subordinati, altrimenti null
	 */
	public BigDecimal calcSettimaneUtili() {

		// Divides paid hours by the contract's weekly hours, so 160 paid hours at 40 a week give
		// 4; null for non-subordinate positions or when paid hours are not set yet.
		BigDecimal settimane = null;

		if (this.getToPosizionelavoratore().isSub()) {

			Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
			Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
			BigDecimal ore_sett_contratto = coeff.getOresettimana();

			BigDecimal ore_retrib = this.getOreretribuite();
			if (ore_retrib != null) {
				settimane = ore_retrib.divide(ore_sett_contratto, MathUtils.defaultContext);
			}
		}

		return settimane;
	}

	/**
	 * Converts paid hours into days by dividing them by daily contract hours. For effective
	 * subordinates, daily hours are weekly hours over a fixed 6 days. For the others, they are
	 * monthly hours over the monthly day divisor. With 40 weekly hours that is 6.6667 a day, so
	 * 120 paid hours give 18 days.
	 */
	public BigDecimal calcGiorniUtili() {

		BigDecimal giorni = null;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
		BigDecimal ore_mese_contratto = coeff.getOrario(); // NOTA: potrebbe essere anche a NULL!
		BigDecimal ore_retribuite_mese = this.getOreretribuite();

		// Domestic workers without monthly contract hours get null unless they are vertical
		// part-time.
		if (ore_mese_contratto == null && pos_sub.getToLavoratore().isLavDomestico() && ! pos_sub.isParttimeVerticale()) {
			return null;
		}

		if (this.getToPosizionelavoratore().isSub()) {

			BigDecimal ore_giorno_contratto = null;
			BigDecimal ore_retribuite_mese_ccnl_pt = null;
			
			try {

				BigDecimal pt = pos_sub.getParttimeorario(); // TODO
				BigDecimal giorni_mese_contratto = coeff.getGiornaliero();
				if (pos_sub.getToSubordinato().isEffettivo()) { // (I) TODO CONTROLLARE
					BigDecimal gg_sett = new BigDecimal("6"); // TODO
					BigDecimal hh_sett = coeff.getOresettimana();
					ore_giorno_contratto = hh_sett.divide(gg_sett, MathUtils.defaultContext);
					// Monthly hours scaled by the part-time value are preferred; without them the
					// day divisor times daily hours times part-time is used.
					if (ore_mese_contratto != null) {
						ore_retribuite_mese_ccnl_pt = ore_mese_contratto.multiply(pt);
					} else if (giorni_mese_contratto != null) {						
						ore_retribuite_mese_ccnl_pt = giorni_mese_contratto.multiply(ore_giorno_contratto).multiply(pt);
					}
				} else {
					if (ore_mese_contratto != null && giorni_mese_contratto != null) {
						ore_giorno_contratto = ore_mese_contratto.divide(giorni_mese_contratto, MathUtils.defaultContext);
						ore_retribuite_mese_ccnl_pt = ore_mese_contratto.multiply(pt); // TODO NOTA: SCARTA???
					} else {
						Global.showWarning("Errore nella configurazione dei divisori mensili");
					}
				}
				
				// A monthly-salaried position counts the contract hours scaled by part-time in
				// place of the stored paid hours.
				if (pos_sub.isMensilizzato()) {
					ore_retribuite_mese = ore_retribuite_mese_ccnl_pt;
				}
				
				// With no positive daily hours the result stays null; any exception is printed and
				// also leaves null.
				if (MathUtils.isGreaterThanZero(ore_giorno_contratto)) {
					giorni = ore_retribuite_mese.divide(ore_giorno_contratto, MathUtils.defaultContext);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return giorni;
	}

	// Numero di settimane del periodo retributivo, riproporzionato al part-time
	public BigDecimal contaSabatiInps() {
		// Counts the weeks that splitInWeeks cuts from the pay interval and multiplies by the
		// position's part-time value, so 5 weeks with a value of 0.5 give 2.5.
		BigDecimal settimane = null;		
		TimeIntervalPaghe ti = this.getTimeIntervalPaghe();
		if(ti!=null){
			List<TimeInterval> list2 = ti.splitInWeeks();
			int s = ListUtils.getSize(list2);
			settimane = Conversion.toBigDecimal(s);
			
			BigDecimal pt = this.getToPosizionesubordinato().getParttimeorario();
			settimane = settimane.multiply(pt);
		}
		return settimane;
	}
	
	//**********************
	// INTERVALLI
	//**********************

	@Deprecated
	public static Datoretributivo getEuristico(Posizionelavoratore pos_lav){
		// Returns the first record of the position, whatever its dates.
		Datoretributivo dato = pos_lav.getFirstDatoRetributivo();
		return dato;
	}

	/**
	 * Resolves the holiday's date in the position's reference year and returns the record covering
	 * it, else the position's first record.
	 */
	@Deprecated
	public static Datoretributivo getEuristico(Posizionelavoratore posizioneLavoratore, Festivita festa) {
		Posizionesubordinato posSub = posizioneLavoratore.getToPosizionesubordinato();
		Date data = festa.getDataPerAnno(posSub.getAnnoriferimento());
		return Datoretributivo.getPerOrDefault(posSub, data);
	}

	/**
	 * @param iddato
	 * @return il dato retributivo relativo all'id fornito o null se non trovato
	 */
	public static Datoretributivo get(Integer iddato) {
		// Returns the record with the given id, or null when the query finds none.
		Datoretributivo dato = null;
		List<Datoretributivo> list=null;
		String query =   "SELECT * FROM DATORETRIBUTIVO WHERE IDDATORETRIBUTIVO = "+iddato;
		SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class,query);
		list = CayennePoConnection.performQuery(rawSelect);
		if(list != null && list.size()>0)
		{
			dato = list.get(0); 
		}
		return dato;	
	}
	
	/**
	 * @param pos_sub
	 * @param d
	 * @return Il dato retributivo della posizione entro cui cade la data specificata, o null, se non ne è stato trovato nessuno
	 */
	public static Datoretributivo getPer(Posizionesubordinato pos_sub, Date d) {
		// Returns the position's record whose dal/al include the date, taking the latest dal when
		// several match, or null when none does; the date is formatted for Firebird before being
		// embedded in the query.
		Datoretributivo dato = null;
		String strDate = FirebirdSQL.date2StringFirebird(d);
		String query = "SELECT * FROM DATORETRIBUTIVO WHERE DAL <= '"+strDate+ "' AND AL >= '" + strDate + "' AND IDPOSIZIONE = "+ pos_sub.getIdposizione() 
		+" ORDER BY DAL DESC"; // TODO: se elementi sovrapposti (caso errato), restituisce il più recente
		SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class,query);
		List<Datoretributivo> list = CayennePoConnection.performQuery(rawSelect); 
		if (list != null && list.size() > 0) {
			dato = list.get(0);
		}
		return dato;
	}

	/**
	 * Creates a record for a parasubordinate position with the worker type fetched by a fixed id
	 * and with the position's own dates; nothing is committed here.
	 */
	public static Datoretributivo _create(Posizioneparasubordinato pos_para) {
		Posizionelavoratore posLav = pos_para.getToPosizionelavoratore();
		InpsTipolavoratore tipo = InpsTipolavoratore.get("0"); // TODO
		Datoretributivo datoretributivo = _create2(posLav, tipo);
		Date dal = pos_para.getDal();
		Date al = pos_para.getAl();
		datoretributivo.setDal(dal);
		datoretributivo.setAl(al);
		return datoretributivo;
	}
	
	/**
	 * Crea un dato retributivo per la posizione fornita
	 * @param pos
	 * @param inpsTipolavoratore
	 * @return il nuovo dato retributivo
	 */
	private static Datoretributivo _create2(Posizionelavoratore pos, InpsTipolavoratore inpsTipolavoratore){
		
		// Registers a new object in the shared context, gives it the next free id of the
		// position's block, and links position and worker type. Subordinate positions also get a
		// Datoparticolare. No commit is issued.
		Datoretributivo datoretributivo = null;
	    
	    datoretributivo = CayennePoConnection.getDataContext().newObject(Datoretributivo.class);
	    int idpos = pos.getIdposizione();
	    Integer newid = getNewId(idpos);
	    datoretributivo.setIddatoretributivo(newid);
	    datoretributivo.setToPosizionelavoratore(pos); // TODO Forse addToPoszioneLavoratore???
	    datoretributivo.setToInpsTipolavoratore(inpsTipolavoratore);  // Si potrebbe cambiare automaticamente quando si cambia l'orario con l'euristica del p.t. e al crescere delle ore setta tempo pieno!
	    
	    if(pos.isSub()){
			Datoparticolare.create(datoretributivo);
	    }
	    
	    return datoretributivo;
	}
	
	/**
	 * @post: Se è un lavoratore parasubordinato e dal oppure al sono a null, vengono presi dalla posizione e scritti nel dato retributivo.
	 * @return TimeIntervalPagheDettaglio
	 */
	public TimeIntervalPagheDettaglio getTimeIntervalPagheDettaglio() {
		// Pairs the pay interval with the subordinate position's contract detail; the dal/al
		// fill-in described above happens in getTimeInterval.
		TimeIntervalPagheDettaglio tipDettaglio = null; 		
		TimeIntervalPaghe tip = this.getTimeIntervalPaghe();
		Contrattodettaglio dettaglio = this.getToPosizionesubordinato().getToContrattodettaglio();
		tipDettaglio = new TimeIntervalPagheDettaglio(dettaglio, tip);
		return tipDettaglio;
	}
	
	/**
	 * @post: Se è un lavoratore parasubordinato e dal oppure al sono a null, vengono presi dalla posizione e scritti nel dato retributivo.
	 * @return TimeIntervalPaghe
	 */
	public TimeIntervalPaghe getTimeIntervalPaghe() {
		// Wraps this record's interval with its worker into a TimeIntervalPaghe.
		TimeIntervalPaghe tip = null ;
		TimeInterval ti = getTimeInterval();
		Lavoratore l = this.getLavoratore();
		tip = new TimeIntervalPaghe(l, ti);
		return tip;
	}

	/**
	 * Builds the Mese that subCalcAssenze uses to obtain the holidays in force.
	 */
	public Mese getMese() {
		Mese mese = Mese.factory(this.getToPosizionelavoratore(), this.getTimeInterval()); // TODO
		return mese;
	}
	
	/**
	 * @post: Se è un lavoratore parasubordinato e dal oppure al sono a null, vengono presi dalla posizione e scritti nel dato retributivo.
	 * @return TimeInterval
	 */
	public TimeInterval getTimeInterval() {

		// For parasubordinate positions, a missing dal or al is copied from the parasubordinate
		// position and committed at once, so reading the interval can write to the database. For
		// other positions, null dates reach TimeInterval.factory unchanged.
		TimeInterval ti = null ;
		
		Date dal = this.getDal();
		Date al = this.getAl();
		
		if (dal == null)
		{
			Date dal2 = null;
			Posizionelavoratore pos = this.getToPosizionelavoratore();
			if (pos.isPara()) {
				dal2 = pos.getToPosizioneparasubordinato().getDal();
				this.setDal(dal2);
				CayennePoConnection.myCommit(0);
				dal = dal2;
			} 
		}

		if (al == null)
		{	
			Date al2 = null;
			Posizionelavoratore pos = this.getToPosizionelavoratore();
			if (pos.isPara()) {
				al2 = pos.getToPosizioneparasubordinato().getAl();
				this.setAl(al2);
				CayennePoConnection.myCommit(0);
				al = al2;
			} 
		}
			
		ti = TimeInterval.factory(dal, al);
		return ti;
	}
	
	/**
	 * 
	 * @param posizioneMensile
	 * @param tipo
	 * @return true se per la posizione in esame non c'è ancora un dato retributivo con lo stesso tipo specificato
	 */
	@SuppressWarnings("unchecked")
	public static boolean isUnico(Posizionesubordinato posizioneMensile, InpsTipolavoratore tipo) {
		
		// A null position or type throws instead of returning a result; the query checks the
		// position id together with the worker type id.
		boolean b = false;
		if (posizioneMensile != null && tipo != null) {
			Integer idposizione = posizioneMensile.getIdposizione();
			String idtipo = tipo.getIdinpstipolavoratore();

			String query = "SELECT * FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = " + idposizione
					+ " AND IDINPSTIPOLAVORATORE = '"	+ idtipo + "'";
			SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class, query);
			List<Datoretributivo> list = CayennePoConnection.performQuery(rawSelect);
			if (list == null || list.size() < 1) {
				b = true;
			}
			
		} else {
			String str = "Verifica univocità: posizione = "+posizioneMensile+" tipo lav = "+tipo;
			throw new RuntimeException(str);
		}
		return b;
	}
	
	/**
	 * @return descrizione dal/al
	 */
	public String toString2() {
		// Formats the record's period as "Dal <dal> al <al>".
		String desc = "Dal " + DateUtils.date2String(this.getDal());
		desc = desc + " al " + DateUtils.date2String(this.getAl());
		return desc;
	}

	/**
	 * @return L'oggetto calendario associato alla data iniziale del dato retributivo. 
	 * Se la data risulta nulla, restituisce null
	 */
	public Calendar getFirstDayCal(){
		// Returns null when dal is not set, otherwise a Calendar for it.
		Calendar cal = null;
		Date dal = this.getDal();
		if(dal != null){
			cal = DateUtils.date2Calendar(dal);
		}
		return cal;
	}
	
	/**
	 * @return L'oggetto calendario associato alla data finale del dato retributivo. 
	 * Se la data risulta nulla, restituisce null
	 */
	public Calendar getLastDayCal(){
		Calendar cal = null;
		Date al = this.getAl();
		if(al != null){
			cal = DateUtils.date2Calendar(al);
		}
		return cal;
	}

	/**
	 * Deletes each record through delete and counts every attempt, then replaces the count with
	 * what myCommit returns for it; a null list gives 0.
	 */
	public static int deleteAll(List<Datoretributivo> list) {
		int n = 0;
		if (list != null)
		{
			for (Datoretributivo datoretributivo: list) {
		    	Datoretributivo.delete(datoretributivo);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;		
	}

	/**
	 * Month and year of reference come from the worker position, not from this record's dates.
	 */
	protected int getMeseRif(){
		Short s = this.getToPosizionelavoratore().getMeseriferimento();
		int mese = MathUtils.short2Int(s);
		return mese;
	}
	
	protected int getAnnoRif(){
		Integer a = this.getToPosizionelavoratore().getAnnoriferimento();
		int anno = MathUtils.integer2int(a);
		return anno;
	}
	
	public Lavoratore getLavoratore(){
		Lavoratore l = this.getToPosizionelavoratore().getToLavoratore();
		return l;
	}
	
	/**
	 * True when both dates are set and dal is before or the same day as al, so a one-day period
	 * counts as valid.
	 */
	public boolean isIntervalloOk() {
		boolean b = false;
		Date dal = this.getDal();
		Date al = this.getAl();
		if(dal !=null && al !=null){
			Calendar calDal = DateUtils.date2Calendar(dal);
			Calendar calAl = DateUtils.date2Calendar(al);
			if(calDal.before(calAl) || DateUtils.areEqual(calDal, calAl)){
				b = true;
			}
		}
		return b;
	}

	// TODO: aggiungere in getAll il gg di riferimento del mese!!
	public static List<Integer> getIdList(Posizionesubordinato pos_sub) {
		// Lists the ids in the order of the position's no-cache record list; a null position gives
		// null.
		List<Integer> list = null;
		if(pos_sub!=null){
			list = new ArrayList<>();
			List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
			for(Datoretributivo dato: dati){
				Integer iddato = dato.getIddatoretributivo();
				list.add(iddato);
			}
		}
		return list;
	}

	/**
	 * Concatenates the records of each of the worker's positions in the year; the result is an
	 * empty list, not null, when there are no positions.
	 */
	public static List<Datoretributivo> getList(Lavoratore lav, int anno) {
		List<Datoretributivo> list = new ArrayList<>(); 
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioniAnno(lav, anno);
		if (posizioni != null) {
			for (Posizionelavoratore pos_lav : posizioni) { // TODO
				List<Datoretributivo> l2 = pos_lav.getDatoretributivoArrayNoCache();
				list = ListUtils.merge(list, l2);
			}
		}
		return list;
	}
	
	/**
	 * Same as the yearly version, restricted to the positions of the given month.
	 */
	public static List<Datoretributivo> getList(Lavoratore lav, int mese, int anno) {
		List<Datoretributivo> list = new ArrayList<>(); 
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioniMese(lav, mese, anno);
		if (posizioni != null) {
			for (Posizionelavoratore pos_lav : posizioni) {
				List<Datoretributivo> l2 = pos_lav.getDatoretributivoArrayNoCache();
				list = ListUtils.merge(list, l2);
			}
		}
		return list;
	}

	/**
	 * Spans from the dal of the first record to the al of the last in the monthly list, counting
	 * any gap between records as days too; null when the worker has no records that month.
	 */
	public static List<Calendar> getDaysBetween(Lavoratore lav, int mese, int anno) {
		List<Calendar> days = null;
		List<Datoretributivo> list = Datoretributivo.getList(lav, mese, anno);
		if (ListUtils.isNotEmpty(list)) {
			Datoretributivo datoRetribStart = ListUtils.getFirst(list);
			Datoretributivo datoRetribEnd = ListUtils.getLast(list);
			Date dal = datoRetribStart.getDal();
			Date al = datoRetribEnd.getAl();
			days = DateUtils.getDaysBetween(dal, al);
		}
		return days;
	}

	/**
	 * Counts the days returned by getDaysBetween.
	 */
	public static int countDaysBetween(Lavoratore lav, int mese, int anno) {
		List<Calendar> days = getDaysBetween(lav, mese, anno);
		return ListUtils.getSize(days);
	}

	/**
	 * return '0' -> Ok (o intervalli non specificati)
	 * return '-4' -> uno degli intervalli non è valido
	 * altrimenti il risultato di TimeInterval.checkIntervals
	 */
	public static int tiAreOk(Lavoratore l, int mese, int anno) {
		// Walks the month's records. An invalid interval stops the walk with -4. A record with a
		// missing date stops it with 0, even after valid ones. When every record has both dates,
		// checkIntervals judges the collected intervals. An empty month also gives 0, which
		// getErrorMessage reports as a missing period.
		int result = 0;
		boolean bStop = false;
		List<TimeInterval> array = new ArrayList<>();
		List<Datoretributivo> list = Datoretributivo.getList(l, mese, anno);
		Iterator<Datoretributivo> iter = list.iterator(); 
		while (iter.hasNext() && !bStop) {
			Datoretributivo dato = iter.next();
			Date start = dato.getDal();
			Date end = dato.getAl();
			if(start != null && end !=null){
				boolean b = DateUtils.isIntervalCorrect(start, end);
				if (b) {
					TimeInterval ti = TimeInterval.factory(start, end);
					array.add(ti);
				} else {
					result = -4;
					bStop = true;
				}
			} else {
				bStop = true;
			}
		}

		if (!bStop) {
			// Verifica che non abbia intervalli sfasati, overlapping, ecc 
			if(array.size()>0) {
				result = TimeInterval.checkIntervals(array);
			} else {
				result = 0;
			}
		}

		return result;
	}


	/**
	 * A null date is out of range.
	 */
	public boolean inRange(Calendar cal){
		boolean b = false;
		if (cal != null) {
			TimeIntervalPaghe ti = this.getTimeIntervalPaghe();
			b = ti.isDateInRange(cal);
		}
		return b;
	}
	
	/**
	 * @param dato
	 * @param ti
	 * @return true se il periodo specificato è stato interamente lavorato in base al dato retributivo in input.
	 */
	public static boolean isPeriodoInteramenteLavorato(Datoretributivo dato, TimeInterval ti) {
		// da testare		
		boolean b = false;
		// Mutual containment means the two intervals are equal, e.g. 1-31 January against 1-31
		// January, while 1-30 January is contained but not equal.
		TimeInterval ti2 = dato.getTimeInterval();
		b = ti.isIn(ti2) && ti2.isIn(ti); // TODO vedere (da capire)
		return b;
	}

	/**
	 * @param impresa
	 * @param mese
	 * @param anno
	 * @return  la lista dei dati retributivi per l'impresa, mese, anno specificati
	 */
	public static List<Datoretributivo> getList(Impresa impresa, int mese,int anno) {

		// Joins each record to its worker position to filter by company, month and year; a null
		// company gives null.
		List<Datoretributivo> list=null;
		
		if (impresa!=null ) 
		{
			Integer idimpresa = impresa.getIdimpresa();
			
			String query =   "SELECT Datoretributivo.* FROM Datoretributivo, POSIZIONELAVORATORE WHERE Datoretributivo.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = "+anno+ " AND POSIZIONELAVORATORE.MESERIFERIMENTO = "+mese + " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class,query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		
		return list;	
	}
	
	/**
	 * Negative values are stored as zero.
	 */
	public void setImponibileinps(BigDecimal bd) {
		super.setImponibileinps(MathUtils.getPositiveValueOrZero(bd));
	}

	/**
	 * The stored value is read through Ritenute.roundToUnit; getImponibileInpsNonArrotondato gives
	 * the raw value.
	 */
	public BigDecimal getImponibileinps() {
		return Ritenute.roundToUnit(super.getImponibileinps());
	}

	public BigDecimal getImponibileInpsNonArrotondato() {
		BigDecimal bd = super.getImponibileinps();
		return bd;
	}
	
	/**
	 * The employer share is stored in contributiinps1 and the worker share in contributiinps2.
	 */
	public void setContributiinpsDat(BigDecimal bd) {
		BigDecimal bd2 = bd;
		super.setContributiinps1(bd2);
	}

	public void setContributiinpsLav(BigDecimal bd) {
		BigDecimal bd2 = bd;
		super.setContributiinps2(bd2);
	}

	public BigDecimal getContributiinpsDat() {
		BigDecimal bd = super.getContributiinps1();
		return bd;
	}

	public BigDecimal getContributiinpsLav() {
		BigDecimal bd = super.getContributiinps2();
		return bd;
	}

	/**
	 * Falls back to the position's first record when no record covers the date.
	 */
	public static Datoretributivo getPerOrDefault(Posizionesubordinato pos_sub, Date d) {
		Datoretributivo dato = Datoretributivo.getPer(pos_sub, d);
		if (dato == null) {
			dato = Datoretributivo.getEuristico(pos_sub.getToPosizionelavoratore());
		}
		return dato;
	}

	/**
	 * @return La somma delle due quote di contributi inps
	 */
	public BigDecimal getContributiInpsDatELav() {
		// Adds the employer and worker shares.
		BigDecimal bd1 = this.getContributiinpsDat();
		BigDecimal bd2 = this.getContributiinpsLav();
		BigDecimal bd3 = MathUtils.sumWithNull(bd1, bd2);
		return bd3;
	}

	/**
	 * Clears the figures that the update methods and later steps fill in, so they can be
	 * recomputed from scratch.
	 */
	public void clearPresenze() {		
		this.setOredapresenze(null);
		this.setGiornidapresenze(null);
		this.setOrelavord(null);
		this.setGiornilavord(null);		
		this.setOreretribuite(null);
		this.setGiorniretribuiti(null);
		this.setSettimaneinps(null);		
		this.setGiornicontribuiti(null);
		this.setOrecontribuite(null);
	}

	/**
	 * Needs both the ANF of the subordinate position and the ANF management row of this record.
	 */
	public boolean isSoggettoAnf() {
		boolean b = false;
		Anf anf = Anf.get(this.getToPosizionesubordinato()); // TODO Cambiare Anf.get per in input il Dato?
		if(anf!=null){
			Gestioneanf gestione_anf = Gestioneanf.get(this); 
			if (gestione_anf!=null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @param idweek 
	 * @return true se la settimana in esame rientra nel periodo di validità del contratto
	 */
	public boolean includeSettimana(int idweek) {
		// Delegates to WeekDatoRetrib built for the week id and the position's year.
		boolean b = false;
		int anno = this.getToPosizionelavoratore().getAnno();
		WeekDatoRetrib week = new WeekDatoRetrib(this, idweek, anno);
		if (week.isInPeriodoDiValiditaContratto()) {
			b = true;
		} 
		return b;
	}
	
	/**
	 * Deletes the record's weeks and commits only when the lookup returns a list.
	 */
	private static void clearSettimane(Datoretributivo dato){
		List<Settimana> settimane = Settimana.getAll(dato, null);
		if(settimane!=null){
			for(Settimana settimana: settimane){
				Settimana.delete(settimana);
			}
		CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Intersects the given interval with this record's interval.
	 */
	public TimeInterval normalizeTimeInterval(TimeInterval ti)  {
		 TimeInterval ti_dato = this.getTimeInterval();
		 TimeInterval ti2 = TimeInterval.intersect(ti,ti_dato);
		 return ti2;
	}

	private BigDecimal calcGgTotMensilizzati(Posizionesubordinato pos_sub) {
	 TimeIntervalPaghe tip = this.getTimeIntervalPaghe();
	 BigDecimal bd = CalcoloAssenza.calcGgTotMensilizzati(pos_sub, tip);
	 return bd;
	}

	/**
	 * Counts workable days in the pay interval, with the zero-hour day included when the contract
	 * uses the long week for its month days, and converts that count to hours through
	 * CalcoloAssenza.
	 */
	private BigDecimal calcHhTotMensilizzate(Posizionesubordinato pos_sub) {
		TimeIntervalPaghe tip = this.getTimeIntervalPaghe();
		BigDecimal bd = Consts.BD_ZERO;
		boolean includiGiornoZeroOre = pos_sub.getToContrattocoefficiente().isSettimanaLungaPerGiorniMese();
		int n = CalcoloAssenza.countGgNonNormalizzatiPerMensilizzato(pos_sub, tip, includiGiornoZeroOre);
		bd = CalcoloAssenza.calcHhTotMensilizzate(new BigDecimal(n), pos_sub);
		return bd;
	}

	/**
	 * Subordinate, monthly-salaried and full month: the contract day divisor, e.g. 26.
	 * Monthly-salaried for part of the month: the pro-rated count. Effective: presence days. Other
	 * workers: the stored days from presences.
	 */
	public BigDecimal countAllGgDaPresenzeODivisore() {
		BigDecimal gg = null;
		if(this.getLavoratore().isSubordinato()){
			Posizionesubordinato posSub = this.getToPosizionesubordinato();
			if (posSub.isMensilizzato()) {
				if (! posSub.isMeseInteramenteLavorato()) {			
					gg = calcGgTotMensilizzati(posSub); 
				} else {
					final Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
					gg = coeff.getGiornaliero(); 
				}
			} else {
				gg = countAllGgPresenzeOrdEffettive();
			}
		} else {
			gg = this.getGiornidapresenze(); // TODO Pesando le ore dei giorni di riposo... 
		}
		return gg;
	}
	
	/**
	 * Ordinary worked days minus absence first-day fractions: 20 worked days with an absence
	 * starting on a day worked 4 of 8 hours give 20 - 0.5 = 19.5.
	 */
	private BigDecimal countAllGgPresenzeOrdEffettive() {
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato(); // se mensilizzato??????????
		BigDecimal gg = Conversion.toBigDecimal(Presenza.countGiorniLavOrdinario(this)); 
		BigDecimal frazioni = countFrazioniDiGgAssenzeEffInPrimoGiornoAssenza(pos_sub);
		gg = MathUtils.subtractWithNull(gg, frazioni);
		if (pos_sub.getIdtipocalcolo().intValue() == 3) { // TODO Gg di riposo forniti come contrattuali
			
		}
		return gg;
	}

	/**
	 * Returns the worked fraction of the absence's first day, not its complement, and zero when
	 * the worker has no presence that day.
	 */
	public static BigDecimal countFrazioniDiGgPresenzeInPrimoGiornoAssenza(Assenza assenza, boolean mensilizz) {

		BigDecimal frazione = Consts.BD_ZERO;

		Lavoratore lav = assenza.getLavoratore();
		Calendar dal = assenza.getDal();
		
		if (Presenza.is(lav, dal)) {
			frazione = getFrazioneGiornataDiPresenza(assenza.getToPosizionesubordinato(), dal, mensilizz);
		}
		return frazione;
	}
	

	/**
	 * Each absence whose first day also has presences adds 1 minus the worked fraction, and two
	 * absences starting the same day both add; the result is zero when the position has no
	 * absences.
	 */
	public static BigDecimal countFrazioniDiGgAssenzeEffInPrimoGiornoAssenza(Posizionesubordinato pos_sub) { // NON SERVE che sia week, mese è cmq ok perchè dal diventerebbe = all'al
		
		BigDecimal tot = Consts.BD_ZERO;
		List<Assenza> assenze = Assenza.getAll(pos_sub); // Effettive
		Map<Calendar, BigDecimal> map = new HashMap<>();
		
		if (assenze != null) {
			for (Assenza assenza : assenze) {
				Calendar dal = assenza.getDal();
				BigDecimal hh = _countFrazioniDiGgAssenzaInPrimoGiornoAssenza(assenza, null, false); // Mentre per le presenze non si proporziona al parttime!! (NOTA CheckMe)
				if (map.get(dal) != null) {
					BigDecimal subTot = map.get(dal);
					hh = MathUtils.sumWithNull(subTot, hh);
				} 
				map.put(dal, hh);
				tot = MathUtils.sumWithNull(tot, hh);
			}
		}
		return tot;
	}

	/**
	 * A null interval disables the range filter; a first day outside the interval, or without
	 * presences, gives zero. Otherwise 6 worked hours out of 8 give 1 - 0.75 = 0.25.
	 */
	private static BigDecimal _countFrazioniDiGgAssenzaInPrimoGiornoAssenza(Assenza assenza, TimeInterval ti, boolean mensilizz) {
		
		BigDecimal frazione = Consts.BD_ZERO;
		boolean bContinue = true;
		Lavoratore lav = assenza.getLavoratore();
		Calendar dal = assenza.getDal();

		if (ti!=null && !ti.isDateInRange(dal)) {
			bContinue = false;
		}
		
		if (bContinue && Presenza.is(lav, dal)) {
			// assenza.getToPosizionesubordinato() sicuramente è compatibile con ti (per come sono dimensionate settimana e mese.
			BigDecimal bd = getFrazioneGiornataDiPresenza(assenza.getToPosizionesubordinato(), dal, mensilizz); 
			
			frazione = Consts.BD_UNO.subtract(bd); // E' complementare
		}
		return frazione;
	}

	/**
	 * Returns the hours worked on the absence's first day, scaled for a monthly-salaried position,
	 * or zero when that day is outside the interval or has no presences.
	 */
	public static BigDecimal countHhPresenzeInPrimoGiornoAssenza(Assenza assenza, TimeInterval ti, boolean mensiliz) {
		BigDecimal frazione = Consts.BD_ZERO;
		boolean bContinue = true;
		Lavoratore lav = assenza.getLavoratore();
		Calendar dal = assenza.getDal();
		if (ti != null && !ti.isDateInRange(dal)) {
			bContinue = false;
		}
		if (bContinue && Presenza.is(lav, dal)) {
			// assenza.getToPosizionesubordinato() sicuramente è compatibile con ti (per come sono dimensionate settimana e mese.		
			frazione = getHhPresenza(assenza.getToPosizionesubordinato(), dal, mensiliz); 		
		}
		return frazione;
	}

	/**
	 * Worked hours divided by the schedule's hours for that day, e.g. 4 of 8 give 0.5. It is zero
	 * when there are no worked hours, no schedule or no scheduled hours. For a monthly-salaried
	 * position the fraction is multiplied by the first value from getValoreGiornataPerMensilizzo,
	 * so 0.5 with a value of 1.2 becomes 0.6.
	 */
	private static BigDecimal getFrazioneGiornataDiPresenza(Posizionesubordinato pos_sub, Calendar day, boolean mensilizz) {
		
		BigDecimal frazione_giornata = Consts.BD_ZERO;
		BigDecimal hh_presenze_giorno = Presenza.countOreLavOrdinario(pos_sub.getToLavoratore(), day); 

		if(MathUtils.isGreaterThanZero(hh_presenze_giorno)){
			Orario orario = pos_sub.getOrario(); // riflettere cosa succede per i domestici quando cambia orario???
			if (orario != null) { // TODO !!!
				BigDecimal hh_orario_giorno = orario.getOreGiorno(day); 
				if(MathUtils.isGreaterThanZero(hh_orario_giorno)){
					frazione_giornata = hh_presenze_giorno.divide(hh_orario_giorno, MathUtils.defaultContext);
					if(mensilizz && MathUtils.isGreaterThanZero(frazione_giornata)){
						// Proporziona la frazione di gg al valore della giornata per il mensilizzato
						List<BigDecimal> list = CalcoloAssenza.getValoreGiornataPerMensilizzo(pos_sub);
						if(list!=null){
							BigDecimal gg_mensiliz_giorno = list.get(0);
							BigDecimal k = gg_mensiliz_giorno.divide(Consts.BD_UNO, MathUtils.defaultContext);
							frazione_giornata = frazione_giornata.multiply(k);
						}
					}
				}
			}
		}
		return frazione_giornata;
	}

	/**
	 * For a monthly-salaried position the worked hours are scaled by the second value from
	 * getValoreGiornataPerMensilizzo over the day's scheduled hours: 4 hours on an 8-hour day with
	 * a value of 6.6667 become 3.3333. Other positions get the raw worked hours.
	 */
	private static BigDecimal getHhPresenza(Posizionesubordinato pos_sub, Calendar day, boolean mensilizz) {

		BigDecimal hh_presenze_giorno = Presenza.countOreLavOrdinario(pos_sub.getToLavoratore(), day); 
		if (mensilizz && MathUtils.isGreaterThanZero(hh_presenze_giorno)) {
			// riflettere cosa succede per i domestici quando cambia orario???
			BigDecimal hh_orario_giorno = pos_sub.getOrario().getOreGiorno(day);
			if (hh_orario_giorno != null) {
				List<BigDecimal> list = CalcoloAssenza.getValoreGiornataPerMensilizzo(pos_sub);
				if(list!=null) { 
					BigDecimal hh_mensiliz_giorno = list.get(1);
					BigDecimal k = hh_mensiliz_giorno.divide(hh_orario_giorno, MathUtils.defaultContext);
					hh_presenze_giorno = hh_presenze_giorno.multiply(k);
				}
			}
		}
		return hh_presenze_giorno;
	}

	/**
	 * For a monthly-salaried, fully worked month, gives the week's share of monthly hours by
	 * workable days. With 173 hours and 26 divisor days over 22 workable days, k = 26/22. A day is
	 * then 173/26 × k = 7.8636 hours, and a week with 5 workable days gets 39.318, the same as 173
	 * × 5 / 22. Other cases count the ordinary hours worked in the week from the payslip's
	 * presences.
	 */
	public BigDecimal countAllHhPresenzeODivisoreRiproporzionato(Cedolino cedolino, TimeInterval week) {

		BigDecimal hh = null;
		Lavoratore lav = this.getLavoratore();
		Presenze presenze = cedolino.getPresenze();
		if(lav.isSubordinato()){
			Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
			if(pos_sub.isMensilizzato()){
				if(! pos_sub.isMeseInteramenteLavorato()){
					hh = presenze.countOreLavOrdinario(week);
				} else {
					Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
					boolean includiGiornoZeroOre = coeff.isSettimanaLungaPerGiorniMese();

					TimeIntervalPaghe mese_solare = TimeIntervalPaghe.factory(pos_sub.getToLavoratore(), pos_sub.getTimeInterval());  
					int gg_lavorabili_mese = CalcoloAssenza.countGgNonNormalizzatiPerMensilizzato(pos_sub, mese_solare, includiGiornoZeroOre);

					TimeIntervalPaghe periodo_solare =  TimeIntervalPaghe.factory(pos_sub.getToLavoratore(), week);
					int gg_lavorabili_periodo = CalcoloAssenza.countGgNonNormalizzatiPerMensilizzato(pos_sub, periodo_solare, includiGiornoZeroOre);

					// A week without workable days leaves hh null before the part-time scaling.
					if (gg_lavorabili_periodo > 0) {

						BigDecimal gg_mese = coeff.getGiornaliero();
						BigDecimal hh_mese = coeff.getOrario();
						BigDecimal k_gg_normalizzate = gg_mese.divide(new BigDecimal(gg_lavorabili_mese), MathUtils.defaultContext);
						hh_mese.multiply(k_gg_normalizzate, MathUtils.defaultContext);
						BigDecimal hh_giorno = hh_mese.divide(gg_mese, MathUtils.defaultContext).multiply(k_gg_normalizzate, MathUtils.defaultContext);
						hh = hh_giorno.multiply(new BigDecimal(gg_lavorabili_periodo), MathUtils.defaultContext);
					}
					hh = CalcoloAssenza.riproporzionaAlParttime(pos_sub, hh);
				}
			}
			else
			{
				hh = presenze.countOreLavOrdinario(week);
			}
		} else {
			hh = presenze.countOreLavOrdinario(week); // Pesando le ore dei giorni di riposo...
		}
		return hh;
	}
	
	/**
	 * Monthly-salaried, fully worked month: the contract's monthly hours scaled by part-time. When
	 * those are missing, the payslip's static coefficient is used for domestic workers, and
	 * average daily hours times the day divisor otherwise. A partial month uses the pro-rated
	 * hours, effective positions use presence hours, and non-subordinate workers use the stored
	 * hours from presences.
	 */
	public BigDecimal countAllHhPresenzeODivisoreRiproporzionato() {
		BigDecimal hh = null;
		Lavoratore lav = this.getLavoratore();
		if(lav.isSubordinato()){
			Posizionesubordinato posSub = this.getToPosizionesubordinato();
			boolean isMensilizzato = posSub.isMensilizzato();
			if(isMensilizzato){
				if(! posSub.isMeseInteramenteLavorato()){
					hh = calcHhTotMensilizzate(posSub);
				} else {
					final Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
					hh = coeff.getOrario(); // TODO !!! Vedi sotto
					if(hh == null){
						if(lav.isLavDomestico()){
							hh = Cedolino.getCoeffOrarioStatic(posSub);
						} else {
							BigDecimal hhGg = coeff.getOreMedieGgDaContrattoPt(posSub);
							hh = hhGg.multiply(coeff.getGiornaliero());
						}
					} else {
						hh = CalcoloAssenza.riproporzionaAlParttime(posSub, hh);
					}
				}
			}
			else
			{
				hh = Presenza.countOreLavOrdinario(this);
			}
		} else {
			hh = this.getOredapresenze();
		}
		return hh;
	}
	
	/**
	 * True only when the record's interval equals the reference month exactly.
	 */
	public boolean isInteroMeseCoperto() {
		TimeInterval ti_mese = TimeInterval.factoryMese(this.getMeseRif(), this.getAnnoRif());
		return Datoretributivo.isPeriodoInteramenteLavorato(this, ti_mese);		
	}

	/**
	 * Sums the rounded taxable base of each of the worker's records in the year, so the total is a
	 * sum of per-record rounded values.
	 */
	public static BigDecimal fetchImponibileInpsAnno(Lavoratore l, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = Datoretributivo.getList(l, anno); 
		for (Datoretributivo dato : list) {
			BigDecimal imponibile = dato.getImponibileinps();
			tot = MathUtils.sumWithNull(tot, imponibile);
		}
		return tot;
	}
	
	/**
	 * Adds both contribution shares of each record in the year.
	 */
	public static BigDecimal fetchContributiInpsAnno(Lavoratore l, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = Datoretributivo.getList(l, anno);
		for (Datoretributivo dato : list) {

			BigDecimal contrib_lav = dato.getContributiinpsLav();
			BigDecimal contrib_dat = dato.getContributiinpsDat();

			tot = MathUtils.sumWithNull(tot, contrib_lav, contrib_dat);
		}
		return tot;
	}
	
	/**
	 * Subordinates are first checked for a custom rate. The worker shares of the year are then
	 * summed and printed month by month, and the year's decontribution from payslip elements is
	 * subtracted from the total.
	 */
	public static BigDecimal fetchContributiCaricoLavAnno(Lavoratore l, int anno) {
		if (l.isSubordinato()) {
			check(l, anno);
		}
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = Datoretributivo.getList(l, anno);
		System.out.println("Lavoratore : " + l.getCognome());
		for (Datoretributivo dato : list) {
			BigDecimal contrib_lav = dato.getContributiinpsLav();
			System.out.println("Contributi: " + DateUtils.monthToString(dato.getMeseRif()).toLowerCase()+ " " + Money.formatAsStringDefaultZero(contrib_lav));
			tot = MathUtils.sumWithNull(tot, contrib_lav);
		}
		System.out.println("Totale contributi anno lordi: " + Money.formatAsStringDefaultZero(tot));
		BigDecimal decontrib = CedolinoElemento.getTotDecontrib(l, anno);
		System.out.println("Decontribuzione anno : " + Money.formatAsStringDefaultZero(decontrib));
		tot = MathUtils.subtractWithNull(tot, decontrib);
		System.out.println("Totale contributi anno netti: " + Money.formatAsStringDefaultZero(tot));
		return tot;
	}

	/**
	 * Shows one warning per worker position of the year whose first previdential position has a
	 * worker rate equal to 0.0219 and which has payslip elements with id 1198. compareTo ignores
	 * scale, so 0.02190 also matches.
	 */
	private static void check(Lavoratore lav, int anno) {
		List<Posizionelavoratore> listPos = Posizionelavoratore.getList(lav, 0, anno); // controllare!!
		if (listPos != null) {
			for (Posizionelavoratore posLav : listPos) {
				Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, 1);
				if (posPrev != null) {
					BigDecimal aliquotaLav = posPrev
							.getAliquotatotcaricolav();
					BigDecimal bd = new BigDecimal("0.0219");
					if (aliquotaLav != null && aliquotaLav.compareTo(bd) == 0) {
						List<CedolinoElemento> list = CedolinoElemento
								.getList(posLav, 1198);
						if (list != null && list.size() > 0) {
							it.galrodor.swing.beans.Global.showWarning("ATTENZIONE: rilevata aliquota personalizzata in presenza di decontribuzione"
															+ Consts.NEW_LINE
															+ "per il lavoratore "
															+ posLav.getToLavoratore().getCognomeNome()
															+ ", in relazione al mese "
															+ DateUtils.monthToString(posLav.getMese()).toLowerCase()
															+ " " + anno + "."
															+ Consts.NEW_LINE
															+ "Contattare l'assistenza per chiarimenti.");
						}
					}
				}
			}
		}
	}

	/**
	 * Sums the rounded taxable base of the worker's records in the given month.
	 */
	public static BigDecimal getfetchImponibileInpsMese(Lavoratore l, int mese, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = Datoretributivo.getList(l, mese, anno);
		for (Datoretributivo dato : list) {
			BigDecimal imponibile = dato.getImponibileinps();
			tot = MathUtils.sumWithNull(tot, imponibile);
		}
		return tot;
	}
	
	/**
	 * Sums the worker shares of the worker's records in the given month.
	 */
	public static BigDecimal fetchContributiInpsMeseCaricoLav(Lavoratore l, int mese, int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = Datoretributivo.getList(l, mese, anno); 
		for (Datoretributivo dato : list) {
			BigDecimal contrib_lav = dato.getContributiinpsLav();
			tot = MathUtils.sumWithNull(tot, contrib_lav);
		}
		return tot;
	}

	/**
	 * Finds the first position of the subordinate for the date. With none, it creates a position
	 * and a record for the date's month; with a position but no record, it creates one with the
	 * date heuristics. Otherwise it returns the existing first record.
	 */
	public static Datoretributivo initEuristico(Subordinato sub, Date dal) {
		
		Datoretributivo datoretrib = null;
		Posizionesubordinato pos_sub = null;
		pos_sub = Posizionesubordinato.getFirst(sub, dal); // PRE: cerco la prima posizione col mese di riferimento (SE E' UNA SOLA NEL MESE VA BENE)
		if (pos_sub == null) {
			
			int annoRif = DateUtils.getAnno(dal);
			int meseRif = DateUtils.getMese(dal);

			pos_sub = Posizionesubordinato.creaPosEDato(sub, new MeseAnno(meseRif,annoRif)); // intervallo default
			datoretrib = pos_sub.getFirstDatoRetributivo(); // TODO

		} else {

			datoretrib = pos_sub.getFirstDatoRetributivo();
			if(datoretrib == null) {

				InpsTipolavoratore tipoLav = getTipoLavEuristico(pos_sub);
				datoretrib = Datoretributivo._createEApplicaEuristicaSulleDate(pos_sub, tipoLav); // intervallo

			}
		}
		return datoretrib;
	}

	/**
	 * Uses the worker type of the previous period when there is one, else the default type.
	 */
	private static InpsTipolavoratore getTipoLavEuristico(Posizionesubordinato pos_sub) {
		
		InpsTipolavoratore tipoLav = InpsTipolavoratore.getPrevious(pos_sub);
		if (tipoLav == null) {
			Subordinato sub = pos_sub.getToSubordinato();
			sub.getToInpsTipocontribuzione(); // contributi
			tipoLav = InpsTipolavoratore.getDefault();
		}
		return tipoLav;
	}
	
	/**
	 * @return Restituisce null se è tutto ok
	 */
	public String getErrorMessage() {
		// Maps the tiAreOk code of the worker's month to a message: -1 overlapping intervals, -2 a
		// month not fully covered, -4 an invalid interval, 0 a missing period. Any other code
		// falls through to isOk. The -2 and isOk messages are raised only when the subordinate has
		// a single position in the month, and -2 also needs a month without hire or termination.
		// Null means no problem was found.
		String message = null;
		Posizionesubordinato pos_sub = this.getToPosizionesubordinato(); // !!!
		Lavoratore lav = pos_sub.getToLavoratore();
		
		int mese = pos_sub.getMeseriferimento();
		int anno = pos_sub.getAnnoriferimento();
		
		int check = Datoretributivo.tiAreOk(lav, mese, anno); 
		boolean bPosizioniMultiple = Posizionesubordinato.isPosizioniMultiplePerMese(pos_sub.getToSubordinato(), pos_sub.getMeseriferimento(), pos_sub.getAnnoriferimento());
		
		if (check == -1) {
			
			List<Datoretributivo> listDr = Datoretributivo.getList(lav, mese, anno);
			int sizeDr = ListUtils.getSize(listDr);
			
			// The count of records is reported first; the count of positions only when there is at
			// most one record.
			if (sizeDr > 1) {
				message = "Sono state inserite " + sizeDr+ " particolarità contributive per "+ ItalianBusinessCalendar.month2StringIt(mese)+ " "+ anno + ", ";
			} else {
				List<Posizionelavoratore> listPos = Posizionelavoratore.getList(lav, mese, anno);
				int sizePos = ListUtils.getSize(listPos);		
				if (sizePos > 1) { // Regola ridondata
					message = "Sono state inserite " + sizePos + " posizioni mensili per "+ ItalianBusinessCalendar.month2StringIt(mese)+ " "+ anno + ", ";
				}
			}

			message += "gli intervalli sembrano sovrapposti." + "<br/>" + "Verificare le date dalla maschera <i>Particolarità contributive</i>.";
			message = it.galrodor.swing.beans.Global.addHtmlTags(message);
			
		} else if (!bPosizioniMultiple && !pos_sub.isMeseAssunzOCessaz() && check == -2) { // Alter ego
			String meseanno = ItalianBusinessCalendar.month2StringIt(mese) + " " + anno;
			message = "Verificare le date per l'elemento (o gli elementi) Dato Retributivo." + Consts.NEW_LINE
					+ "Gli intervalli selezionati non coprono l'intero mese. " + Consts.NEW_LINE
					+ "E' necessario aggiungere una nuova posizione mensile per "+ meseanno + "." + Consts.NEW_LINE
					+ "Oppure aggiungere una nuova particolarità contributiva per lo stesso periodo.";	
		} else if (check == -4) {
			message = "Verificare le date per l'elemento (o gli elementi) Dato Retributivo."
					+ Consts.NEW_LINE
					+ "Uno degli intervalli specificati non è valido.";			
		} else if (check == 0) {
			message = "Specificare il periodo di retribuzione.";
		} else {
			// Controllo supplementare
			int errorCode = isOk();
			if(errorCode == 1 && !bPosizioniMultiple){
				message = "Il periodo retributivo non è coerente con la data di assunzione o di cessazione";
			}
		}
		return message;
	}

	/**
	 * Returns 1 when the pay period does not start on the hire date within the hire month, or does
	 * not end on the termination date within the termination month. The worker's dates are checked
	 * first, then, for subordinates, the position's own hire and termination. For example, hiring
	 * on 10 March with a period starting on 1 March gives 1; 0 means consistent.
	 */
	private int isOk() {
		Posizionelavoratore posLav = this.getToPosizionelavoratore();		
		TimeIntervalPaghe tip = posLav.getTimeIntervalPagheDaDatoRetri();
		
		Lavoratore lav = posLav.getToLavoratore();
		Date dataAssunzione = lav.getAssunzionedata();		// Assunzione
		Calendar calDal = tip.getCalStart();
		Calendar calAl = tip.getCalEnd();
		boolean bAssunzione;
		if (dataAssunzione != null) {
			Calendar calAssunzione = DateUtils.date2Calendar(dataAssunzione);
			bAssunzione = DateUtils.isSameMonthAndYear(calAssunzione, calDal)	&& ! DateUtils.isTheSameDay(dataAssunzione, tip.getDateStart());
			if (bAssunzione) {
				return 1; // errorCode
			}
		}
		
		Date dataCessazione = lav.getCessazionedata();		// Cessazione
		if (dataCessazione != null) {
			boolean bcalCessazione;
			Calendar calCessazione = DateUtils.date2Calendar(dataCessazione);
			bcalCessazione = DateUtils.isSameMonthAndYear(calCessazione, calAl)
					&& !DateUtils.isTheSameDay(dataCessazione, tip.getDateEnd());
			if (bcalCessazione) {
				return 1; // errorCode
			}
		}
		
		if (posLav.isSub()) {

			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			Assunzione assunzione = posSub.getToAssunzione(); // Assunzione posizione
			if (assunzione != null) { // TODO
				Date dataAssunzione2 = assunzione.getAssunzionedata();
				if (dataAssunzione2 != null) {
					boolean bAssunzione2;
					Calendar calAssunzione2 = DateUtils.date2Calendar(dataAssunzione2);
					bAssunzione2 = DateUtils.isSameMonthAndYear(calAssunzione2, calDal) && !DateUtils.isTheSameDay(dataAssunzione2, tip.getDateStart());
					if (bAssunzione2) {
						return 1; // errorCode
					}
				}
			}

			Cessazione cessazione = posSub.getToCessazione(); // CESSAZIONE
			if (cessazione != null) { // TODO
				Date dataCessazione2 = cessazione.getCessazionedata();
				if (dataCessazione2 != null) {
					boolean bcalCessazione2;
					Calendar calCessazione2 = DateUtils.date2Calendar(dataCessazione2);
					bcalCessazione2 = DateUtils.isSameMonthAndYear(calCessazione2, calAl) && !DateUtils.isTheSameDay(dataCessazione2, tip.getDateEnd());
					if (bcalCessazione2) {
						return 1; // errorCode
					}
				}
			}
		}
		return 0; // errorCode
	}

	/**
	 * True when at least one of the record's absences within the week is a CIG absence paid
	 * directly.
	 */
	private static boolean almenoUnaAssenzaCigAPagDirettoInps(Datoretributivo dato, TimeInterval tiSett) {
		List<Assenza> assenze = Assenza.getList(dato, tiSett);
		return Assenza.isAlmenoUnaAssenzaCigAPagDiretto(assenze);
	}

	/**
	 * Same check over all of this record's absences.
	 */
	public boolean isAlmenoUnaAssenzaCigAPagDiretto() {
		return Assenza.isAlmenoUnaAssenzaCigAPagDiretto(this.getAssenzaArray());
	}

	/**
	 * Ricalcola le settimane di copertura di ogni dato retributivo della posizione del cedolino.
	 */
	public static void calcCoperture(Cedolino cedolino) {
		// For each record of the payslip's position, deletes its weeks and rewrites them from the
		// coverage map the payslip computes; the map is recomputed for every record.
		List<Datoretributivo> dati = cedolino.getPosizioneSub().getDatoretributivoArrayNoCache();
		for (Datoretributivo dato : dati) {
			clearSettimane(dato);
			Map<TimeInterval, String> map = cedolino.calcCopertureSett();
			for (Map.Entry<TimeInterval, String> entry : map.entrySet()) {
				TimeInterval tiSett = entry.getKey();
				// The week row id is the week number of the week interval's end.
				int idsettimana = tiSett.getWeekNumberEnd();
				TimeInterval tiDato = dato.getTimeInterval();
				// Only weeks overlapping the record's interval are written to it; a null coverage
				// code writes nothing.
				if (TimeInterval.areOverlapped(tiDato, tiSett)) {
					String idTipoCopertura = entry.getValue();
					Settimana settimana = null;
					Settimana settimana2 = null;
					if (idTipoCopertura != null) {
						boolean b = false;
						// A base code of "0" creates no base week, yet a direct-payment CIG
						// absence in that week still triggers the extra week.
						if (!idTipoCopertura.equals("0")) {
							settimana = Settimana.getOrCreate(dato, idsettimana);
							updateSettimana(settimana, idTipoCopertura);
							if (almenoUnaAssenzaCigAPagDirettoInps(dato, tiSett)) {
								b = true;
							}
						} else if (almenoUnaAssenzaCigAPagDirettoInps(dato, tiSett)) {
							b = true;
						}
						if (b) {
							// Settimana aggiuntiva (id + 54) per la CIG a pagamento diretto
							String idTipoCopertura2 = "2";
							// The extra week takes code "1" when the base code is "0" or "1" and
							// code "2" otherwise.
							if (idTipoCopertura.equals("0") || idTipoCopertura.equals("1")) {
								idTipoCopertura2 = "1";
							}
							settimana2 = Settimana.getOrCreate(dato, idsettimana + 54);
							updateSettimana(settimana2, idTipoCopertura2);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the coverage type and commits; nothing happens for a null week or an unknown code.
	 * Unless the code is "X", it links each absence event of the week when the absence has
	 * figurative contributions. It also links them when the code is "0" and the absence is an
	 * INPS-paid CIG, or when the week id is above 54, as for the +54 extra weeks.
	 */
	private static void updateSettimana(Settimana settimana, String idTipoCopertura) {
		if (settimana != null) {
			InpsTipocopertura tipoCopertura = InpsTipocopertura.get(idTipoCopertura);
			if (tipoCopertura != null) {
				settimana.setToInpsTipocopertura(tipoCopertura);
				CayennePoConnection.myCommit(0);
				if (!idTipoCopertura.equals("X")) {
					List<Assenza> assenze = Assenza.getList(settimana.getToDatoretributivo(), settimana);
					for (Assenza assenza : assenze) {
						boolean b = assenza.isContributiFigurativi()
								|| idTipoCopertura.equals("0") && assenza.isPagamentoInps() && assenza.isCig();
						boolean b2 = settimana.getIdsettimana().shortValue() > 54;
						if (b || b2) {
							InpsEvento evento = assenza.getToInpsEvento();
							if (evento != null) {
								SettimanaEvento.getOrCreate(settimana, evento);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Compares the statistical worker type code with a fixed code; a null code gives false.
	 */
	public boolean isLavoratoreNonRetrib() {
		String idTipoLavStat = this.getIdtipolavoratorestat();
		if (idTipoLavStat != null && idTipoLavStat.equals("NR00")) {
			return true;
		}
		return false;
	}

	/**
	 * Same comparison against a second fixed code; a null code gives false.
	 */
	public boolean isLavoratoreNonInForza() {
		String idTipoLavStat = this.getIdtipolavoratorestat();
		if (idTipoLavStat != null && idTipoLavStat.equals("NFOR")) {
			return true;
		}
		return false;
	}

	/**
	 * False when no INPS worker type is linked.
	 */
	public boolean isSpett() {
		boolean b = false;
		InpsTipolavoratore tipoLav = this.getToInpsTipolavoratore();
		if (tipoLav != null) {
			b = tipoLav.isSpett();
		}
		return b;
	}

	/**
	 * True when the contract sets more than 13 monthly payments.
	 */
	public boolean isQuattordicesimaDovuta() {
		boolean b = false;
		Contrattocoefficiente coeff = this.getToPosizionesubordinato().getToContrattocoefficiente();
		Short mensilita = coeff.getMensilita();
		if (mensilita != null && mensilita.intValue() > 13) {
			b = true;
		}
		return b;
	}

	/**
	 * Subtracts additional pay components, found by payslip element id, from the unrounded taxable
	 * base. The rateoMensAggFull amount is split in half when the fourteenth is due and otherwise
	 * goes entirely to the thirteenth. Take a base of 3000, tred 1000 and rateoMensAggFull 200
	 * with the fourteenth due: a reference year up to 2023 gives 3000 - 1000 - 100 = 1900, and a
	 * later year with quatt 0 gives 1800. The result is rounded and floored at zero.
	 */
	public BigDecimal getImponibileInpsNo13No14esima() {
		BigDecimal imponibilePrevDato = this.getImponibileInpsNonArrotondato();
		List<Integer> idelementiTredicesima = Arrays.asList(1117, 1147);
		BigDecimal tred = CedolinoElemento.getTot(this, idelementiTredicesima, -1).getValue();
		BigDecimal rateoTred = CedolinoElemento.getTot(this, 1109, -1).getValue();
		BigDecimal quatt = CedolinoElemento.getTot(this, 1118, -1).getValue();
		BigDecimal rateoMensAggFull = CedolinoElemento.getTot(this, 1125, -1).getValue();
		BigDecimal rateoMensAggFullQuotaTredicesima = null;
		BigDecimal rateoMensAggFullQuotaQuattordicesima = null;
		if (rateoMensAggFull != null) {
			if (this.isQuattordicesimaDovuta()) {
				rateoMensAggFullQuotaTredicesima = MathUtils.divide(rateoMensAggFull, 2);
				rateoMensAggFullQuotaQuattordicesima = MathUtils.divide(rateoMensAggFull, 2);
			} else {
				rateoMensAggFullQuotaTredicesima = rateoMensAggFull;
				rateoMensAggFullQuotaQuattordicesima = Consts.BD_ZERO;
			}
		}
		BigDecimal totRetribAgg = null;
		if (this.getAnnoRif() <= 2023) {
			// Fino al 2023 si esclude la sola tredicesima
			totRetribAgg = MathUtils.sumWithNull(tred, rateoTred, rateoMensAggFullQuotaTredicesima);
		} else {
			totRetribAgg = MathUtils.sumWithNull(tred, quatt, rateoTred, rateoMensAggFullQuotaTredicesima, rateoMensAggFullQuotaQuattordicesima);
		}
		BigDecimal result = MathUtils.subtractWithNull(imponibilePrevDato, totRetribAgg);
		return MathUtils.getMax(Consts.BD_ZERO, Ritenute.roundToUnit(result));
	}

	/**
	 * Subtracts all four components in full regardless of year, without rounding and without the
	 * zero floor.
	 */
	public BigDecimal getImponibileInpsNoRetribAgg() {
		BigDecimal imponibilePrevDato = this.getImponibileInpsNonArrotondato();
		List<Integer> idelementiTredicesima = Arrays.asList(1117, 1147);
		BigDecimal tred = CedolinoElemento.getTot(this, idelementiTredicesima, -1).getValue();
		BigDecimal rateoTred = CedolinoElemento.getTot(this, 1109, -1).getValue();
		BigDecimal quatt = CedolinoElemento.getTot(this, 1118, -1).getValue();
		BigDecimal rateoMensAggFull = CedolinoElemento.getTot(this, 1125, -1).getValue();
		BigDecimal totRetribAgg = MathUtils.sumWithNull(tred, rateoMensAggFull, rateoTred, quatt);
		return MathUtils.subtractWithNull(imponibilePrevDato, totRetribAgg);
	}

	/**
	 * @return il dato retributivo con la data iniziale meno recente fra quelli delle posizioni fornite, o null
	 */
	public static Datoretributivo getFirstOfMonth(List<Posizionelavoratore> posLavList) {
		// Returns the record with the earliest dal across the given positions, or null for an
		// empty list or no records; records with the same dal come in the order the database
		// returns them.
		Datoretributivo datoRetrib = null;
		if (ListUtils.isNotEmpty(posLavList)) {
			List<Integer> idPosList = new ArrayList<>();
			for (Posizionelavoratore posLav : posLavList) {
				idPosList.add(posLav.getIdposizione());
			}
			String query = "SELECT * FROM DATORETRIBUTIVO";
			query = query + " WHERE IDPOSIZIONE IN (" + SqlUtils.list2Csv(idPosList) + ")";
			query = query + " ORDER BY DAL ASC";
			SQLTemplate rawSelect = new SQLTemplate(Datoretributivo.class, query);
			List<Datoretributivo> list = CayennePoConnection.performQuery(rawSelect);
			if (ListUtils.isNotEmpty(list)) {
				datoRetrib = ListUtils.getFirst(list);
			}
		}
		return datoRetrib;
	}

	/**
	 * Steps back one month, from January to December of the previous year, and returns the first
	 * of the worker's records there, or null.
	 */
	public Datoretributivo getDatoRetributivoMesePrecedente() {
		int mese = this.getMeseRif();
		int anno = this.getAnnoRif();
		if (mese == 1) {
			mese = 12;
			anno--;
		} else {
			mese--;
		}
		List<Datoretributivo> datiPrecedenti = Datoretributivo.getList(this.getLavoratore(), mese, anno);
		return ListUtils.isNotEmpty(datiPrecedenti) ? datiPrecedenti.get(0) : null;
	}

}

/*
 * Computes the ANF family allowance for one pay item of a payslip and stores it as the current
 * credit. _calcAndSaveOnDb is the entry point. It uses amounts imported for the worker's month
 * (calcAnfEffettivoNew) when they exist. Otherwise it takes a base amount from the ANF class and
 * household size (calcAnfEffettivoOld). Both paths decide whether the month counts as full
 * (isIntero) or split it into weekly and daily allowances (getNumSettimaneAnf). Each returns the
 * same seven-element list. The payslip, its absences and the force_intero flag are shared state
 * across these calls.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Anfassegno;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class InpsAnfLogic {

	private final Logger LOGGER = Logger.getLogger(InpsAnfLogic.class.getName());
	
	/**
	 * Pay period that drives the full-month logic. Only MENSILE and, in some branches,
	 * QUINDICINALE are handled. Other values raise UnsupportedOperationException.
	 */
	public static enum PeriodoDiPaga {
		MENSILE, QUINDICINALE, SETTIMANALE
	}
	
	public static final String ERROR_MSG = "Impossibile attivare l'assegno Anf per il lavoratore, poichè la categoria " + Consts.NEW_LINE + "a cui appartiente non prevede la prestazione in busta paga.";

	/**
	 * Starts as MENSILE. It is read by _caclAnfDefault, isIntero and fixUserError.
	 */
	private PeriodoDiPaga periodo_di_paga = PeriodoDiPaga.MENSILE;

	/**
	 * Payslip being processed. It supplies presences, positions, batch mode and the worker
	 * category used for the hour minimums.
	 */
	private Cedolino c = null;

	/**
	 * Set when the user rejects the weekly count in fixUserError. While true, isIntero returns
	 * true for any later call on this instance, unless the zero-hours warning branch is taken
	 * first.
	 */
	private boolean force_intero = false;
	
	/**
	 * Number of daily allowances (index 1 of the result list) after a successful save in
	 * _calcAndSaveOnDb. It stays null when nothing was saved.
	 */
	public Number giorniAnf = null;
	
	private Assenze assenze = null;

	/**
	 * The payslip must be non-null, because its absences are cached here and used by every hour
	 * calculation.
	 */
	public InpsAnfLogic(Cedolino c) {
		this.c = c;
		assenze = this.c.getAssenze();
	}

	/**
	 * Il calcolo dell'assegno Anf mensile va sempre considerato per default in quasi tutti i casi, a meno di eccezioni
	 */
	public static boolean haDirittoComeTipologia(Lavoratore l){
		// Only domestic workers are excluded. Every other worker type gets true.
		boolean b = true;
		if(l.isLavDomestico()){
			b = false;
		}
		return b;
	}
	
	/**
	 * Dispatches on whether an Anfassegno exists for the worker in the position's reference month
	 * and year. If it does, the imported amounts are used. Otherwise the base amount is computed
	 * with bScuolaFull passed through.
	 */
	public List<Number> _calcAnfEffettivo(BigDecimal assegno_base, Datoretributivo dato, boolean bScuolaFull) {
		List<Number> results = null;
		Posizionesubordinato posSub = dato.getToPosizionesubordinato();
		int mese = posSub.getMeseriferimento().shortValue();
		int anno = posSub.getAnnoriferimento();
		Anfassegno assegno = Anfassegno.get(posSub.getToLavoratore(), mese, anno);
		if (assegno != null) {
			results = calcAnfEffettivoNew(assegno, dato);
		} else {
			results = calcAnfEffettivoOld(assegno_base, dato, bScuolaFull);
		}
		return results;
	}

	/**
	 * Result list layout, shared with the other calculators: 0 total amount, 1 number of daily
	 * allowances, 2 daily amount, 3 daily supplement, 4 weekly units, 5 extra days, 6 total
	 * supplement.
	 */
	public List<Number> calcAnfEffettivoNew(Anfassegno assegno, Datoretributivo dato) {
		List<Number> results = null;
		BigDecimal impGiorno = assegno.getImpgiorno();
		BigDecimal impMese = assegno.getImpmese();
		BigDecimal tot_importo = it.galrodor.types.Consts.BD_ZERO; // NON Vuol dire che l'assegno e' 0 !!
		List<Integer> dataList = getNumSettimaneAnf(dato);
		Integer ss = dataList.get(0);
		Integer gg = dataList.get(1);
		Integer assegni_gg = null;
		BigDecimal tot_magg = null;
		// Maggiorazione
		BigDecimal maggGiorno = assegno.getImpgiornomagg();
		BigDecimal maggMese = assegno.getImpmesemagg();
		// Working hours that count for ANF over the whole pay item. isIntero compares them with
		// the category minimums.
		int oreAnfDato = calcOreAnfDato(dato);
		
		// A full month takes the imported monthly amounts directly, with 26 daily allowances.
		if(isIntero(dato, oreAnfDato, ss, gg)){
			assegni_gg = getAssegniAnfMese();
			tot_importo = impMese;
			tot_magg = maggMese;
		} else {
			// Each weekly unit is worth 6 daily allowances. For example, ss=3 and gg=4 give 4 + 18
			// = 22 allowances, multiplied by the imported daily amount.
			assegni_gg = gg + (getAssegniAnfSettimana() * ss);
			tot_importo = calcTotImporto(assegni_gg, impGiorno);
			boolean skip = false;
			// If the computed total differs from the imported monthly total, the user may keep the
			// imported figures. Keeping them also adopts the imported monthly supplement and skips
			// the supplement check.
			boolean b1 = MathUtils.areEqual(impMese, tot_importo);
			if (!b1) {
				String msg = "L'importo totale dell'assegno ANF calcolato è " + Money.formatAsString(Money.euro(tot_importo)) + ", mentre il dato importato dal file xml è "
						+ Money.formatAsString(Money.euro(impMese));
				msg += Consts.NEW_LINE + "Vuoi utilizzare il dato importato ?";
				if (Global.showConfirm(msg)) {
					tot_importo = impMese;
					tot_magg = maggMese;
					skip = true;
				}
			}
			// Se il calcolo non deve essere saltato verifico anche la maggiorazione
			if (!skip) {
				tot_magg = calcTotImporto(assegni_gg, maggGiorno);
				
				boolean b2 = MathUtils.areEqual(maggMese, tot_magg);
				if (!b2) {
					String msg = "L'importo della maggiorazione dell'assegno ANF calcolato è " + Money.formatAsString(Money.euro(tot_magg))
							+ ", mentre il dato importato dal file xml è " + Money.formatAsString(Money.euro(maggMese));
					msg += Consts.NEW_LINE + "Vuoi utilizzare il dato importato ?";
					if (Global.showConfirm(msg)) {
						tot_magg = maggMese;
					}
				}
			}
		}
		
		results = new ArrayList<Number>();
		results.add(tot_importo);
		results.add(assegni_gg);
		results.add(impGiorno);
		results.add(maggGiorno);
		results.add(ss);
		results.add(gg);
		results.add(tot_magg);
		return results;
	}

	/**
	 * Returns null for domestic workers and for subordinates whose position is OTD. A
	 * private-school teacher gets the full-month school calculation only when bScuolaFull is true,
	 * and falls back to the default calculation otherwise.
	 */
	public List<Number> calcAnfEffettivoOld(BigDecimal assegno_base, Datoretributivo dato, boolean bScuolaFull) {
		List<Number> result = null;

		boolean bDefault = true;
		Lavoratore l = dato.getToPosizionelavoratore().getToLavoratore();
		if (l.isLavDomestico()) {
			bDefault = false;
		} else if (l.isInsegnanteScuolaPrivata()) {
			if (bScuolaFull) {
				bDefault = false;
				result = _caclAnfPerScuole(assegno_base, dato);
			}
		} else if (l.isSubordinato()) {
			Posizionesubordinato posSub = dato.getToPosizionesubordinato();
			if (posSub.isOtd()) {
				bDefault = false;
			}
		}

		if (bDefault) {
			result = _caclAnfDefault(assegno_base, dato);
		}

		return result;
	}

	/**
	 * Same seven-element layout as calcAnfEffettivoNew. Daily amounts are derived from the monthly
	 * base divided by 26. For example, a base of 130.00 gives 5.00 per day.
	 */
	private List<Number> _caclAnfDefault(BigDecimal _assegno_base_mensile, Datoretributivo dato) {

		BigDecimal tot_importo = it.galrodor.types.Consts.BD_ZERO; // NON Vuol dire che l'assegno e' 0 !!
		BigDecimal importo_anf_gg = it.galrodor.types.Consts.BD_ZERO;
		// Maggiorazione
		BigDecimal _importo_magg_tot = it.galrodor.types.Consts.BD_ZERO;
		Integer assegni_gg = 0;

		List<Integer> dataList = getNumSettimaneAnf(dato);
		Integer ss = dataList.get(0);
		Integer gg = dataList.get(1);

		// With a null base the daily amount stays zero. The full-month monthly branch then returns
		// that null base as the total.
		if (_assegno_base_mensile != null) {
			int assegni_mm = getAssegniAnfMese();
			importo_anf_gg = _assegno_base_mensile.divide(new BigDecimal(assegni_mm), MathUtils.defaultContext);
		}

		// calcolo il dato grezzo e successivamente in base al periodo di paga
		// calcolo i totali
		List<BigDecimal> magg = calcAnfMaggGiorno(getPosizioneLav());
		BigDecimal importo_magg_gg = magg.get(0);
		BigDecimal importo_magg_mese = magg.get(1);

		int oreAnfDato = calcOreAnfDato(dato);
		boolean bIntero = isIntero(dato, oreAnfDato, ss, gg);

		if (bIntero) {
			// In a full monthly period the total is the monthly base itself rather than 26 ×
			// daily, so rounding of the daily amount does not alter it.
			if (periodo_di_paga == PeriodoDiPaga.MENSILE) {
				assegni_gg = getAssegniAnfMese();
				tot_importo = _assegno_base_mensile;
				_importo_magg_tot = importo_magg_mese;
			} else if (periodo_di_paga == PeriodoDiPaga.QUINDICINALE) {
				// A full fortnight is 13 daily allowances. For example, 13 × 5.00 = 65.00 for a
				// base of 130.00.
				assegni_gg = getAssegniAnfQuindicina();
				tot_importo = calcTotImporto(assegni_gg, importo_anf_gg);
				_importo_magg_tot = calcTotImporto(assegni_gg, importo_magg_gg);
			} else {
				throw new UnsupportedOperationException();
			}
		} else {
			int assegni_ss = getAssegniAnfSettimana();
			assegni_gg = gg + assegni_ss * ss;

			// The user correction runs first, then the cap at 26. A value typed by the user above
			// 26 is therefore still cut down to 26.
			assegni_gg = fixUserError(dato, oreAnfDato, assegni_gg);
			assegni_gg = fixUpperbound(assegni_gg);

			tot_importo = calcTotImporto(assegni_gg, importo_anf_gg);
			_importo_magg_tot = calcTotImporto(assegni_gg, importo_magg_gg);
		}

		List<Number> result = new ArrayList<Number>();
		result.add(tot_importo);
		result.add(assegni_gg);
		result.add(importo_anf_gg);
		result.add(importo_magg_gg);
		result.add(ss);
		result.add(gg);
		result.add(_importo_magg_tot);
		return result;
	}

	// Maggiorazione per i figli nel periodo luglio 2021 - febbraio 2022: restituisce importo giornaliero e mensile
	private List<BigDecimal> calcAnfMaggGiorno(Posizionelavoratore posizioneLav) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal maggMese = null;
		BigDecimal maggGiorno = null;
		int mese = Conversion.toInt(posizioneLav.getMeseriferimento());
		Integer anno = posizioneLav.getAnnoriferimento();
		if ((mese >= 7 && anno == 2021) || (anno == 2022 && (mese == 1 || mese == 2))) {
			int n = Parentela.getNumFigliAnf(posizioneLav.getToPersonafisica_2(), posizioneLav.getTimeIntervalDaDatoRetrib());
			if (n > 0) {
				if (n <= 2) {
					maggMese = new BigDecimal("37.50").multiply(new BigDecimal(n));
				} else {
					maggMese = new BigDecimal("55.00").multiply(new BigDecimal(n));
				}
				maggGiorno = MathUtils.divide(maggMese, getAssegniAnfMese());
			}
		}
		list.add(maggGiorno);
		list.add(maggMese);
		return list;
	}

	// Ore utili ai fini ANF nel dato retributivo: lavoro ordinario, festività godute e assenze integrate o retribuite
	private int calcOreAnfDato(Datoretributivo dato){
		Presenze presenze = c.getPresenze();
		BigDecimal hh_eff_lav = presenze.countOreLavOrdinario(dato.getTimeInterval());
		BigDecimal hh_fest = countOreFestivitaGodute(dato, null);
		Mese.TipoCalcoloGgSolari e = getPosizioneSub().getTipocalcolo().toEnum();
		BigDecimal hh_ass = assenze.calcHHAssenzaIntegrataORetrib(dato, null, Mese.TipoFestivita.NESSUNA, e);
		int oreAnfDato = MathUtils.truncToInt(MathUtils.sumWithNull(hh_eff_lav, hh_fest, hh_ass));
		return oreAnfDato;
	}
	
	/**
	 * Caps the count at the monthly 26 allowances.
	 */
	private Integer fixUpperbound(Integer assegni_gg) {
		if (assegni_gg > getAssegniAnfMese()) {
			assegni_gg = getAssegniAnfMese();
		}
		return assegni_gg;
	}

	/**
	 * multiplyWithNull is used so that a null daily amount, such as the supplement outside its
	 * period, yields a null total instead of an exception.
	 */
	private BigDecimal calcTotImporto(Integer assegni_gg, BigDecimal importo_anf_gg) {
		BigDecimal res = MathUtils.multiplyWithNull(importo_anf_gg, new BigDecimal(assegni_gg));
		return res;
	}
	
	/**
	 * Decides whether the whole period's allowance applies instead of the weekly/daily count.
	 * settimane and giorniAggiuntivi are the ss and gg values from getNumSettimaneAnf.
	 */
	private boolean isIntero(Datoretributivo dato, int oreAnfDato, int settimane, int giorniAggiuntivi){
		boolean bIntero = false;
		Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
		// Any absence on the position of the unjustified, unpaid or non-figurative kind returns
		// false straight away, and the sector override is skipped.
		if (isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione(pos_sub)) {
			return false;
		}
		boolean pt = pos_sub.getToInpsQualifica2().isPartTime();
		
		Mese.TipoCalcoloGgSolari e = getPosizioneSub().getTipocalcolo().toEnum();
		BigDecimal hh_ass_non_integ = assenze.calcHhInpsAssenzaNonIntegrate(dato, Mese.TipoFestivita.NESSUNA, e);
		// a is the contractual hours scaled by the part-time ratio, truncated. b is the truncated
		// hours of non-integrated absences. A difference of 0 means every contractual hour is
		// accounted for by such absences.
		BigDecimal hh_da_coeff = getPosizioneSub().getToContrattocoefficiente().getOrario();
		BigDecimal hh_da_coeff_pt = it.galrodor.types.Consts.BD_ZERO; 
		if(hh_da_coeff != null){
			hh_da_coeff_pt = hh_da_coeff.multiply(getPosizioneSub().getParttimeorario(), MathUtils.defaultContext);
		}
		int a = MathUtils.truncToInt(hh_da_coeff_pt);
		int b = MathUtils.truncToInt(hh_ass_non_integ);
		
		// No ANF hours at all with a gap above one hour means presences were not filled in. A
		// warning is shown outside batch mode and the result stays false, although the sector
		// check below can still make it true.
		if (oreAnfDato == 0 && Math.abs(a - b) > 1) {
			if( ! c.isBatchMode()){
				Global.showWarning("Attenzione: prima di calcolare l'assegno familiare" + it.galrodor.types.Consts.NEW_LINE + "compilare correttamente le presenze.");
			}
		} else if (force_intero) {
			bIntero = true;
		} else {
			// Se non ci sono differenze di orari da compensare con gli ANF intero
			if (Math.abs(a - b) == 0) {
				bIntero = true;
			} else if (periodo_di_paga == PeriodoDiPaga.QUINDICINALE) {
				// Full-time fortnight needs strictly more than 52 hours for workers or 65 for
				// clerks.
				if (!pt && oreAnfDato > getMinOre15ggAnf()) {
					bIntero = true;
				}
			} else if (periodo_di_paga == PeriodoDiPaga.MENSILE) {
				// Full-time month needs the whole month covered and at least 104 hours for workers
				// or 130 for clerks.
				if (!pt && dato.isInteroMeseCoperto() && oreAnfDato >= getMinOreMeseAnf()) {
					bIntero = true;
				} else if (pt) {
					// Part-time example: ss=4 and gg=2 give 30 theoretical days. A period of 31
					// elapsed days with 4 rest days leaves 27. Since 30 ≥ 27 and the whole month
					// is covered, the month counts as full.
					int gg_teorici = settimane * 7 + giorniAggiuntivi;
					// Al numero effettiv di giorni del periodo interessato va sottratto i giorni di riposo
					TimeInterval ti = dato.getTimeInterval();
					int gg_solari_mese  = ti.getElapsedDays();
					int gg_riposo = TimeIntervalPaghe.factory(getPosizioneLav().getToLavoratore(), ti).countGiorniDiRiposo(getPosizioneLav().getToOrario());
					int gg_solari_mese_esclusi_riposi = gg_solari_mese - gg_riposo;
					// Se ho dei giorni teorici >= rispetto a quelli effettivi lasciati liberi dai riposi settimanali e l'ultima data del mese e' contenuta nel dato allora ricade automaticamente.
					if (gg_teorici >= gg_solari_mese_esclusi_riposi && dato.isInteroMeseCoperto()) {
						bIntero = true;
					}
				}
			}
		}
		
		// Credit, insurance and tax-collection sectors always get the full allowance, whatever the
		// hour checks decided.
		if (!bIntero) {
			InpsSettore settore = pos_sub.getToInpsSettore();
			// Per i settori credito, assicurazioni e tributario l'assegno è comunque intero
			if (settore.isSettoreCredito()) {
				bIntero = true;
			} else if (settore.isSettoreAssicurazioni()) {
				bIntero = true;
			} else if (settore.isSettoreTributario()) {
				bIntero = true;
			}
		}

		return bIntero;
	}

	/**
	 * True when the position has at least one absence of the given type on that day.
	 */
	private boolean isAssenza(Calendar cal,  int idTipoassenza){
		List<Assenza> assenze = Assenza.getList(getPosizioneSub(), cal, idTipoassenza);
		if(ListUtils.isNotEmpty(assenze)){
			return true;
		}
		return false;
	}
	
	/**
	 * True as soon as one absence of the position is of the unjustified, unpaid or
	 * non-figurative-unpaid kind. Null entries and a null list are ignored.
	 */
	private boolean isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione(Posizionesubordinato pos_sub){
		List<Assenza> assenze = Assenza.getList(pos_sub);
		if (assenze != null) {
			for (Assenza assenza : assenze) {
				if (assenza != null) {
					if (assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()) {
						return true;
					}
				}
			}
	
		}
		return false;
	}
	
	/**
	 * Interactive adjustments, skipped entirely in batch mode. They apply only to part-time
	 * workers who reached the monthly hour minimum. Non-monthly periods throw before any check.
	 */
	private Integer fixUserError(Datoretributivo dato, int oreAnfDato, Integer tot_assegni) {
		if( ! c.isBatchMode()){
			Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
			boolean pt = pos_sub.getToInpsQualifica2().isPartTime();
			int assegni_mm = 0;
			if (periodo_di_paga == PeriodoDiPaga.MENSILE) {
				assegni_mm = getAssegniAnfMese();
			} else {
				throw new UnsupportedOperationException();
			}
			if (pt && oreAnfDato >= getMinOreMeseAnf()) {
				// When the whole month is covered but the weekly count is below 26, declining the
				// prompt sets force_intero and replaces the count with 26.
				if (dato.isInteroMeseCoperto() && tot_assegni < assegni_mm) {
					force_intero = ! it.galrodor.swing.beans.Global.showConfirm("Per il lavoratore part-time è stato applicato il calcolo settimanale," + it.galrodor.types.Consts.NEW_LINE + "il risultato è di " + tot_assegni + " assegni ANF." + it.galrodor.types.Consts.NEW_LINE + "Confermi tale risultato ?" + it.galrodor.types.Consts.NEW_LINE + "In caso contrario verrà preso come riferimento il mese intero," + it.galrodor.types.Consts.NEW_LINE + "ovvero " + assegni_mm + " assegni ANF.");
					if (force_intero) {
						tot_assegni = assegni_mm;
					}
				}
				// For a worker hired during the month, the user may type any count.
				// Integer.parseInt throws on non-numeric input.
				if (pos_sub.isAssuntoInCorsoDiMese()) {
					boolean answer = it.galrodor.swing.beans.Global.showConfirm("Al lavoratore sono stati attributi " + tot_assegni + " assegni ANF." + it.galrodor.types.Consts.NEW_LINE + " Vuoi modificare il dato ?");
					if (answer) {
						Global.resetButtonsColor();
						String s = JOptionPane.showInputDialog("Numero di assegni ANF");
						// Se l'utente annulla l'inserimento resta il valore calcolato
						if (s != null) {
							tot_assegni = Integer.parseInt(s);
						}
					}
				}
			}
		}
		return tot_assegni;
	}

	/**
	 * School path: always 26 allowances at the monthly base, with zero weekly units and extra
	 * days. The supplement total is 26 × its daily value, or null outside the supplement period.
	 */
	private List<Number> _caclAnfPerScuole(BigDecimal assegno_base, Datoretributivo dato) {
		BigDecimal tot_importo = it.galrodor.types.Consts.BD_ZERO; // NON Vuol dire che l'assegno e' 0 !!
		BigDecimal importo_anf_gg = it.galrodor.types.Consts.BD_ZERO;
		Integer assegni_gg = getAssegniAnfMese();
		if (assegno_base != null) {
			importo_anf_gg = assegno_base.divide(new BigDecimal(getAssegniAnfMese()), MathUtils.defaultContext);
		}
		Integer ss = 0;
		Integer gg = 0;

		tot_importo = assegno_base;
		List<BigDecimal> magg = calcAnfMaggGiorno(getPosizioneLav());
		BigDecimal importo_magg_gg = magg.get(0);
		BigDecimal importo_magg_tot = calcTotImporto(assegni_gg, importo_magg_gg);

		List<Number> result = new ArrayList<Number>();
		result.add(tot_importo);
		result.add(assegni_gg);
		result.add(importo_anf_gg);
		result.add(importo_magg_gg);
		result.add(ss);
		result.add(gg);
		result.add(importo_magg_tot);
		return result;
	}

	/**
	 * Fixed divisor for the monthly base: one month equals 26 daily allowances.
	 */
	private int getAssegniAnfMese() {
		return 26;
	}

	private int getAssegniAnfQuindicina() {
		return 13;
	}

	private int getAssegniAnfQuattordicina() {
		return 12;
	}

	/**
	 * One weekly unit equals 6 daily allowances.
	 */
	private int getAssegniAnfSettimana() {
		return 6;
	}

	/**
	 * Weekly minimum hours: 24 for part-time or workers, 30 for clerks. It is 0 when the payslip
	 * is neither, which makes every week qualify. The sub argument is not read.
	 */
	private int getMinOreSettAnf(Subordinato sub, boolean pt) {
		int n = 0;
		if(pt){
			n = 24;
		} else if (c.isOperaioOEquiparato()) {
			n = 24;
		} else if (c.isImpiegatoOEquiparato()) {
			// Viene previsto un minimo settimanale di 30 ore contrattuali da computare
			// ai fini della maturazione dell'assegno
			n = 30;
		}
		return n;
	}

	private int getMinOre14ggAnf() {
		int n = 0;
		if (c.isOperaioOEquiparato()) {
			n = 48;
		} else if (c.isImpiegatoOEquiparato()) {
			n = 60;
		}
		return n;
	}

	/**
	 * Fortnight minimum: 52 hours for workers, 65 for clerks, and 0 otherwise.
	 */
	private int getMinOre15ggAnf() {
		int n = 0;
		if (c.isOperaioOEquiparato()) {
			n = 52;
		} else if (c.isImpiegatoOEquiparato()) {
			n = 65;
		}
		return n;
	}

	/**
	 * Monthly minimum: 104 hours for workers, 130 for clerks, and 0 otherwise.
	 */
	private int getMinOreMeseAnf() {
		int n = 0;
		if (c.isOperaioOEquiparato()) {
			n = 104;
		} else if (c.isImpiegatoOEquiparato()) {
			n = 130;
		}
		return n;
	}

	// Utilizzo dei simboli: SS = quanti assegni vanno pagati con l'importo settimanale; + = e GG = quanti assegni vanno pagati con l'importo giornaliero.
	private List<Integer> getNumSettimaneAnf(Datoretributivo dato) {
		List<Integer> result = new ArrayList<Integer>();
		List<ItalianBusinessCalendar> list_day_ita = ItalianBusinessCalendar.factoryList(dato.getTimeInterval().getDaysBetween());
		SortedMap<Integer, Set<ItalianBusinessCalendar>> weeks = TimeInterval.splitInWeeks(list_day_ita);

		Posizionelavoratore _pos_lav = dato.getToPosizionelavoratore();
		InpsQualifica2 q2 = dato.getToPosizionesubordinato().getToInpsQualifica2(); // da contratto
		// A null qualification is treated as full time, unless qualification 1 requires
		// qualifications 2 and 3, in which case the method throws.
		boolean pt = false;
		if(q2 != null){
			pt = q2.isPartTime();
		} else {
			if(getPosizioneSub().getToInpsQualifica1().isQ2eQ3Oblligatori()){
				throw new RuntimeException("Qualifica 2 non può essere nullo");
			}
		}
		Lavoratore lav = _pos_lav.getToLavoratore();
		Orario orario = _pos_lav.getToOrario();
		Mese m = dato.getMese();
		int mese = m.getMeseAsInt();
		int anno = m.getAnnoAsInt();
		boolean bHaLavoratoMesePrec = false;
		Calendar cal_assunzione = lav.getGiornoAssunzione();
		Calendar cal_cessaz = lav.getGiornoCessazione();
		// se la data di assunzione e' inferiore rispetto al primo giorno del mese
		if (cal_assunzione.compareTo(_pos_lav.getCalendarPrimoDelMese()) < 0) {
			bHaLavoratoMesePrec = true;
		}
		boolean bLavoraMeseSucc = false;
		// No termination date means the worker continues into next month.
		if (cal_cessaz == null) {
			bLavoraMeseSucc = true;
		} else {
			// se la data di cessazione e' superiore rispetto all'ultimo giorno del mese
			if (cal_cessaz.compareTo(_pos_lav.getCalendarUltimoDelMese()) > 0) {
				bLavoraMeseSucc = true;
			}
		}
		int assegni_sett = 0;
		int assegni_gg = 0;
		if (weeks != null) {
			Subordinato sub = lav.getToSubordinato();
			for (Map.Entry<Integer, Set<ItalianBusinessCalendar>> entry : weeks.entrySet()) {
				Integer idsettimana = entry.getKey();
				// normalizza la visualizzazione della settimana incastonata nel range tra del dato retributivo
				TimeInterval settimana_normaliz = dato.normalizeTimeInterval(ItalianBusinessCalendar.factorySettimana(idsettimana, anno));
				// non normalizza la visualizzazione della settimana lasciandola come se fosse una settimana classica: da lunedi' a domenica.
				TimeInterval settimana_ultramensile = TimeInterval.factoryWeek(anno, idsettimana);
				TimeIntervalPaghe settimana_normaliz_as_tip = new TimeIntervalPaghe(lav, settimana_normaliz);
				orario.countOreTeoricheDiLavoroEffettivoFesteComprese(settimana_normaliz_as_tip);
				Presenze presenze = c.getPresenze();

				BigDecimal hh_eff_lav = presenze.countOreLavOrdinario(settimana_normaliz); // Nella settimana
				BigDecimal hh_fest = countOreFestivitaGodute(dato, settimana_normaliz);
				Mese.TipoCalcoloGgSolari e = getPosizioneSub().getTipocalcolo().toEnum();
				BigDecimal hh_ass = assenze.calcHHAssenzaIntegrataORetrib(dato, settimana_normaliz, Mese.TipoFestivita.NESSUNA, e);
				BigDecimal hh_cig = assenze.calcHHAssenzaCig(dato, settimana_normaliz, Mese.TipoFestivita.NESSUNA, e);
				// Unlike calcOreAnfDato, CIG absence hours are also counted towards the weekly
				// minimum.
				int oreAnfSett = MathUtils.truncToInt(MathUtils.sumWithNull(hh_eff_lav, hh_fest, hh_ass, hh_cig));

				// se la settimana che stiamo controllando ha tutti i giorni nello stesso mese 
				boolean b5 = settimana_ultramensile.isIn(m);
				// A week lying wholly in the month is one weekly unit only if it meets the minimum
				// and neither hire nor termination falls in it. Otherwise only its filtered days
				// count.
				if(b5){
					boolean bAssunzioneInfraSett = TimeInterval.isDayIn(settimana_ultramensile, cal_assunzione);
					boolean bCessazioneInfraSett = false;
					if (cal_cessaz != null) {
						bCessazioneInfraSett = TimeInterval.isDayIn(settimana_ultramensile, cal_cessaz);
					}
					int minOreSett = getMinOreSettAnf(sub, pt);
					if (oreAnfSett >= minOreSett && ! bAssunzioneInfraSett && ! bCessazioneInfraSett) {
						assegni_sett++;
					} else {
						Set<ItalianBusinessCalendar> set_value = entry.getValue();
						Set<ItalianBusinessCalendar> filtered_value = filtra(set_value);
						assegni_gg+=filtered_value.size();
					}
				} else {
					Calendar start_ultramensile = settimana_ultramensile.getCalStart();
					Calendar end_ultramensile = settimana_ultramensile.getCalEnd();
					boolean bContaAncheGiorniNonLav = false;
					boolean bPrimaSettDelMese = false;
					boolean bUltimaSettDelMese = false;
					// (mese + 10) % 12 + 1 is the previous month, so mese=1 gives 12 and mese=3
					// gives 2. mese % 12 + 1 is the next month, so 12 gives 1.
					if (DateUtils.getMese(start_ultramensile) == (mese + 10) % 12 + 1) {
						bPrimaSettDelMese = true;
					} else if (DateUtils.getMese(end_ultramensile) == mese % 12 + 1) {
						bUltimaSettDelMese = true;
					}
					boolean bAssunzioneInSett = TimeInterval.isDayIn(settimana_normaliz, cal_assunzione);
					boolean bCessazioneInSett = false;
					if (cal_cessaz != null) {
						bCessazioneInSett = TimeInterval.isDayIn(settimana_normaliz, cal_cessaz);
					}
					if (bPrimaSettDelMese) {
						// The first crossing week counts all its days in the month only if the
						// worker was already employed and the full week's theoretical hours meet
						// the weekly minimum.
						if (bHaLavoratoMesePrec) {
							// Tengo buone le ore della settimana ultra mensile
							BigDecimal _ore_teoriche_sett_ultra = orario.countOreTeoricheDiLavoroEffettivoFesteComprese(TimeIntervalPaghe.factory(lav, settimana_ultramensile));
							int oreAnfSettUltraTeo = MathUtils.truncToInt(_ore_teoriche_sett_ultra);
							if (oreAnfSettUltraTeo >= getMinOreSettAnf(sub, pt)) {
								bContaAncheGiorniNonLav = true;
							}
						}
					} else if (bUltimaSettDelMese) {
						// The last crossing week mirrors the first, requiring employment to
						// continue past the month end.
						if (bLavoraMeseSucc) {
							BigDecimal _ore_teoriche_sett_ultra = orario.countOreTeoricheDiLavoroEffettivoFesteComprese(TimeIntervalPaghe.factory(lav, settimana_ultramensile));
							int oreAnfSettUltraTeo = MathUtils.truncToInt(_ore_teoriche_sett_ultra);
							if (oreAnfSettUltraTeo >= getMinOreSettAnf(sub, pt)) {
								bContaAncheGiorniNonLav = true;
							}
						}
					}else if (bAssunzioneInSett || bCessazioneInSett) {
						bContaAncheGiorniNonLav = false;
					} else {
						// A crossing week that is neither first nor last, without hire or
						// termination, is accepted only when the worker has more than one position
						// in the month.
						if(ListUtils.getSize(Posizionesubordinato.getAll(sub, mese, anno)) <= 1){
							throw new RuntimeException("Never goes here");
						}
						bContaAncheGiorniNonLav = false;
					}
					// countDays counts every non-rest day of the clipped week. filtra keeps only
					// days justified by work, a holiday or an accepted absence.
					if (bContaAncheGiorniNonLav) {
						assegni_gg += countDays(dato, settimana_normaliz, orario);
					} else {
						Set<ItalianBusinessCalendar> set_value = entry.getValue();
						Set<ItalianBusinessCalendar> filtered_value = filtra(set_value);
						assegni_gg+=filtered_value.size();
					}
				}
			}
			result.add(new Integer(assegni_sett));
			result.add(new Integer(assegni_gg));
		} else {
			throw new RuntimeException("Never goes here");
		}
		return result;
	}

	// Conta i giorni del periodo esclusi i giorni di riposo; i giorni a zero ore sono comunque conteggiati
	private int countDays(Datoretributivo dato, TimeInterval ti, Orario orario) {
		int n = 0;
		List<Calendar> days = ti.getDaysBetween();
		if (days != null) {
			for (Calendar cal : days) {
				if (orario.isGiornoZeroOre(cal)) {
					n++;
				} else if (orario.isGiornoRiposo(cal)) {
					continue;
				} else {
					n++;
				}
			}
		}
		return n;
	}

	// Somma le ore delle festività godute e previste nel periodo (l'intero dato retributivo se ti è nullo)
	private BigDecimal countOreFestivitaGodute(Datoretributivo dato, TimeInterval ti) {
		if(ti == null){
			ti = dato.getTimeInterval();
		}
		BigDecimal hh_eff_tot = null;
		Posizionelavoratore pos_lav = dato.getToPosizionelavoratore();
		Posizionesubordinato posSub = pos_lav.getToPosizionesubordinato();
		Lavoratore l = pos_lav.getToLavoratore();
		Orario orario = pos_lav.getToOrario();
		Subordinato sub = l.getToSubordinato();
		Set<Festivita> feste = Festivita.getAllFestivitaVigenti(sub, ti);
		if (feste != null) {
			for (Festivita festivita : feste) {
				boolean bHaLavoratoNelGiorno = festivita.isGoduta(l, ti);
				if (bHaLavoratoNelGiorno){
					festivita.getCalendar(pos_lav.getAnno());
					boolean isPrevista = festivita.isPrevista(posSub, posSub.getToContrattodettaglio());
					if (isPrevista) {
						BigDecimal hh_eff = festivita.countHh(orario, ti);
						hh_eff_tot = MathUtils.sumWithNull(hh_eff_tot, hh_eff);
					}
				}
			}
		}
		return hh_eff_tot;
	}

	/**
	 * Builds a new set of the days that earn a daily allowance. Rest days are dropped and worked
	 * days are kept. A null input gives an empty set.
	 */
	private Set<ItalianBusinessCalendar> filtra(Set<ItalianBusinessCalendar> set_value) {
		Set<ItalianBusinessCalendar> set_filtered = new HashSet<ItalianBusinessCalendar>();
		if(set_value != null){
			Posizionesubordinato pos_sub = getPosizioneSub();
			Orario orario = pos_sub.getOrario();
			Subordinato sub = pos_sub.getToSubordinato();
			Mese tip = pos_sub.getTimeMese();
			// Holidays are loaded once for the whole loop instead of per day.
			Set<Festivita> festivitavigenti = tip.getAllFestivitaVigenti(); // Serve una sola volta
			int minOreSett = getMinOreSettAnf(sub, pos_sub.isParttime());
			BigDecimal oreSettTeoriche = orario.getOresettimana();
			for (ItalianBusinessCalendar cal : set_value) {
				boolean b1 = orario.isGiornoRiposo(cal);
				if (!b1) {
					boolean b2 = Presenza.isGiornoLavorato(sub, cal);
					if (b2) {
						set_filtered.add(cal);
					} else {
						boolean isSaturday = DateUtils.isSaturday(cal);
						// A non-worked Saturday is dropped unless the weekly theoretical hours
						// exceed the weekly minimum, for example 40 > 30 for a full-time clerk.
						if(isSaturday && ! ( isSaturday && oreSettTeoriche.intValue() > minOreSett) ){
							continue;
						}

						boolean bFest = Festivita.isFestivo(cal, festivitavigenti);
						if (bFest) {
							// A non-worked holiday is kept when it has no absences, or when none
							// of them is of the excluding kind.
							List<Assenza> assenze = Assenza.getList(pos_sub, cal);
							if (ListUtils.isEmpty(assenze)) {
								set_filtered.add(cal);
							} else {
								boolean skip = false;
								for (Assenza assenza : assenze) {
									if (assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()) {
										skip = true;
										break;
									}
								}
								if(! skip){
									set_filtered.add(cal);
								}
							}
						} else {
							// A non-worked ordinary day is kept when at least one of its absences
							// is not of the excluding kind. Adding the same day more than once has
							// no effect because the result is a set.
							List<Assenza> assenze = Assenza.getAssenze(pos_sub, cal);
							if (assenze != null) {
								for (Assenza assenza : assenze) {
									if(! assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()){
										set_filtered.add(cal);
									}
								}
							}
						}
					}
				}
			}
		}
		return set_filtered;
	}

	private Posizionelavoratore getPosizioneLav(){
		Posizionelavoratore pos_lav = c.getPosizioneLavoratore();
		return pos_lav;
	}
	
	private Posizionesubordinato getPosizioneSub(){
		Posizionesubordinato pos_sub = c.getPosizioneSub();
		return pos_sub;
	}

	/**
	 * Does nothing unless an Anf configuration exists for the position. The allowance is stored
	 * only when a calculator returned a list. batchMode and hideWarnings only suppress the
	 * warnings.
	 */
	public void _calcAndSaveOnDb(Datoretributivo dato, boolean batchMode, boolean hideWarnings) {
		Anf anf = Anf.get(getPosizioneSub());
		boolean b = false;
		if (anf != null) {

			List<Number> result = null;
			BigDecimal assegno_effetivo = null;
			
			Posizionesubordinato posSub = dato.getToPosizionesubordinato();
			int mese = posSub.getMeseriferimento().shortValue();
			int anno = posSub.getAnnoriferimento();
			Anfassegno assegno = Anfassegno.get(posSub.getToLavoratore(), mese, anno);
			BigDecimal maggiorazione_effettiva = null;

			// Imported monthly amounts take precedence over any class-based calculation.
			if (assegno != null) { 
				result = calcAnfEffettivoNew(assegno, dato);
				if (result != null) {
					assegno_effetivo = (BigDecimal) result.get(0);
					maggiorazione_effettiva = (BigDecimal) result.get(6);
					b = true;
				}
			} else { 
				Personafisica pf = getPosizioneSub().getToLavoratore().getToPersonafisica_2();
				TimeInterval ti = dato.getTimeInterval();
				Set<Personafisica> figli = Parentela.getFigliAventiDirittoAnf(pf, ti); 
				List<Personafisica> list2 = Parentela.getConiugiNonSeparatiAsPf(pf, ti);
				List<Personafisica> list3 = Parentela.getFratelliONipotiCollateraliAnfAsPf(pf, ti); 
				List<Personafisica> list4 = Parentela.getNipotiDirettiMinoriACaricoAsPf(pf, ti);
				
				int numfigli= ListUtils.getSize(figli);
				int numConiugi = ListUtils.getSize(list2);
				int numFratelli = ListUtils.getSize(list3);
				int numNipoti = ListUtils.getSize(list4);
				
				// True when there are no eligible children but a spouse, sibling/collateral nephew
				// or dependent minor grandchild is present.
				boolean b2 = numfigli == 0 && (numConiugi > 0 || numFratelli > 0 || numNipoti > 0);
				
				// Unless isUgualeOPrecedente(2, 2022) holds for the position, the class
				// calculation runs only in the no-children-but-other-relatives case. Otherwise it
				// warns and stores nothing.
				if(! getPosizioneLav().isUgualeOPrecedente(2, 2022) && ! b2){
					if( ! batchMode && ! hideWarnings){
						Global.showWarningOrException("Attenzione, è stato configurato il calcolo automatico per l'assegno Anf ma non verrà calcolato" + Consts.NEW_LINE + "perchè non previsto dalla normativa vigente. Verificare la maschera Profilo Anf del menu Configurazione." + Consts.NEW_LINE + "(numero figli a carico " + numfigli + ")", batchMode);
					}
				} else {
					InpsClasseanf classe = anf.getToInpsClasseanf();
					// A null class means manual selection is not set, so the class is derived
					// automatically from the payslip and configuration.
					if (classe == null) { // if different from select manual
						classe = InpsClasseanf.auto(c, anf);
					}
					if (classe != null) {
						Integer componenti = getPosizioneLav().getComponentiNucleoFiniAnf();
						BigDecimal assegno_base = InpsClasseanf.getAssegno(classe, componenti);
						// bScuolaFull is always true here, so private-school teachers get the
						// full-month school calculation.
						result = calcAnfEffettivoOld(assegno_base, dato, true);
						if (result != null) {
							assegno_effetivo = (BigDecimal) result.get(0);
							maggiorazione_effettiva = (BigDecimal) result.get(6);
							b = true;
						}
					} else {
						if( ! batchMode && ! hideWarnings){
							String msg = "Attenzione: impossibile determinare in automatico l'importo dell'assegno." + it.galrodor.types.Consts.NEW_LINE + "Procedere alla selezione manuale.";
							Global.showWarningOrException(msg, batchMode);
						}
					}
				}
			}
			
			// Index 0 (total), index 6 (supplement) and index 1 (daily allowances) are read from
			// the shared result layout.
			if (b) {
				saveAssegnicorrenti(dato, assegno_effetivo, maggiorazione_effettiva);
				giorniAnf = result.get(1); // Integer
			}
		}
	}
	
	
	/**
	 * A Gestioneanf must already exist for the pay item, otherwise this throws. The credit record
	 * is fetched or created, then updated and committed immediately.
	 */
	private void saveAssegnicorrenti(Datoretributivo dato, BigDecimal assegno_effetivo, BigDecimal maggiorazione){
		Gestioneanf gestione_anf = Gestioneanf.get(dato);
		if(gestione_anf == null){
			throw new RuntimeException("L'oggetto gestione_anf è nullo. Tale situzione è errata quando l'oggetto anf è non nullo");
		}
		Anfacredito anf_credito = Anfacredito.getOrCreate(gestione_anf);
		anf_credito.setAssegnicorrenti(assegno_effetivo);
		anf_credito.setMaggiorazione(maggiorazione);
        CayennePoConnection.myCommit(0); 
	}

}

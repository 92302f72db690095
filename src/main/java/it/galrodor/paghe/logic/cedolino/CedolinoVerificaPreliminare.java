/*
 * Checks the payroll data of a subordinate position before a payslip is computed, and reports
 * problems as text messages or as error codes per day. An instance built from contract
 * coefficients and a calculation type checks the contract divisors through checkDivisori.
 * checkDivisori reads the coefficients and the contract detail through private predicates on
 * unit-of-measure ids and calculation-type ids. The static methods need only a
 * Posizionesubordinato. correzioneEuristica3 compares each day's worked hours, absence hours and
 * schedule hours, with help from buildMapOreAssenza and isAlmenoUnAssenzaGiornoIntero.
 * verificaElementiRetributivi and verificaPreliminare return lists of messages.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CedolinoVerificaPreliminare {

	/**
	 * Contract coefficients holding the daily, hourly, weekly-days and weekly-hours divisors. They
	 * are also the way to the contract detail, so they must be non-null for checkDivisori.
	 */
	private Contrattocoefficiente coeff;

	/**
	 * May be null. checkDivisori tests for null before calling any of the id predicates, because
	 * those predicates dereference this field.
	 */
	private Tipocalcolo tipoCalcolo;

	public CedolinoVerificaPreliminare(Contrattocoefficiente coeff, Tipocalcolo tipoCalcolo) {
		this.coeff = coeff;
		this.tipoCalcolo = tipoCalcolo;
	}

	private Contrattocoefficiente getCoeff() {
		return coeff;
	}

	private Tipocalcolo getTipoCalcolo() {
		return tipoCalcolo;
	}

	public void checkInquadramento() {
		// Messaggio da implementare
	}

	public void checkCcnl() {
		// Messaggio da implementare
	}

	public void checkPresenze() {
		// Messaggio da implementare
	}

	public void checkPrevidenz() {
		// Messaggio da implementare
	}

	public void checkFisco() {
		// Messaggio da implementare
	}

	/**
	 * Returns null when the divisors fit, otherwise one message. The checks run in order, and a
	 * later one replaces the message set by an earlier one.
	 */
	public String checkDivisori(Tipocalcolo tipocalcolo) {
		String errorMessage = null;
		BigDecimal gg = coeff.getGiornaliero();
		BigDecimal hh = coeff.getOrario();
		// If both divisors are missing or zero, the combined message is set; if only the hourly
		// one is missing, the hourly message is set. A zero daily divisor with an hourly one set
		// passes here.
		if (MathUtils.isZeroOrNull(gg) && MathUtils.isZeroOrNull(hh)) {
			errorMessage = "Per il contratto selezionato non risulta configurato" + Consts.NEW_LINE + "alcun divisore giornaliero nè orario.";
		} else if (MathUtils.isZeroOrNull(hh)) {
			errorMessage = "Per il contratto selezionato non risulta configurato" + Consts.NEW_LINE + "alcun divisore orario.";
		}
		// For domestic work the compatibility result alone decides. It discards any message set
		// above, and clears it to null when the divisors are compatible.
		if (this.getContrattoDettaglio().isLavoroDomestico()) {
			boolean b = false;
			// A null calculation type, or an id outside 1 to 4, leaves b false, so the
			// incompatibility message is returned.
			if (this.getTipoCalcolo() == null) {
				b = false;
			} else if (this.isMensilizzatoGg()) {
				b = this.canMensilizzatoGg();
			} else if (this.isMensilizzatoHh()) {
				b = this.canMensilizzatoHh();
			} else if (this.isEffettivoGg()) {
				b = this.canEffettivoGg();
			} else if (this.isEffettivoHh()) {
				b = this.canEffettivoHh();
			}
			if (!b) {
				errorMessage = "I divisori contrattuali del ccnl associato al lavoratore (domestico)" + it.galrodor.swing.Consts.NEW_LINE + "non sono compatibili con la modalità di calcolo " + tipocalcolo;
			} else {
				errorMessage = null;
			}
		} else if (this.getTipoCalcolo() != null && !this.getTipoCalcolo().isMensilizzato()) {
			BigDecimal gg_sett = coeff.getGiornisettimana();
			if (!MathUtils.isGreaterThanZero(gg_sett)) {
				errorMessage = "Per il contratto selezionato non risultano configurati" + Consts.NEW_LINE + "i \"giorni settimana\".";
			}
			BigDecimal ore_sett = coeff.getOresettimana();
			if (!MathUtils.isGreaterThanZero(ore_sett)) {
				errorMessage = "Per il contratto selezionato non risultano configurate" + Consts.NEW_LINE + "le \"ore settimana\".";
			}
		}
		return errorMessage;
	}

	private Contrattodettaglio getContrattoDettaglio() {
		return this.getCoeff().getToContrattodettaglio();
	}

	/**
	 * Needs monthly pay and a daily divisor, plus either weekly hours or both an hourly divisor
	 * and weekly days. The isDiv predicates only test for non-null, so a zero divisor counts as
	 * present here.
	 */
	private boolean canMensilizzatoGg() {
		boolean b1 = this.isPagaMensile() && this.isDivGg() && this.isDivOreSett();
		boolean b2 = this.isPagaMensile() && this.isDivGg() && this.isDivHh() && this.isDivGgSett();
		return b1 || b2;
	}

	/**
	 * True in four cases: monthly pay with weekly days and weekly hours; monthly pay with daily
	 * and hourly divisors; and the same two divisor pairs with hourly pay.
	 */
	private boolean canMensilizzatoHh() {
		boolean b4 = this.isPagaMensile() && this.isDivGgSett() && this.isDivOreSett();
		boolean b5 = this.isPagaMensile() && this.isDivGg() && this.isDivHh();
		boolean b6 = this.isPagaOraria() && this.isDivHh() && this.isDivGg();
		boolean b7 = this.isPagaOraria() && this.isDivGgSett() && this.isDivOreSett();
		return b4 || b5 || b6 || b7;
	}

	/**
	 * Effective calculation types share the rules of the matching monthly ones.
	 */
	private boolean canEffettivoGg() {
		return this.canMensilizzatoGg();
	}

	private boolean canEffettivoHh() {
		return this.canMensilizzatoHh();
	}

	/**
	 * A unit-of-measure id of 4 in the contract detail counts as monthly pay.
	 */
	private boolean isPagaMensile() {
		boolean b = false;
		Contrattodettaglio dettaglio = this.getContrattoDettaglio();
		int idum = MathUtils.short2Int(dettaglio.getIdunitamisura());
		if (idum == 4) {
			b = true;
		}
		return b;
	}

	/**
	 * A unit-of-measure id of 1 counts as hourly pay.
	 */
	private boolean isPagaOraria() {
		boolean b = false;
		Contrattodettaglio dettaglio = this.getContrattoDettaglio();
		int idum = MathUtils.short2Int(dettaglio.getIdunitamisura());
		if (idum == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * Calculation-type ids map as follows: 1 and 2 are monthly by day and by hour, 3 and 4 are
	 * effective by day and by hour. Each of these predicates needs a non-null tipoCalcolo.
	 */
	private boolean isEffettivoGg() {
		boolean b = false;
		int idtipo = this.getTipoCalcolo().getIdtipocalcolo().shortValue();
		if (idtipo == 3) {
			b = true;
		}
		return b;
	}

	private boolean isEffettivoHh() {
		boolean b = false;
		int idtipo = this.getTipoCalcolo().getIdtipocalcolo().shortValue();
		if (idtipo == 4) {
			b = true;
		}
		return b;
	}

	private boolean isMensilizzatoGg() {
		boolean b = false;
		int idtipo = this.getTipoCalcolo().getIdtipocalcolo().shortValue();
		if (idtipo == 1) {
			b = true;
		}
		return b;
	}

	private boolean isMensilizzatoHh() {
		boolean b = false;
		int idtipo = this.getTipoCalcolo().getIdtipocalcolo().shortValue();
		if (idtipo == 2) {
			b = true;
		}
		return b;
	}

	private boolean isDivGg() {
		boolean b = false;
		if (this.getCoeff().getGiornaliero() != null) {
			b = true;
		}
		return b;
	}

	private boolean isDivHh() {
		boolean b = false;
		if (this.getCoeff().getOrario() != null) {
			b = true;
		}
		return b;
	}

	private boolean isDivOreSett() {
		boolean b = false;
		if (this.getCoeff().getOresettimana() != null) {
			b = true;
		}
		return b;
	}

	private boolean isDivGgSett() {
		boolean b = false;
		if (this.getCoeff().getGiornisettimana() != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Returns at most one error per day, keyed by that day's Calendar. Because put replaces the
	 * old value, a later check on the same day overwrites an earlier error. Null input gives an
	 * empty map. A non-effective position gets only the entries from the first loop.
	 */
	public static Map<Calendar, Cedolino.Error> correzioneEuristica3(Posizionesubordinato pos_sub) {
		Map<Calendar, Cedolino.Error> errorsMap = new HashMap<Calendar, Cedolino.Error>();
		if (pos_sub != null) {
			List<Presenza> list2 = Presenza.getListCheck2(pos_sub);
			if (ListUtils.isNotEmpty(list2)) {
				for (Presenza presenza : list2) {
					Calendar cal = presenza.getCalendar();
					errorsMap.put(cal, Cedolino.Error.PRESENZA_CON_DATORETRIB_NULLO);
				}
			}

			if (pos_sub.isEffettivo()) {

				// Lavoratore...
				Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
				Lavoratore lav = pos_lav.getToLavoratore();

				// Orario...
				Orario orario = pos_sub.getOrario();
				if (orario != null) {
					TimeIntervalPaghe tip = pos_sub.getTimeIntervalPaghe();
					// Only the day of month of each interval bound is used. The days are rebuilt
					// with the reference month and year, so start and end are taken to lie in that
					// month.
					int firts_day = tip.getCalStart().get(Calendar.DATE);
					int last_day = tip.getCalEnd().get(Calendar.DATE);
					int mese = pos_sub.getMeseriferimento().shortValue();
					int anno = pos_sub.getAnnoriferimento();

					Set<Festivita> festivitaVigenti = Festivita.getAllFestivitaVigenti(tip);

					boolean isIntermittente = pos_sub.isIntermittente();

					// Built once for the whole period, so each day's absence hours come from a map
					// lookup.
					Map<Calendar, BigDecimal> mapOreAssenza = buildMapOreAssenza(pos_sub);

					// Ciclo sui giorni di interesse...
					for (int i = firts_day; i <= last_day; i++) {

						// Giorno...
						Calendar cal = DateUtils.createCal(i, mese, anno);

						// Ore lavorate...
						BigDecimal hh_lav_gg = Presenza.countOreLavOrdinario(lav, cal);

						// Ore orario...												
						BigDecimal hh_orario = orario.getOreGiorno(cal);

						if (orario != null) {
							// Giorno lavorativo...
							List<Presenza> presenze = Presenza.getAllOreMix(lav, cal);
							if (ListUtils.isNotEmpty(presenze)) {
								// Giorno riposo...
								if (orario.isGiornoRiposo(cal)) {

									// Presences on a rest day or a zero-hour day are accepted only
									// when they carry a maggiorazione.
									if (!Presenza.isMaggiorazioneIn(lav, cal)) {
										errorsMap.put(cal, Cedolino.Error.PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE);
									}
								} else if (orario.isGiornoZeroOre(cal)) {
									if (!Presenza.isMaggiorazioneIn(lav, cal)) {
										errorsMap.put(cal, Cedolino.Error.PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE);
									}
								}
							}
						}

						// Giorno di festa nazionale ?
						boolean isFestivo = Festivita.isFestivo(cal, festivitaVigenti);

						// Assenze...
						BigDecimal hh_assenza = mapOreAssenza.get(cal);
						// A national holiday with worked hours above zero and no maggiorazione is
						// flagged.
						if (isFestivo && MathUtils.isGreaterThanZero(hh_lav_gg)) {
							if (!Presenza.isMaggiorazioneIn(lav, cal)) {
								// Ore lavorate in un giorno festivo senza maggiorazione
								errorsMap.put(cal, Cedolino.Error.PRESENZE_DURANTE_FESTIVITA);
							}
						}

						// Nei giorni di riposo o di zero ore una presenza puo' esistere per allocare
						// una maggiorazione, quindi i controlli seguenti valgono solo per gli altri giorni.
						if (!orario.isGiornoRiposo(cal) && !orario.isGiornoZeroOre(cal)) {

							// Intercetto se e' prevista un'assenza in quella giornata...
							boolean isAssenzaGiornoIntero = isAlmenoUnAssenzaGiornoIntero(pos_sub, cal, hh_orario);
							// Example: with hh_orario 8, absences of 3 and 5 hours make a full-day
							// absence, so any worked hours that day are flagged.
							if (isAssenzaGiornoIntero && MathUtils.isGreaterThanZero(hh_lav_gg)) {
								errorsMap.put(cal, Cedolino.Error.PRESENZA_DURANTE_GIORNO_DI_ASSENZA);
							}

							// Example: with hh_orario 8, 5 hours worked plus 3 absent sums to 8
							// and passes. 6 hours worked with no absence sums to 6 and gets
							// ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO. compareTo ignores scale,
							// so 8.0 equals 8.
							if (!isIntermittente && !isFestivo && !isAssenzaGiornoIntero && !orario.isGiornoRiposo(cal) && !orario.isGiornoZeroOre(cal)) { // No giorno intermittente, no giorno festivo, no assenza per intero, no giorno di riposo, no giorno di zero ore
								BigDecimal oreAssenzaEPresenza = MathUtils.sumWithNull(hh_lav_gg, hh_assenza);
								if (hh_orario != null && (oreAssenzaEPresenza.compareTo(hh_orario) != 0)) {
									// Giorno feriale->Somma di ore presenze e ore assenze diversa da ore orario...
									errorsMap.put(cal, Cedolino.Error.ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO);
								}
							}
						}
					}
				}
			}
		}
		return errorsMap;
	}

	/**
	 * Maps every day of the period to its total absence hours. Each day starts at BD_ZERO, so a
	 * day with no absence reads as zero rather than null.
	 */
	private static Map<Calendar, BigDecimal> buildMapOreAssenza(Posizionesubordinato posSub) {
		Map<Calendar, BigDecimal> map = new HashMap<Calendar, BigDecimal>();

		// Intervallo di date...
		TimeIntervalPaghe tip = posSub.getTimeIntervalPaghe();
		int firts_day = tip.getCalStart().get(Calendar.DATE);
		int last_day = tip.getCalEnd().get(Calendar.DATE);
		int mese = posSub.getMeseriferimento().shortValue();
		int anno = posSub.getAnnoriferimento();

		for (int i = firts_day; i <= last_day; i++) {

			// Giorno...
			Calendar cal = DateUtils.createCal(i, mese, anno);
			map.put(cal, it.galrodor.swing.Consts.BD_ZERO);
		}

		// Assenze di questo mese... 
		List<Assenza> assenze = Assenza.getAll(posSub);
		for (Assenza assenza : assenze) {
			// A day of the absence outside the period has no preset entry. The lookup then gives
			// null, sumWithNull receives it, and a new key is added.
			List<Calendar> days = assenza.getTimeInterval().getDaysBetween();
			for (Calendar day : days) {
				BigDecimal hhTotAssenze = map.get(day);
				// Ore dell'assenza nel giorno day: hhAssenza
				BigDecimal hhAssenza = assenza.getOreAssenzaEffettiveTot(day);
				map.put(day, MathUtils.sumWithNull(hhTotAssenze, hhAssenza));
			}
		}

		return map;
	}

	// Intercetta se vi e' almeno un'assenza per intero in quel giorno
	private static boolean isAlmenoUnAssenzaGiornoIntero(Posizionesubordinato pos_sub, Calendar cal, BigDecimal hh_orario) {
		// True when an absence reports null hours for the day, when the schedule marks the day as
		// zero hours or rest, or when the absence hours add up exactly to hh_orario.
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(pos_sub, cal);
		Orario orario = pos_sub.getOrario();
		BigDecimal hh_assenzeTot = it.galrodor.swing.Consts.BD_ZERO;
		for (Assenza assenza : assenze) {
			BigDecimal hh_assenza = assenza.getOreAssenzaEffettiveTot(cal);
			// A null hour count is read as a whole-day absence and stops the summing.
			if (hh_assenza == null) {
				b = true;
				break;
			} else {
				hh_assenzeTot = MathUtils.sumWithNull(hh_assenzeTot, hh_assenza);
			}
		}
		if (!b) {
			if (orario.isGiornoZeroOreOppureRipos(cal)) {
				b = true;
			} else {
				// A null hh_orario never matches. So on a working day with no null-hour absence, a
				// null hh_orario gives false.
				if (hh_orario != null && hh_orario.compareTo(hh_assenzeTot) == 0) {
					// Controllo se il totale ore per ogni assenza e' uguale all'orario teorico...
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * For an effective position, flags the presence of elements with codes 2504 and 2201, queried
	 * with 1 as the last argument. It adds one message per code, with that code's description.
	 * Otherwise the list is empty.
	 */
	public static List<String> verificaElementiRetributivi(Posizionesubordinato pos_sub) {
		List<String> errors = new ArrayList<String>();
		if (pos_sub != null) {
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			if (pos_sub.isEffettivo()) {
				List<CedolinoElemento> ced_elem_1 = CedolinoElemento.get(pos_lav, 2504, 1);
				if (ListUtils.isNotEmpty(ced_elem_1)) {
					String str = "Rilevati uno o più elementi cod. 2504 (" + Elementoretributivo.get(2504).getDescrizione() + ")";
					errors.add(str);
				}
				List<CedolinoElemento> ced_elem_2 = CedolinoElemento.get(pos_lav, 2201, 1);
				if (ListUtils.isNotEmpty(ced_elem_2)) {
					String str = "Rilevati uno o più elementi cod. 2201 (" + Elementoretributivo.get(2201).getDescrizione() + ")";
					errors.add(str);
				}
			}
		}
		return errors;
	}

	/**
	 * Makes one pass per dato retributivo of the position. It adds a message when the dato has
	 * neither ordinary presences nor absences, then checks each absence's start day against the
	 * schedule.
	 */
	public static List<String> verificaPreliminare(Posizionesubordinato posSub) {
		List<String> errors = new ArrayList<String>();
		List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posSub);
		if (ListUtils.isNotEmpty(datoRetribList)) {
			Orario orario = posSub.getOrario();
			for (Datoretributivo datoRetrib : datoRetribList) {
				List<Presenza> presenzeOrd = Presenza.getOreLavOrdinario(datoRetrib);
				List<Assenza> assenze = Assenza.getAll(datoRetrib);
				// Non esistono ne' ore lavorate ne' assenze?...
				if ((presenzeOrd == null || ListUtils.isEmpty(presenzeOrd)) && (assenze == null || ListUtils.isEmpty(assenze))) {
					String str = "Verificare di aver caricato i dati corretti nelle maschere Presenze o Assenze.";
					if (ListUtils.getSize(datoRetribList) > 0) {
						str = "Rilevato dato retributivo cod " + datoRetrib.getIddatoretributivo() + " senza presenze nè assenze associate." + Consts.NEW_LINE + "Verificare nella maschera Particolarità Contributive.";
					}
					errors.add(str);
				}
				// The schedule check runs only when the position has an orario; otherwise absences
				// are not checked.
				if (ListUtils.isNotEmpty(assenze) && orario != null) {
					for (Assenza _assenza : assenze) {
						// Controllo sull'orario...
						BigDecimal hh_presenza_teorica = null;
						boolean isMal = _assenza.isMalattia();
						// The theoretical hours come only from the weekday of the absence start,
						// not from every absent day.
						int x = DateUtils.getDayOfWeek(_assenza.getDal());
						hh_presenza_teorica = orario.getOreGiorno(x);
						BigDecimal hh_lav_ord = _assenza.getOreLavPrimoGgOppureOreLavOrdinario();
						BigDecimal diff = MathUtils.subtractWithNull(hh_presenza_teorica, hh_lav_ord);
						// Example: a schedule of 8 with 8 ordinary hours worked on the first day
						// gives diff 0 and is reported as an overlap. A schedule of 0 with 0
						// worked also gives diff 0, but is reported as an absence on a non-working
						// day. Sickness absences are never reported here.
						if (MathUtils.isZero(diff) && !isMal) {
							if (MathUtils.isZero(hh_presenza_teorica)) {
								String str2 = "Rilevata un'assenza in una giornata in cui, da orario, non è prevista attività lavorativa : " + DateUtils.calendar2ShortString(_assenza.getDal());
								errors.add(str2);
							} else {
								String str2 = "Rilevata una sovrapposizione errata di ore di lavoro ordinario nel giorno di assenza " + DateUtils.calendar2ShortString(_assenza.getDal());
								errors.add(str2);
							}
						}
					}
				}
			}
		}
		return errors;
	}

}

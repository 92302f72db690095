/*
 * Clamps a payroll week to the reference month of a subordinate position, then answers questions
 * about that clipped week for pay calculations. The constructor lets the superclass build the week
 * and then overwrites calStart and calEnd with the clamped dates, so the inherited range helpers
 * used later (getDaysBetween, getCalStart, isDateInRange) work on the clipped range. The day-based
 * checks look at the days of the clipped week. The absence checks reload the position's absences
 * on every call and match them by the WEEK_OF_YEAR of the clipped start date.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WeekPagaNormalizzata extends WeekPaga {
	
	private static final Logger LOGGER = Logger.getLogger(WeekPagaNormalizzata.class.getName());

	public WeekPagaNormalizzata(final Posizionesubordinato pos_sub, int idweek, int year) {
		super(pos_sub, idweek, year);
		// Start must be clamped to the first day of the reference month and end to the last. For
		// example, a week running from the 28th of the previous month to the 4th becomes the 1st
		// to the 4th.
		calStart = normalizzaStart(calStart);
		calEnd = normalizzaEnd(calEnd);
	}

	/**
	 * Returns the earlier of the week end and the last day of the reference month. When clamping
	 * happens, the Calendar built by DateUtils is returned in place of the argument.
	 */
	private Calendar normalizzaEnd(Calendar end_of_week) {
		final Posizionesubordinato _pos_sub = getPosizioneSub();
		int mese = _pos_sub.getMeseriferimento().shortValue();
		int anno = _pos_sub.getAnnoriferimento();
		final Calendar end_pos_sub = DateUtils.getCalLastDayOfMonth(mese, anno);
		if(end_of_week.compareTo(end_pos_sub)>0){
			end_of_week = end_pos_sub;
		}
		return end_of_week;
	}

	/**
	 * Mirror of normalizzaEnd: returns the later of the week start and the first day of the
	 * reference month.
	 */
	private Calendar normalizzaStart(Calendar start_of_week) {
		final Posizionesubordinato _pos_sub = getPosizioneSub();
		int mese = _pos_sub.getMeseriferimento().shortValue();
		int anno = _pos_sub.getAnnoriferimento();
		final GregorianCalendar start_pos_sub = DateUtils.getCalFirstDayOfMonth(mese, anno);
		if(start_of_week.compareTo(start_pos_sub)<0){
			start_of_week = start_pos_sub;
		}
		return start_of_week;
	}

	/**
	 * Stops at the first day for which the inherited isInPeriodoDiFerie(day) holds. A null day
	 * list yields false.
	 */
	public boolean isInPeriodoDiFerie() {
		boolean b = false;
		final List<Calendar> days = getDaysBetween();
		if (days != null) {
			for (final Calendar day : days) {
				if (isInPeriodoDiFerie(day)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * True only when the clipped week is a single day, that day is a Saturday falling on the 1st
	 * of the month, and the position has a previous record.
	 */
	public boolean isSoloSabatoPrimoDelMese() {
		boolean b = false;
		final List<Calendar> days = getDaysBetween();
		final int size = ListUtils.getSize(days);
		if (size == 1) {
			final Calendar day = days.get(0);
			if (DateUtils.isGiorno(day, Calendar.SATURDAY) && day.get(Calendar.DAY_OF_MONTH) == 1 && getPosizioneSub().getPrevious() != null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True for any one-day clipped week that is a Sunday. Such a day is expected to be the month's
	 * last day, which is what clamping at month end produces; any other Sunday is logged as SEVERE
	 * but still returns true.
	 */
	public boolean isSoloDomenica() {
		boolean b = false;
		final List<Calendar> days = getDaysBetween();
		final int size = ListUtils.getSize(days);
		if (size == 1) {
			final Calendar day = days.get(0);
			if (DateUtils.isGiorno(day, Calendar.SUNDAY)) {
				b = true;
				final int g = day.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH is zero-based, so 1 is added before calling the month-number
				// helper.
				final int g2 = DateUtils.getLastDayOfTheMonthNumber(day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
				if (g != g2) {
					LOGGER.log(Level.SEVERE, "Error in isSoloDomenica()");
				}
			}
		}
		return b;
	}
	
	/**
	 * The week number comes from WEEK_OF_YEAR of the clipped start, so it follows the Calendar's
	 * first-day-of-week settings. The result is true if any marriage-leave absence reports being
	 * in that week.
	 */
	public boolean isCongedoMatrimoniale() {
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(getPosizioneSub());
		if (assenze != null) {
			final int idsettimana = super.getCalStart().get(Calendar.WEEK_OF_YEAR);
			for (Assenza assenza : assenze) {
				if (assenza.isCongedoMatrimonaile()) {
					if (assenza.isInWeek(idsettimana)) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}
	
	/**
	 * Same scan as isCongedoMatrimoniale, but each absence is filtered through
	 * isAssenzaInferiore7Gg with the given absence type id.
	 */
	public boolean isAssenzaInferiore7Gg(int idTipoAssenza) {
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(getPosizioneSub());
		if (assenze != null) {
			final int idsettimana = super.getCalStart().get(Calendar.WEEK_OF_YEAR);
			for (Assenza assenza : assenze) {
				if (assenza.isAssenzaInferiore7Gg(idTipoAssenza)) {
					if (assenza.isInWeek(idsettimana)) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Same scan, matching absences for which isRetribuitaOIntegrata holds.
	 */
	public boolean isAlmenoUnaAssenzaRetribuitaOInbtegrata() {
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(getPosizioneSub());
		if (assenze != null) {
			final int idsettimana = super.getCalStart().get(Calendar.WEEK_OF_YEAR);
			for (Assenza assenza : assenze) {
				if (assenza.isRetribuitaOIntegrata()) {
					if (assenza.isInWeek(idsettimana)) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}
		
	/**
	 * Same scan, matching absences for which isRetribuitaInteramenteDaDatore holds.
	 */
	public boolean isAlmenoUnaAssenzaRetribuitaInteramenteDaDatore() {
		boolean b = false;
		List<Assenza> assenze = Assenza.getList(getPosizioneSub());
		if (assenze != null) {
			final int idsettimana = super.getCalStart().get(Calendar.WEEK_OF_YEAR);
			for (Assenza assenza : assenze) {
				if (assenza.isRetribuitaInteramenteDaDatore()) {
					if (assenza.isInWeek(idsettimana)) {
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Each holiday is turned into a date in the position's reference year. The method returns true
	 * at the first one that falls inside the week range according to isDateInRange; a null list
	 * yields false.
	 */
	private boolean isFestivita(GregorianCalendar day, List<CedolinoElemento> festivitaVigentiList) {
		boolean b = false;
		Calendar cal;
		if (festivitaVigentiList != null) {
			for (CedolinoElemento cedolinoElemento : festivitaVigentiList) {
				cal = cedolinoElemento.getFestivita().getCalendar(getPosizioneSub().getAnnoriferimento());
				if(super.isDateInRange(cal)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	

}

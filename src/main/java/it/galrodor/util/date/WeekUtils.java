package it.galrodor.util.date;

import it.galrodor.types.TimeInterval;

import java.util.Calendar;

/**
 * Settimane dell'anno numerate come ItalianBusinessCalendar (da domenica a sabato, la settimana
 * del 1 gennaio e' la 1).
 */
public class WeekUtils {

	/**
	 * The week number follows ItalianBusinessCalendar's rules, not the rules of the Calendar
	 * passed in.
	 */
	public static int getIdWeek(final Calendar cal) {
		final ItalianBusinessCalendar ibc = new ItalianBusinessCalendar(ItalianBusinessCalendar.DONT_CLEAR_TIME);
		// Only the instant of cal is copied; its time zone and first-day-of-week settings do not
		// carry over.
		ibc.setTime(cal.getTime());
		return ibc.get(Calendar.WEEK_OF_YEAR);
	}

	/** La settimana idweek dell'anno, limitata all'anno stesso. */
	public static TimeInterval getWeek(final int idweek, final int anno) {
		// factoryWeek takes the year first, the reverse of this method's argument order.
		return TimeInterval.factoryWeek(anno, idweek);
	}
}

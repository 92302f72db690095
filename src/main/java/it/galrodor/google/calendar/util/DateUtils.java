/*
 * Small conversions between Calendar, Date, day counts, time units and year-month-day text.
 */
package it.galrodor.google.calendar.util;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	public static Calendar getNowCal() {
		return new GregorianCalendar();
	}

	public static Calendar dateToCalendar(Date date) {
		// Null in, null out; otherwise a new calendar is created in the default zone and locale.
		Calendar cal = null;
		if (date != null) {
			cal = new GregorianCalendar();
			cal.setTime(date);
		}
		return cal;
	}

	/**
	 * Giorni di calendario da from a to (negativo se to precede from), senza tener conto dell'ora.
	 */
	public static int daysBetween(Calendar from, Calendar to) {
		// Both ends become local dates in the default zone first, so the time of day is dropped.
		// 23:59 on one day to 00:01 on the next counts as 1.
		ZoneId zone = ZoneId.systemDefault();
		return (int) ChronoUnit.DAYS.between(from.toInstant().atZone(zone).toLocalDate(), to.toInstant().atZone(zone).toLocalDate());
	}

	public static int minutesToMilliseconds(int minutes) {
		// int arithmetic: 5 gives 300000. Results stay in range only up to 35791 minutes.
		return minutes * 60 * 1000;
	}

	public static int millisecondsToHours(int ms) {
		// Integer division truncates, so 5,400,000 ms gives 1.
		return ms / (60 * 60 * 1000);
	}

	public static String toString(Calendar cal) {
		return cal == null ? null : toString(cal.getTime());
	}

	public static String toString(Date date) {
		// A fresh formatter is built on each call, so no formatter state is shared between
		// threads.
		return date == null ? null : new SimpleDateFormat(DATE_PATTERN).format(date);
	}
}

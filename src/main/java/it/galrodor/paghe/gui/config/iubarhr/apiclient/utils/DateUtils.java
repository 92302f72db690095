package it.galrodor.paghe.gui.config.iubarhr.apiclient.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public DateUtils() {
		super();
	}

	public static String dateToIso(Date date) {

		// Formats as a UTC instant ending in "Z"; a null date throws NullPointerException.
		return DateTimeFormatter.ISO_INSTANT.format(date.toInstant());
	}

	public static String dateToIsoNoTz(Date date) {

		Instant dateAsInstant = date.toInstant();

		// The date part is taken in the system default zone, so a Date at local midnight
		// keeps its local day (e.g. 00:30 at UTC+2 gives that same day).
		LocalDate localDate= dateAsInstant.atZone(ZoneId.systemDefault()).toLocalDate();

		return localDate.toString();
	}

	public static String calendarToIso(Calendar cal) {

		return DateTimeFormatter.ISO_INSTANT.format(cal.toInstant());
	}

	public static String calendarToIsoNoTz(Calendar cal) {

		Instant calAsInstant = cal.toInstant();

		LocalDate localDate = calAsInstant.atZone(cal.getTimeZone().toZoneId()).toLocalDate();

		return localDate.toString();
	}

	public static String localDateToIso(LocalDate localDate) {

		return localDate.format(DateTimeFormatter.ISO_LOCAL_DATE);
	}
}

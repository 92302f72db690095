package it.galrodor.paghe.gui.config.iubarhr.apiclient.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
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

		// The date part is taken in UTC, not the local zone, so a Date at local midnight east of
		// UTC yields the previous day (e.g. 00:30 at UTC+2 gives the day before).
		LocalDate localDate= dateAsInstant.atZone(ZoneOffset.UTC).toLocalDate();

		return localDate.toString();
	}

	public static String calendarToIso(Calendar cal) {

		return DateTimeFormatter.ISO_INSTANT.format(cal.toInstant());
	}

	public static String calendarToIsoNoTz(Calendar cal) {

		Instant calAsInstant = cal.toInstant();

		LocalDate localDate = calAsInstant.atZone(ZoneOffset.UTC).toLocalDate();

		return localDate.toString();
	}

	public static String localDateToIso(LocalDate localDate) {

		return localDate.format(DateTimeFormatter.ISO_LOCAL_DATE);
	}
}

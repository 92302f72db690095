package it.galrodor.paghe.gui.config.iubarhr.apiclient;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting helpers for the API query strings and payloads.
 */
public class DateUtils {

    /**
     * Full UTC instant with a Z suffix, e.g. 2023-10-05T08:00:00Z.
     */
    public static String dateToIso(Date date) {
        return DateTimeFormatter.ISO_INSTANT.format(date.toInstant());
    }

    // Date without timezone information (ISO format)
    public static String dateToIsoNoTz(Date date) {
        // Removes time and timezone information, keeping only the date
        return date
                .toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .toString(); // Example: "2023-10-05"
    }

    // Calendar to ISO date (with timezone)
    public static String calendarToIso(Calendar calendar) {
        // Ignores the Calendar's own time zone; the output is always UTC.
        return DateTimeFormatter.ISO_INSTANT.format(calendar.toInstant());
    }

    // Calendar to ISO date (without timezone)
    public static String calendarToIsoNoTz(Calendar calendar) {
        // Removes time and timezone information, keeping only the date
        return calendar
                .toInstant()
                .atZone(calendar.getTimeZone().toZoneId())
                .toLocalDate()
                .toString(); // Example: "2023-10-05"
    }

    // Method for LocalDate
    public static String localDateToIso(LocalDate date) {
        // Ignores any zone; for example 2023-10-05 stays 2023-10-05.
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

}

/*
 * Formats elapsed milliseconds as hours, minutes, seconds and milliseconds through commons-lang3
 * DurationFormatUtils.
 */
package it.galrodor.util.date;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class TimeUtils {

	/** Durata leggibile, p.es. "0:01:02.500" (ore:minuti:secondi.millisecondi). */
	public static String formatMilliseconds(final long milliseconds) {
		return DurationFormatUtils.formatDurationHMS(milliseconds);
	}
}

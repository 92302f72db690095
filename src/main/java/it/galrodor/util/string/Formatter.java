/*
 * Formats byte counts with 1024-based units.
 */
package it.galrodor.util.string;

import java.util.Locale;

public class Formatter {

	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

	/** Dimensione leggibile con multipli di 1024, p.es. 1536 -> "1,5 KB". */
	public static String toByteUnitsString(final long bytes) {
		double value = bytes;
		int unit = 0;
		// 1536 divides once to 1.5 in unit 1, giving "1,5 KB"; values stay in TB past that unit,
		// and values below 1024 or negative print exact bytes.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? bytes + " B" : String.format(Locale.ITALY, "%.1f %s", value, UNITS[unit]);
	}
}

/*
 * The colour code goes before the whole formatted record and RESET after it, so any stack trace is
 * coloured too.
 */
package it.galrodor.util.log.ansi;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/** Come CustomFormatter, con il colore secondo il livello. */
public class AnsiLogFormatter extends CustomFormatter {

	@Override
	public String format(final LogRecord record) {
		final int level = record.getLevel().intValue();
		// Thresholds are checked from the highest: SEVERE red, WARNING yellow, INFO green, lower
		// levels such as FINE cyan.
		final AnsiColors.Color color = level >= Level.SEVERE.intValue() ? AnsiColors.Color.RED
				: level >= Level.WARNING.intValue() ? AnsiColors.Color.YELLOW
						: level >= Level.INFO.intValue() ? AnsiColors.Color.GREEN : AnsiColors.Color.CYAN;
		return color + super.format(record) + AnsiColors.Color.RESET;
	}
}

/*
 * Builds one record's text in a StringBuilder, ending the message with the platform line separator
 * and appending any stack trace after it.
 */
package it.galrodor.util.log.ansi;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** Una riga per record: ora, livello, classe.metodo, messaggio (ed eventuale eccezione). */
public class CustomFormatter extends Formatter {

	@Override
	public String format(final LogRecord record) {
		final StringBuilder sb = new StringBuilder();
		// A new SimpleDateFormat is made per call, since that class is not thread-safe.
		sb.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(record.getMillis()))).append(' ');
		sb.append(record.getLevel().getName()).append(' ');
		// A source class or method not known to the record is printed as "null".
		sb.append(record.getSourceClassName()).append('.').append(record.getSourceMethodName()).append(": ");
		// formatMessage applies the record's localisation and parameters.
		sb.append(formatMessage(record)).append(System.lineSeparator());
		if (record.getThrown() != null) {
			final StringWriter sw = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(sw));
			sb.append(sw);
		}
		return sb.toString();
	}
}

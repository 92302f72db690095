/*
 * Logger that discards every message and section request and reports a null log file path.
 */
package it.galrodor.paghe.logic.log;

import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;

public class NullLogger extends LogXml {

	protected String getLogFilefullPath() {
		return null;
	}

	@Override
	public void log2(LogMessage msg) {
		// Do nothing
	}

	@Override
	public void logSection(String section) {
		// Do nothing
	}

}

package it.galrodor.paghe.xml;

import java.util.logging.Logger;

/**
 * Shared logger of the XML exports (CO / Unilav, MUT).
 */
public class Logging {

	/**
	 * The logger name is the package name, it.galrodor.paghe.xml.
	 */
	public static final Logger log = Logger.getLogger(Logging.class.getPackage().getName());

}

package it.galrodor.google.calendar.util;

import com.google.api.client.json.GenericJson;

import java.util.logging.Logger;

public class LoggerUtils {

	private static final Logger LOGGER = Logger.getLogger(LoggerUtils.class.getName());

	public static void header(String title) {
		LOGGER.info("============== " + title + " ==============");
	}

	/**
	 * Scrive nel log il json di un oggetto delle api Google (calendario, evento, elenchi).
	 */
	public static void display(GenericJson json) {
		// A null json logs nothing.
		if (json != null) {
			LOGGER.info(json.toString());
		}
	}
}

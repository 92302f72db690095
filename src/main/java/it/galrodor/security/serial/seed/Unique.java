package it.galrodor.security.serial.seed;

import it.galrodor.util.net.NetworkUtils;

/**
 * Identificativo univoco della postazione: l'indirizzo mac (AA:BB:CC:DD:EE:FF) trovato da NetworkUtils.
 */
public class Unique {

	/**
	 * Returns NetworkUtils.getMac's result as it is, with no check or change here.
	 */
	public static String getUnique() {
		return NetworkUtils.getMac();
	}
}

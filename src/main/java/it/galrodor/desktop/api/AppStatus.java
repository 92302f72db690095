package it.galrodor.desktop.api;

/**
 * Stato dell'installazione rispetto alla licenza.
 */
public enum AppStatus {

	UNKNWON, SERIAL_VALIDATED, SERIAL_NOT_VALIDATED, BLACK_LISTED;

	/**
	 * Only SERIAL_VALIDATED gives true; UNKNWON and BLACK_LISTED both count as not validated.
	 */
	public boolean isValidated() {
		return this == SERIAL_VALIDATED;
	}
}

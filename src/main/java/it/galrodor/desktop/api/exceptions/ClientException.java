package it.galrodor.desktop.api.exceptions;

/**
 * Risposta del server con codice di errore.
 */
public class ClientException extends Exception {

	/**
	 * Thrown by responseManager; the message carries the reason phrase and the HTTP status code.
	 */
	public ClientException(String message) {
		super(message);
	}
}

package it.galrodor.paghe.gui.config.iubarhr.apiclient;

/**
 * Failed API call: the message and the HTTP status of the reply.
 */
public class ApiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * HTTP status code of the failed reply. It is fixed once the exception is built.
	 */
	private final int status;

	public ApiException(String message, int status) {
		super(message);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}

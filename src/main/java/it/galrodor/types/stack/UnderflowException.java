/*
 * Unchecked exception, so callers need not declare it, carrying only a message.
 */
package it.galrodor.types.stack;

public class UnderflowException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnderflowException(String message) {
		super(message);
	}

}

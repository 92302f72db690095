/*
 * Checked exception whose only content is the message passed to the superclass.
 */
package it.galrodor.paghe.logic.main;

public class UnexpectedValueException extends Exception {
	public UnexpectedValueException(String message) {
        super(message);
    }
}

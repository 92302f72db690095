/*
 * Checked exception that carries only a message and is used for application-level errors.
 */
package it.galrodor.paghe.errors;

public class GalrodorException extends Exception {

	public GalrodorException(String msg) {
		super(msg);
	}
	
}

/*
 * Checked exception carrying only a message, handed straight to Exception.
 */
package it.galrodor.paghe.logic.main;

public class IllegalConfigException extends Exception {
	public IllegalConfigException(String string) {
		super(string);
	}
}

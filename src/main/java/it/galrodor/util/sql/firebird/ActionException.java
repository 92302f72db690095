/*
 * Checked exception that carries only a message string.
 */
package it.galrodor.util.sql.firebird;

public class ActionException extends Exception {
	public ActionException(String string) {
		super(string);
	}
}

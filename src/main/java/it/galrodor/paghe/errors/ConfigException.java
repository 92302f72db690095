/*
 * Checked exception that carries only a message and is raised for configuration problems.
 */
package it.galrodor.paghe.errors;

public class ConfigException extends Exception {

	public ConfigException(String msg) {
		super(msg);
	}
	
}

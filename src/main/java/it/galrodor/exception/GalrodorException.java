/*
 * A checked exception that carries only a message, passed unchanged to Exception.
 */
package it.galrodor.exception;

public class GalrodorException extends Exception
{
	public GalrodorException(String string) {
		super(string);
	}
}

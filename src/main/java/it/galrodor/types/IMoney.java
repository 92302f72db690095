/*
 * Declares a single no-argument method, pippo, that implementers must provide.
 */
package it.galrodor.types;

public interface IMoney {

	public void pippo();
	
}

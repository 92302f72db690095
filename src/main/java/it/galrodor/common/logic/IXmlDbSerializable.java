/*
 * Contract with serialize and deserialize operations that take no arguments and return nothing.
 */
package it.galrodor.common.logic;

public interface IXmlDbSerializable {

	void serialize();
	
	void deserialize();
	
}

/*
 * Contract for converting an object to text and rebuilding an object from text.
 */
package it.galrodor.common.logic;

public interface ITxtExportable {

	String exportText(Object s);
	Object importText(String s);
	
}

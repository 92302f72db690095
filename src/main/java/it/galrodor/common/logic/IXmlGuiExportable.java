/*
 * Contract for something that can be shown and can export a given subject to a string.
 */
package it.galrodor.common.logic;

public interface IXmlGuiExportable {

	void show();

	String export(Object subject); 

}

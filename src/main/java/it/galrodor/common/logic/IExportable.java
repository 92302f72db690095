/*
 * Contract for objects that write themselves to a file and report that file's name.
 */
package it.galrodor.common.logic;

public interface IExportable {

	void exportToFile() throws InterruptedException, Exception;

	String getExportFileName();

}

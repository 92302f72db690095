/*
 * Contract for something that can be shown, and saved with a boolean result.
 */
package it.galrodor.common.logic;

public interface ITxtGuiExportable {

	boolean save();

	void show();

}

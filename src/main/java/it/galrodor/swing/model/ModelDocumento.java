/*
 * Defines four text columns, reference month before reference year, then file and archiving date,
 * pairing headers, getter names and column classes by array position.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDocumento extends MyDataViewTableModel {

	public ModelDocumento() {
		final String[] labels =
		{ "Mese riferimento", "Anno riferimento", "File", "Data archiviazione" };
		final String[] methods =
		{ "getStrRiferimentomese", "getRiferimentoanno", "getNomefile", "getStrArchiviazionedata" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

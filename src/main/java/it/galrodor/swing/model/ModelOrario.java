package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

/**
 * Table model for the work schedules (Orario) of an Impresa: description, weekly hours, notes.
 */
public class ModelOrario extends MyDataViewTableModel {

	public ModelOrario() {
		final String[] labels =
		{ "Descrizione", "Ore settimanali", "Note" };
		// Ore settimanali is declared String.class like the others. Getter names are strings the
		// compiler does not check.
		final String[] methods =
		{ "getDescrizione", "getOresettimana", "getNote" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

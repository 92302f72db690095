package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

/**
 * Configures a five-column text table whose arrays are matched by index; the Descrizione column
 * takes each row's toString result rather than a dedicated getter.
 */
public class ModelFestivita extends MyDataViewTableModel {

	public ModelFestivita() {
		final String[] labels =
		{ "Anno", "Mese", "Giorno", "Descrizione", "Comune" };
		final String[] methods =
		{ "getAnno", "getMeseNome", "getGiorno", "toString", "getToComune" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

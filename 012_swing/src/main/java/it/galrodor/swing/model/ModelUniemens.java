package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelUniemens extends MyDataViewTableModel {

	public ModelUniemens() {
		final String[] labels =
		{ "Anno", "Mese", "Imprese", "Data creazione", "Tipo composizione" };
		final String[] methods =
		{ "getAnnoCompetenza", "getStrMeseCompetenza", "getCsvImprese", "getStrDatacreazione", "getTipoUniemens" };
		// Only two classes are given for the five labels and methods listed here.
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

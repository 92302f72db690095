/*
 * Sets five text columns, Anno, Mese, Imprese, Data creazione and Tipo composizione, read through
 * getAnnoCompetenza, getStrMeseCompetenza, getCsvImprese, getStrDatacreazione and getTipoUniemens
 * in that order.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelUniemens extends MyDataViewTableModel {

	public ModelUniemens() {
		final String[] labels =
		{ "Anno", "Mese", "Imprese", "Data creazione", "Tipo composizione" };
		final String[] methods =
		{ "getAnnoCompetenza", "getStrMeseCompetenza", "getCsvImprese", "getStrDatacreazione", "getTipoUniemens" };
		// Five labels, methods and classes are listed here, one entry per column.
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

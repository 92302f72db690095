/*
 * Sets four text columns, type, amount, month and year, by assigning parallel label, getter-name
 * and class arrays to the inherited fields, with every class String.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDrCausalecontribagg extends MyDataViewTableModel {

	public ModelDrCausalecontribagg() {
		final String[] labels =
		{ "Tipo causale", "Importo", "Mese", "Anno" };
		final String[] methods =
		{ "getToTipocausalecontribagg", "getStrImporto", "getStrMese", "getAnno" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

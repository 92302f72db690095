/*
 * Declares two text columns, Descrizione from getDescrizione and Comune from getToSedeComune,
 * pairing headers, getter names and classes by array index.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelSindacato extends MyDataViewTableModel {

	public ModelSindacato() {
		final String[] labels =
		{ "Descrizione", "Comune" };
		final String[] methods =
		{ "getDescrizione", "getToSedeComune" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

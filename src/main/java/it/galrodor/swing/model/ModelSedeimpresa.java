/*
 * Sets two text columns: Descrizione is filled from each row's toString and Indirizzo from
 * getIndirizzo, matched by array position.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelSedeimpresa extends MyDataViewTableModel {

	public ModelSedeimpresa() {
		final String[] labels =
		{ "Descrizione", "Indirizzo" };
		final String[] methods =
		{ "toString", "getIndirizzo" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * One-column table model labeled Descrizione, whose single String column names toString as its
 * method.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class DefaultModel extends MyDataViewTableModel {

	public DefaultModel() {
		String labels[] = { "Descrizione" };
		String methods[] = { "toString" };
		Class[] classes = { String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}

}

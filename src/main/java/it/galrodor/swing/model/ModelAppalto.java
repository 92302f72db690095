/*
 * Two-column table model pairing the Codice and Descrizione labels with the method names
 * getIdappalto and getDescrizione, both typed String.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelAppalto extends MyDataViewTableModel {

	public ModelAppalto() {
		String labels[] = { "Codice", "Descrizione" };
		String methods[] = { "getIdappalto", "getDescrizione"};
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	
}

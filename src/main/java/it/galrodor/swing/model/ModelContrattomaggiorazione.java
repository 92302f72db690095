/*
 * Two-column String table model pairing Codice with getIdmaggiorazione and Descrizione with
 * getDescrizione.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelContrattomaggiorazione extends MyDataViewTableModel {

	public ModelContrattomaggiorazione() {
		String labels[] = { "Codice", "Descrizione" };
		String methods[] = { "getIdmaggiorazione", "getDescrizione"};
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	
}

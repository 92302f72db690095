/*
 * Two-column String table model whose Descrizione column names toString and whose Indirizzo column
 * names getIndirizzo.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelConvenzbilaterale extends MyDataViewTableModel {

	public ModelConvenzbilaterale() {
		String labels[] = {"Descrizione",  "Indirizzo" };
		String methods[] = {"toString",  "getIndirizzo" };
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

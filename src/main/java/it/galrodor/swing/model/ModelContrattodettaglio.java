/*
 * Four-column String table model whose labels Settore, Contratto, Dettaglio and Contraenti pair by
 * index with method names; Dettaglio uses toStringShort.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelContrattodettaglio extends MyDataViewTableModel {

	public ModelContrattodettaglio() {
		String labels[] = {"Settore", "Contratto", "Dettaglio", "Contraenti" };
		String methods[] = { "getCnelSettore", "getToCnelContratto","toStringShort","getStrContraenti" };
		// One class for each label and method.
		Class[] classes = { String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

/*
 * Two-column String table model in which Importo uses the method name getgetSommaacreditoStr and
 * Causale uses getToDaCausaleACredito.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDaAltrepartiteacredito extends MyDataViewTableModel {

	public ModelDaAltrepartiteacredito() {
		String labels[] = { "Importo", "Causale" };
		String methods[] = { "getgetSommaacreditoStr", "getToDaCausaleACredito" };
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

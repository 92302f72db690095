/*
 * Two-column String table model in which Importo uses the method name getSommaadebitoStr and
 * Causale uses getToDaCausaleADebito.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDaAltrepartiteadebito extends MyDataViewTableModel {

	public ModelDaAltrepartiteadebito() {
		String labels[] = { "Importo", "Causale" };
		String methods[] = { "getSommaadebitoStr", "getToDaCausaleADebito" };
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

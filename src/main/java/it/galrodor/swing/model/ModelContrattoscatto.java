/*
 * Six-column String table model in which each label pairs with the method name at its index. For
 * example, Tipo lavoratore uses getIdtipolavoratore2 and Scatto uses getScatti.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelContrattoscatto extends MyDataViewTableModel {

	public ModelContrattoscatto() {
		String labels[] = {"Codice", "Livello", "Scatti mese", "Tipo lavoratore", "Scatto", "Importo" };
		String methods[] = { "getIdscatto", "getIdlivello", "getScattimesi", "getIdtipolavoratore2", "getScatti", "getImporto" };
		Class[] classes = { String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

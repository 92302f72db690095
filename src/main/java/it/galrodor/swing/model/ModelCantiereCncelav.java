/*
 * Five-column table model with the labels Cognome, Nome, Codice fiscale, Dal and Al, each paired
 * with the method name at the same index and all typed String.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCantiereCncelav extends MyDataViewTableModel {

	public ModelCantiereCncelav() {
		String labels[] = {"Cognome","Nome","Codice fiscale","Dal","Al"  };
		String methods[] = { "getCognome", "getNome", "getCf", "getStrDal", "getStrAl" };
		Class[] classes = { String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

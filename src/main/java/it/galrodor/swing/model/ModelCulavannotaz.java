/*
 * Two-column String table model pairing Annotazione with getToCuAnnotazione and Valore with
 * getAnnotazione.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCulavannotaz extends MyDataViewTableModel {

	public ModelCulavannotaz() {
		String labels[] = {"Annotazione", "Valore"  };
		String methods[] = { "getToCuAnnotazione", "getAnnotazione"};
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

/*
 * Three-column String table model pairing Sezione, Record and Valore with getToCuRecordSezione,
 * getToCuRecord and getValore.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCulavrecord extends MyDataViewTableModel {

	public ModelCulavrecord() {
		String labels[] = { "Sezione", "Record", "Valore" };
		String methods[] = { "getToCuRecordSezione", "getToCuRecord", "getValore" };
		Class[] classes = { String.class, String.class, String.class  };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}

/*
 * Three-column table model with the labels Dal, Al and Tipo, matched by position to
 * getStrGiornodal, getStrGiornoal and getStrTipoassenza, all typed String.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelAssenza extends MyDataViewTableModel {

	public ModelAssenza() {
		String labels[] = { "Dal", "Al", "Tipo" };
		String methods[] = { "getStrGiornodal", "getStrGiornoal", "getStrTipoassenza" };
		Class[] classes = { String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}

}

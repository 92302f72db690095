package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelProfiloprevAliquotaadd extends MyDataViewTableModel {

	public ModelProfiloprevAliquotaadd() {
		final String[] labels =
		{ "Descrizione", "Valore", "Dal", "Al" };
		final String[] methods =
		{ "toString", "getStrValore", "getStrDal", "getStrAl" };
		// One class is given for each of the four columns listed here.
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

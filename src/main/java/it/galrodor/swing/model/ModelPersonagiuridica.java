/*
 * Sets two text columns, Ragione sociale and Partita iva, read through getRagionesociale and
 * getPiva, with matching indexes across the arrays.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPersonagiuridica extends MyDataViewTableModel {

	public ModelPersonagiuridica() {
		final String[] labels =
		{ "Ragione sociale", "Partita iva" };
		final String[] methods =
		{ "getRagionesociale", "getPiva" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Sets three text columns, Cognome, Nome and Codice fiscale, read through getCognome, getNome and
 * getCf, with one class per column in matching order.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelSocio extends MyDataViewTableModel {

	public ModelSocio() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

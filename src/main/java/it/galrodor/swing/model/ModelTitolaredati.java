/*
 * Configures four text columns, Cognome, Nome, Codice fiscale and Denominazione, each read by the
 * getter at the same index in the methods array.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelTitolaredati extends MyDataViewTableModel {

	public ModelTitolaredati() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Denominazione" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getDenominazione" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

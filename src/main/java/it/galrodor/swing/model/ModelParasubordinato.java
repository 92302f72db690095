/*
 * Reuses the getter list of ModelLavoratore but labels the date columns Inizio rapporto and Fine
 * rapporto, so those dates come from getStrDataAssunzione and getStrDataCessazione.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelParasubordinato extends MyDataViewTableModel {

	public ModelParasubordinato() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Inizio rapporto", "Fine rapporto" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getStrDataAssunzione", "getStrDataCessazione" };
		// Five labels, methods and classes are listed here, one entry per column.
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

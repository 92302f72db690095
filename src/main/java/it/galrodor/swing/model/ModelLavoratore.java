/*
 * Sets five text columns whose getters match those of ModelParasubordinato; only the last two
 * headers differ, so both tables read the same methods.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelLavoratore extends MyDataViewTableModel {

	public ModelLavoratore() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Assunzione", "Cessazione" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getStrDataAssunzione", "getStrDataCessazione" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

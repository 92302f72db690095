package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelParasubordinato extends MyDataViewTableModel {

	public ModelParasubordinato() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Inizio rapporto", "Fine rapporto" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getStrDataAssunzione", "getStrDataCessazione" };
		// Five labels and methods but only four classes are listed here, so the classes array is
		// one entry short.
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Configures a six-column text table whose entries pair by index; Frequenza, Impresa and
 * Lavoratore come from getTo getters, while Codice, Data and Descrizione use getIdscadenza,
 * getStrDataScadenza and getDescrizione.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelScadenza extends MyDataViewTableModel {

	public ModelScadenza() {
		final String[] labels =
		{ "Codice", "Frequenza", "Data", "Impresa", "Lavoratore", "Descrizione" };
		final String[] methods =
		{ "getIdscadenza", "getToFrequenza", "getStrDataScadenza", "getToImpresa", "getToLavoratore", "getDescrizione" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Declares two text columns, Denominazione and Partita iva / Codice fiscale, by handing
 * index-matched header, getter-name and class arrays to the superclass fields.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelImpresa extends MyDataViewTableModel {

	public ModelImpresa() {
		final String[] labels =
		{ "Denominazione", "Partita iva / Codice fiscale" };
		final String[] methods =
		{ "getDenominazione", "getPivaOCf" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

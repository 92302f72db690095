/*
 * Eight-column table model whose labels, from Cognome to Progressivo, pair by index with method
 * names. For example, Anno modello uses getAnnoModello and Progressivo uses getProgressivoae, and
 * every class entry is String.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCulavoratore extends MyDataViewTableModel {

	public ModelCulavoratore() {
		String labels[] = {"Cognome","Nome","Codice fiscale","Anno riferimento","Anno modello","Data assunzione","Data cessazione", "Progressivo" };
		String methods[] = { "getCognome", "getNome", "getCf", "getAnno", "getAnnoModello", "getStrDataAssunzione", "getStrDataCessazione", "getProgressivoae" };
		Class[] classes = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

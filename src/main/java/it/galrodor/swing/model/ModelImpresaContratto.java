/*
 * Fills three index-matched arrays for a text table whose columns show the contract code, the
 * detail code and the description, read from the named getters.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelImpresaContratto extends MyDataViewTableModel {

	public ModelImpresaContratto() {
		final String[] labels =
		{ "Codice contratto", "Codice dettaglio", "Descrizione" };
		final String[] methods =
		{ "getIdinpscontratto", "getIdcontrattodettaglio", "getDescrizione" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Sets four columns with a sizes array; Causale and Descrizione are text, while Aggiuntiva and
 * Indiretta are declared Boolean and read from getRetribaggiuntiva and getIndiretto, and
 * Descrizione alone gets size 0.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelTipoAssenza extends MyDataViewTableModel {

	public ModelTipoAssenza() {
		final String[] labels =
		{ "Causale", "Descrizione", "Aggiuntiva", "Indiretta" };
		final String[] methods =
		{ "getSigla", "getDescrizione", "getRetribaggiuntiva", "getIndiretto" };
		final Class<?>[] classes =
		{ String.class, String.class, Boolean.class, Boolean.class };
		final int[] sizes =
		{ 80, 0, 90, 80 };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		this.sizes = sizes;
	}
}

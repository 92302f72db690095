/*
 * Sets up four text columns in which the Banca column reads getBancaNome; each of the three arrays
 * holds four entries, so each index names one column.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelImpresaBanca extends MyDataViewTableModel {

	public ModelImpresaBanca() {
		final String[] labels =
		{ "Iban", "Banca", "Abi", "Cab" };
		final String[] methods =
		{ "getIban", "getBancaNome", "getAbi", "getCab" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Defines three text columns and, unlike most sibling models, also sets the inherited sizes array,
 * giving the first column 0 and the two date columns 100 each.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelInpsAliquotaaddiz extends MyDataViewTableModel {

	public ModelInpsAliquotaaddiz() {
		final String[] labels =
		{ "Descrizione", "Dal", "Al" };
		final String[] methods =
		{ "getDescrizione", "getStrValidoDal", "getStrValidoAl" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class };
		final int[] sizes =
		{ 0, 100, 100 };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		this.sizes = sizes;
	}
}

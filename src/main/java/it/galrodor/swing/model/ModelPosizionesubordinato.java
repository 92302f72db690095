/*
 * Sets five text columns plus a sizes array; Anno and Mese come from getAnnoriferimento and
 * getMeseNome, and Qualifica 1 to 3 from getStrQ1 to getStrQ3, with size entries rising toward the
 * last column.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPosizionesubordinato extends MyDataViewTableModel {

	public ModelPosizionesubordinato() {
		final String[] labels =
		{ "Anno", "Mese", "Qualifica 1", "Qualifica 2", "Qualifica 3" };
		final String[] methods =
		{ "getAnnoriferimento", "getMeseNome", "getStrQ1", "getStrQ2", "getStrQ3" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		final int[] sizes =
		{ 100, 100, 100, 200, 500 };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		this.sizes = sizes;
	}
}

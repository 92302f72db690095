/*
 * Configures five text columns, Imponibile, Contributo, Mese, Anno and Tipo, read in that order
 * through getImponibileStr, getContributoStr, getMeseNome, getAnno and getToTipoVarRetr.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelVariabileretributiva extends MyDataViewTableModel {

	public ModelVariabileretributiva() {
		final String[] labels =
		{ "Imponibile", "Contributo", "Mese", "Anno", "Tipo" };
		final String[] methods =
		{ "getImponibileStr", "getContributoStr", "getMeseNome", "getAnno", "getToTipoVarRetr" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

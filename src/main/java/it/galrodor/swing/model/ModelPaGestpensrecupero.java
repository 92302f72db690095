/*
 * Configures four text columns, type, amount, month and year, with the same getter names for
 * amount, month and year as ModelDrCausalecontribagg, paired by array index.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPaGestpensrecupero extends MyDataViewTableModel {

	public ModelPaGestpensrecupero() {
		final String[] labels =
		{ "Tipo", "Importo", "Mese", "Anno" };
		final String[] methods =
		{ "getToPaTiporecupero", "getStrImporto", "getStrMese", "getAnno" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

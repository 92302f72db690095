/*
 * Describes a six-column, all-text table for one row type by filling the inherited label,
 * getter-name and column-class arrays.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDenunciaaziendale extends MyDataViewTableModel {

	public ModelDenunciaaziendale() {
		final String[] labels =
		{ "Anno", "Mese", "Codice Inps", "Numero lavoratori", "Forza aziendale", "Codice posizione" };
		final String[] methods =
		{ "getAnno", "getMeseNome", "getInpscodditta", "getNumlavoratori", "getForzaaziendale", "getIddenunciaaziendale" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Sets up a four-column text table whose headers, getter names and classes line up by index, using
 * the same arrays as ModelPresenza.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelDmagDatoretrib extends MyDataViewTableModel {

	public ModelDmagDatoretrib() {
		final String[] labels =
		{ "Giorno", "Ore", "Tipo", "Maggiorazione" };
		final String[] methods =
		{ "getStrData", "getOre", "getStrTipo", "getStraordinarioMaggiorazioneStr" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

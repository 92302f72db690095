/*
 * Defines four text columns, Giorno, Ore, Tipo and Maggiorazione, with the same getter names as
 * ModelDmagDatoretrib, so rows shown here must offer those four methods.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPresenza extends MyDataViewTableModel {

	public ModelPresenza() {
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

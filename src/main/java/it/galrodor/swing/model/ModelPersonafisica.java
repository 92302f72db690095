/*
 * Describes an eight-column text table in which every class entry is String; the getter list wraps
 * onto a second line but still holds eight names, so index seven pairs Comune di residenza with
 * getToComuneResidenza.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPersonafisica extends MyDataViewTableModel {

	public ModelPersonafisica() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Sesso", "Cittadinanza", "Stato civile", "Data di nascita", "Comune di residenza" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getToSesso", "getToCittadinanza", "getToStatocivile", "getStrNascitadata",
				"getToComuneResidenza" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

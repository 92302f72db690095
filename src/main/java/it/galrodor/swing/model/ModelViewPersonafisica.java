/*
 * Shows the same eight headers as ModelPersonafisica, but Cittadinanza, Stato civile and Comune di
 * residenza are read from getCittadinanza, getStatocivile and getComuneresidenza instead of the
 * getTo variants, so the row type needs those getters.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelViewPersonafisica extends MyDataViewTableModel {

	public ModelViewPersonafisica() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Sesso", "Cittadinanza", "Stato civile", "Data di nascita", "Comune di residenza" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getToSesso", "getCittadinanza", "getStatocivile", "getStrNascitadata",
				"getComuneresidenza" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

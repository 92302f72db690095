/*
 * Describes a nine-column text table whose three arrays each wrap onto a second line but stay
 * aligned by index, so Qualifica reads getStrQ1 and Scadenza contrattuale reads
 * getStrScadenzaTipoContrib.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelSubordinato extends MyDataViewTableModel {

	public ModelSubordinato() {
		final String[] labels =
		{ "Cognome", "Nome", "Codice fiscale", "Qualifica", "Assunzione", "Scadenza qualifica 2", "Scadenza qualifica 3",
				"Scadenza contrattuale", "Cessazione" };
		final String[] methods =
		{ "getCognome", "getNome", "getCf", "getStrQ1", "getStrDataAssunzione", "getStrScadenzaQ2", "getStrScadenzaQ3",
				"getStrScadenzaTipoContrib", "getStrDataCessazione" };
		// Nine String.class entries, one for each header above.
		final Class<?>[] classes =
		{ String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
				String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

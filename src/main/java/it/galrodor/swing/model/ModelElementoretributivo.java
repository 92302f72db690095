package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

/**
 - labels are the columns headers of the table model
 - methods are the instance methods of the row object to invoke (no argument is allowed)
 - classes are the column classes declared to the table model
 - sizes are optional

 +++ method names MUST correspond to actual instance method names +++
 */

public class ModelElementoretributivo extends MyDataViewTableModel {

	/**
	 * Three Boolean columns are read from the is-getters, so those methods must return a boolean
	 * value.
	 */
	public ModelElementoretributivo() {
		final String[] labels =
		{ "Codice", "Descrizione", "Tipo", "Contrib", "Fiscale", "Netto" };
		final String[] methods =
		{ "getIdelemento", "getDescrizione", "getToTipoelemento2", "isImponibileInps", "isImponibileIrpef", "isSuNetto" };
		final Class<?>[] classes =
		{ String.class, String.class, String.class, Boolean.class, Boolean.class, Boolean.class };
		// Widths follow column order: 10 for the code, 400 for the description, 50 for the type,
		// and 30 for each Boolean flag.
		final int[] sizes =
		{ 10, 400, 50, 30, 30, 30 };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		this.sizes = sizes;
	}
}

/*
 * Two-column Codice and Descrizione table model whose method names come from the caller, both
 * typed String. Each constructor stores its fields before calling init, because init reads them.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class DefaultModelCodDesc extends MyDataViewTableModel {

	private String codMethodName = null;
	private String descMethodName = null;
	private int codWidth = 0;

	public DefaultModelCodDesc(String codMethodName, String descMethodName) {
		this.codMethodName = codMethodName;
		this.descMethodName = descMethodName;
		init();
	}

	public DefaultModelCodDesc(String codMethodName, String descMethodName, int codWidth) {
		this.codMethodName = codMethodName;
		this.descMethodName = descMethodName;
		this.codWidth = codWidth;
		init();
	}

	private void init() {
		String labels[] = { "Codice", "Descrizione" };
		String methods[] = { codMethodName, descMethodName };
		Class[] classes = { String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;

		// Only a positive code width sets sizes, so 80 gives {80, 0}; otherwise sizes keeps the
		// inherited value.
		if (this.codWidth > 0) {
			this.sizes = new int[] { this.codWidth, 0 };
		}
	}

}

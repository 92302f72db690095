/*
 * Searchable Swing combo box of PaQualifica records, filled from PaQualifica.getAll() as soon as
 * it is built. Typed set and get methods wrap the base class's generic IDataObject selection, so
 * callers never cast themselves.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaQualifica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaQualifica extends MyJComboBoxWithSearchDo {

	public ComboBoxPaQualifica() {
		super(HEIGHT_M);
		load(PaQualifica.getAll());
	}

	public void load(List<PaQualifica> list) {
		loadCombo(list);
	}

	public void setPaQualifica(PaQualifica obj) {
		setDataObj(obj);
	}
	
	/**
	 * Returns null when getDataObj gives null. Otherwise it casts, so a selection that is not a
	 * PaQualifica would throw ClassCastException.
	 */
	public PaQualifica getPaQualifica() {
		PaQualifica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaQualifica) selected;
		}
		return obj;
	}
}

/*
 * Typed InailQualifica selector that loads InailQualifica.getAll() in its constructor, so the list
 * is populated before any caller sets or reads a value.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailQualifica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailQualifica extends MyJComboBoxWithSearchDo {

	public ComboBoxInailQualifica() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Follows super, which builds the base combo that loadCombo fills.
		load(InailQualifica.getAll());
	}

	public void load(List<InailQualifica> list) {
		loadCombo(list);
	}

	public void setInailQualifica(InailQualifica obj) {
		setDataObj(obj);
	}

	/**
	 * Yields null without a selection; a non-InailQualifica value stored in the base makes the
	 * cast throw.
	 */
	public InailQualifica getInailQualifica() {
		InailQualifica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailQualifica) selected;
		}
		return obj;
	}
}

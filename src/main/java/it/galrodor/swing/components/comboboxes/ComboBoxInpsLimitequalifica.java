/*
 * Combo box with search that lists every InpsLimitequalifica record, loaded from getAll in the
 * constructor, with typed set and get wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsLimitequalifica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsLimitequalifica extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsLimitequalifica() {
		super(HEIGHT_M);
		load(InpsLimitequalifica.getAll());
	}

	public void load(List<InpsLimitequalifica> list) {
		loadCombo(list);
	}

	public void setInpsLimitequalifica(InpsLimitequalifica obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsLimitequalifica getInpsLimitequalifica() {
		InpsLimitequalifica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsLimitequalifica) selected;
		}
		return obj;
	}

}

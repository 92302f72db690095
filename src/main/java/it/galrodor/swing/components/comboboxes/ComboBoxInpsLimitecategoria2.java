/*
 * Combo box with search that lists every InpsLimitecategoria2 record, loaded from getAll in the
 * constructor, with typed wrappers around the inherited loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsLimitecategoria2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsLimitecategoria2 extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsLimitecategoria2() {
		super(HEIGHT_M);
		load(InpsLimitecategoria2.getAll());
	}

	public void load(List<InpsLimitecategoria2> list) {
		loadCombo(list);
	}

	public void setInpsLimitecategoria2(InpsLimitecategoria2 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsLimitecategoria2 getInpsLimitecategoria2() {
		InpsLimitecategoria2 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsLimitecategoria2) selected;
		}
		return obj;
	}

}

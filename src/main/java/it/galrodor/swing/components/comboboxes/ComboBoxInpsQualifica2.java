/*
 * Combo box with search that lists every InpsQualifica2 record, loaded from getAll in the
 * constructor, with typed wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsQualifica2 extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsQualifica2() {
		super(HEIGHT_M);
		load(InpsQualifica2.getAll());
	}

	public void load(List<InpsQualifica2> list) {
		loadCombo(list);
	}

	public void setInpsQualifica2(InpsQualifica2 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsQualifica2 getInpsQualifica2() {
		InpsQualifica2 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsQualifica2) selected;
		}
		return obj;
	}

}

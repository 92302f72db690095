/*
 * Combo box with search that lists every InpsQualifica3 record, loaded from getAll in the
 * constructor, with typed wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsQualifica3 extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsQualifica3() {
		super(HEIGHT_M);
		load(InpsQualifica3.getAll());
	}

	public void load(List<InpsQualifica3> list) {
		loadCombo(list);
	}

	public void setInpsQualifica3(InpsQualifica3 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsQualifica3 getInpsQualifica3() {
		InpsQualifica3 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsQualifica3) selected;
		}
		return obj;
	}

}

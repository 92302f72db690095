/*
 * Combo box with search that lists every InpsQualifica1 record, loaded from getAll in the
 * constructor, with typed wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsQualifica1 extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsQualifica1() {
		super(HEIGHT_M);
		load(InpsQualifica1.getAll());
	}

	public void load(List<InpsQualifica1> list) {
		loadCombo(list);
	}

	public void setInpsQualifica1(InpsQualifica1 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsQualifica1 getInpsQualifica1() {
		InpsQualifica1 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsQualifica1) selected;
		}
		return obj;
	}

}

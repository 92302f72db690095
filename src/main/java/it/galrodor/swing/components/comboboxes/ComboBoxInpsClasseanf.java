/*
 * Combo box with search for InpsClasseanf records, with typed wrappers around the inherited
 * loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsClasseanf extends MyJComboBoxWithSearchDo {

	/**
	 * Loads nothing, so items come only from a caller's call to load.
	 */
	public ComboBoxInpsClasseanf() {
		super(HEIGHT_M);
	}

	public void load(List<InpsClasseanf> list) {
		loadCombo(list);
	}

	public void setInpsClasseanf(InpsClasseanf obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsClasseanf getInpsClasseanf() {
		InpsClasseanf obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsClasseanf) selected;
		}
		return obj;
	}

}

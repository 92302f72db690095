/*
 * Combo box with search for InpsContratto records, with typed wrappers around the inherited
 * loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsContratto extends MyJComboBoxWithSearchDo {

	/**
	 * Loads no records, so the caller must supply the list through load.
	 */
	public ComboBoxInpsContratto() {
		super(HEIGHT_M);
	}

	public void load(List<InpsContratto> list) {
		loadCombo(list);
	}

	public void setInpsContratto(InpsContratto obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsContratto getInpsContratto() {
		InpsContratto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsContratto) selected;
		}
		return obj;
	}

}

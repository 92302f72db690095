/*
 * Combo box with search that lists every InpsAliquotaarea record, filled from getAll when it is
 * built, with typed wrappers around the inherited loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAliquotaarea extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAliquotaarea() {
		super(HEIGHT_M);
		load(InpsAliquotaarea.getAll());
	}

	public void load(List<InpsAliquotaarea> list) {
		loadCombo(list);
	}

	public void setInpsAliquotaarea(InpsAliquotaarea obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection, so a selection of
	 * another type throws ClassCastException.
	 */
	public InpsAliquotaarea getInpsAliquotaarea() {
		InpsAliquotaarea obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAliquotaarea) selected;
		}
		return obj;
	}

}

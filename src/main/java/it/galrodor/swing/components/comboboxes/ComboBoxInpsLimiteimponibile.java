/*
 * Combo box with search for InpsLimiteimponibile records, with typed wrappers around the inherited
 * loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsLimiteimponibile extends MyJComboBoxWithSearchDo {

	/**
	 * Loads no data here, so items appear only after a caller invokes load.
	 */
	public ComboBoxInpsLimiteimponibile() {
		super(HEIGHT_M);
	}

	public void load(List<InpsLimiteimponibile> list) {
		loadCombo(list);
	}

	public void setInpsLimiteimponibile(InpsLimiteimponibile obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsLimiteimponibile getInpsLimiteimponibile() {
		InpsLimiteimponibile obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsLimiteimponibile) selected;
		}
		return obj;
	}

}

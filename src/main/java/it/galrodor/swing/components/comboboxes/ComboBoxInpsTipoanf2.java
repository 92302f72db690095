/*
 * Combo box with search for InpsTipoanf2 records, with typed wrappers around the inherited
 * loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoanf2 extends MyJComboBoxWithSearchDo {

	/**
	 * Loads no records, so items come only from a caller's call to load.
	 */
	public ComboBoxInpsTipoanf2() {
		super(HEIGHT_M);
	}

	public void load(List<InpsTipoanf2> list) {
		loadCombo(list);
	}

	public void setInpsTipoanf2(InpsTipoanf2 obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsTipoanf2 getInpsTipoanf2() {
		InpsTipoanf2 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsTipoanf2) selected;
		}
		return obj;
	}

}

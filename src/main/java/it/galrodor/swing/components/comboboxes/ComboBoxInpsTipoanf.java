/*
 * Combo box with search that lists every InpsTipoanf record, loaded from getAll in the
 * constructor, with typed wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoanf extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoanf() {
		super(HEIGHT_M);
		load(InpsTipoanf.getAll());
	}

	public void load(List<InpsTipoanf> list) {
		loadCombo(list);
	}

	public void setInpsTipoanf(InpsTipoanf obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsTipoanf getInpsTipoanf() {
		InpsTipoanf obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsTipoanf) selected;
		}
		return obj;
	}

}

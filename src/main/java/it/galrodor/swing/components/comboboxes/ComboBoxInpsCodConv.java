/*
 * Combo box with search that lists every InpsCodconv record, loaded from getAll in the
 * constructor, with typed set and get wrappers.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsCodConv extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsCodConv() {
		super(HEIGHT_M);
		load(InpsCodconv.getAll());
	}

	public void load(List<InpsCodconv> list) {
		loadCombo(list);
	}

	public void setInpsCodconv(InpsCodconv obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsCodconv getInpsCodconv() {
		InpsCodconv obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsCodconv) selected;
		}
		return obj;
	}

}

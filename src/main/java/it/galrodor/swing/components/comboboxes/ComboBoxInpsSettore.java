/*
 * Combo box with search that lists every InpsSettore record, with typed selection wrappers. It
 * also overrides reset so that it only clears the selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsSettore extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsSettore() {
		super(HEIGHT_M);
		load(InpsSettore.getAll());
	}

	public void load(List<InpsSettore> list) {
		loadCombo(list);
	}

	public void setInpsSettore(InpsSettore obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to InpsSettore.
	 */
	public InpsSettore getInpsSettore() {
		InpsSettore obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsSettore) selected;
		}
		return obj;
	}

	/**
	 * Replaces the inherited reset with a single setDataObj(null), so the list stays loaded and
	 * only the selection is dropped.
	 */
	@Override
	public void reset() {
		setDataObj(null);
	}

}

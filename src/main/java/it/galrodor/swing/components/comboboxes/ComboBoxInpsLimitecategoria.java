/*
 * Combo box with search for InpsLimitecategoria records, with typed wrappers around the inherited
 * list loading and selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsLimitecategoria;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsLimitecategoria extends MyJComboBoxWithSearchDo {

	/**
	 * Starts without data; items come only from a later call to load.
	 */
	public ComboBoxInpsLimitecategoria() {
		super(HEIGHT_M);
	}

	public void load(List<InpsLimitecategoria> list) {
		loadCombo(list);
	}

	public void setInpsLimitecategoria(InpsLimitecategoria obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to
	 * InpsLimitecategoria.
	 */
	public InpsLimitecategoria getInpsLimitecategoria() {
		InpsLimitecategoria obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsLimitecategoria) selected;
		}
		return obj;
	}

}

/*
 * Typed InpsAliquotaaddiz selector built on a dedicated ModelInpsAliquotaaddiz display model
 * instead of the default one. It starts empty and is filled through load, and it is the only combo
 * here that shows the clean button.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.model.ModelInpsAliquotaaddiz;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAliquotaaddiz extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAliquotaaddiz() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M, new ModelInpsAliquotaaddiz());
		// No other combo in this set makes the button from getButtonClean visible, so this one
		// alone shows it.
		getButtonClean().setVisible(true);
	}

	public void load(List<InpsAliquotaaddiz> list) {
		loadCombo(list);
	}

	public void setInpsAliquotaaddiz(InpsAliquotaaddiz obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts, throwing ClassCastException if
	 * the stored object is not an InpsAliquotaaddiz.
	 */
	public InpsAliquotaaddiz getInpsAliquotaaddiz() {
		InpsAliquotaaddiz obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAliquotaaddiz) selected;
		}
		return obj;
	}
}

/*
 * Wraps the searchable combo for InailGruppo2 items at HEIGHT_M size. Unlike ComboBoxInailGruppo
 * it loads nothing itself, so the caller supplies entries through load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailGruppo2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailGruppo2 extends MyJComboBoxWithSearchDo {

	public ComboBoxInailGruppo2() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<InailGruppo2> list) {
		loadCombo(list);
	}

	public void setInailGruppo2(InailGruppo2 obj) {
		setDataObj(obj);
	}

	/**
	 * Null with no selection; otherwise it casts to InailGruppo2 and throws ClassCastException on
	 * another type.
	 */
	public InailGruppo2 getInailGruppo2() {
		InailGruppo2 obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailGruppo2) selected;
		}
		return obj;
	}
}

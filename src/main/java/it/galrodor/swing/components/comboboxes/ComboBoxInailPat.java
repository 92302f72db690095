/*
 * Typed InailPat selector on the searchable combo. The constructor loads InailPat.getAll(), and
 * selection goes in and out through the base setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailPat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailPat extends MyJComboBoxWithSearchDo {

	public ComboBoxInailPat() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Placed after super so the base combo exists before loadCombo receives the list.
		load(InailPat.getAll());
	}

	public void load(List<InailPat> list) {
		loadCombo(list);
	}

	public void setInailPat(InailPat obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when empty; any stored value that is not an InailPat breaks the cast.
	 */
	public InailPat getInailPat() {
		InailPat obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailPat) selected;
		}
		return obj;
	}
}

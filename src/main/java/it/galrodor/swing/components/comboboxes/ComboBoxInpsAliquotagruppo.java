/*
 * Combo box with search that lists every InpsAliquotagruppo record, loaded from getAll in the
 * constructor, with typed set and get wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotagruppo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAliquotagruppo extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAliquotagruppo() {
		super(HEIGHT_M);
		load(InpsAliquotagruppo.getAll());
	}

	public void load(List<InpsAliquotagruppo> list) {
		loadCombo(list);
	}

	public void setInpsAliquotagruppo(InpsAliquotagruppo obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; otherwise it casts, so a selection of another type
	 * throws ClassCastException.
	 */
	public InpsAliquotagruppo getInpsAliquotagruppo() {
		InpsAliquotagruppo obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAliquotagruppo) selected;
		}
		return obj;
	}

}

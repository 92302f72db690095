/*
 * Adapts the searchable combo to Elementobaseimponibile items at the smaller HEIGHT_S size.
 * Nothing is loaded at construction, so entries appear only after the caller passes a list to
 * load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxElementobaseimponibile extends MyJComboBoxWithSearchDo {

	public ComboBoxElementobaseimponibile() {
		super(MyJComboBoxWithSearchDo.HEIGHT_S);
	}

	public void load(List<Elementobaseimponibile> list) {
		loadCombo(list);
	}

	public void setElementobaseimponibile(Elementobaseimponibile obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null for an empty selection and casts otherwise, so a non-Elementobaseimponibile
	 * value stored in the base raises ClassCastException.
	 */
	public Elementobaseimponibile getElementobaseimponibile() {
		Elementobaseimponibile obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Elementobaseimponibile) selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box for SpCausaleretrspec entries, filled with getAll() when constructed at
 * HEIGHT_M. Later calls to load pass in a new list, and the selection is handled as a typed
 * object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpCausaleretrspec;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpCausaleretrspec extends MyJComboBoxWithSearchDo {

	public ComboBoxSpCausaleretrspec() {
		super(HEIGHT_M);
		load(SpCausaleretrspec.getAll());
	}

	public void load(List<SpCausaleretrspec> list) {
		loadCombo(list);
	}

	public void setSpCausaleretrspec(SpCausaleretrspec obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null for no selection. Any non-null selection is cast, so a different IDataObject type
	 * throws ClassCastException.
	 */
	public SpCausaleretrspec getSpCausaleretrspec() {
		SpCausaleretrspec obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SpCausaleretrspec) selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box of all SpAliquota rows, loaded from getAll() at construction. Callers can
 * pass another list to load and set or read the choice as a typed object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpAliquota;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpAliquota extends MyJComboBoxWithSearchDo {

	public ComboBoxSpAliquota() {
		super(HEIGHT_M);
		load(SpAliquota.getAll());
	}
	
	public void load(List<SpAliquota> list) {
		loadCombo(list);
	}

	public void setSpAliquota(SpAliquota obj) {
		setDataObj(obj);
	}
	
	/**
	 * Returns null when nothing is selected; otherwise the selection is cast to SpAliquota.
	 */
	public SpAliquota getSpAliquota() {
		SpAliquota obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SpAliquota) selected;
		}
		return obj;
	}
	
}

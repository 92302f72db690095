/*
 * Searchable combo box of PaTiporecupero entries, filled from getAll() at construction. A caller
 * can pass a different list to load, and the selection is read and set as a typed object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTiporecupero;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTiporecupero extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTiporecupero() {
		super(HEIGHT_M);
		load(PaTiporecupero.getAll());
	}

	public void load(List<PaTiporecupero> list) {
		loadCombo(list);
	}

	public void setPaTiporecupero(PaTiporecupero obj) {
		setDataObj(obj);
	}
	
	/**
	 * With nothing selected the result is null; otherwise the selection is cast to PaTiporecupero.
	 */
	public PaTiporecupero getPaTiporecupero() {
		PaTiporecupero obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTiporecupero) selected;
		}
		return obj;
	}
}

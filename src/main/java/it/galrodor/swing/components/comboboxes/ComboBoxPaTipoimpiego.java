/*
 * Searchable combo box of every PaTipoimpiego from getAll(), filled during construction. It reads
 * and writes the choice as a typed object through setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTipoimpiego;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTipoimpiego extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTipoimpiego() {
		super(HEIGHT_M);
		load(PaTipoimpiego.getAll());
	}

	public void load(List<PaTipoimpiego> list) {
		loadCombo(list);
	}

	public void setPaTipoimpiego(PaTipoimpiego obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null means nothing is selected. Any other selection is cast to PaTipoimpiego.
	 */
	public PaTipoimpiego getPaTipoimpiego() {
		PaTipoimpiego obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTipoimpiego) selected;
		}
		return obj;
	}
}

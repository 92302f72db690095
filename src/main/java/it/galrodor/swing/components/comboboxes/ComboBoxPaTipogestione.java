/*
 * Typed searchable combo box for PaTipogestione. The constructor loads no rows, so entries appear
 * only after a caller passes a list to load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTipogestione extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTipogestione() {
		super(HEIGHT_M);
		
	}

	public void load(List<PaTipogestione> list) {
		loadCombo(list);
	}

	public void setPaTipogestione(PaTipogestione obj) {
		setDataObj(obj);
	}
	
	/**
	 * Returns null with no selection; a non-null selection is cast, and one of another type throws
	 * ClassCastException.
	 */
	public PaTipogestione getPaTipogestione() {
		PaTipogestione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTipogestione) selected;
		}
		return obj;
	}
}

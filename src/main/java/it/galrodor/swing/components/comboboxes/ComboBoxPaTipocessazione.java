/*
 * Searchable combo box of PaTipocessazione entries, loaded from PaTipocessazione.getAll() in the
 * constructor after the HEIGHT_M base setup. Later calls to load pass in a new list.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTipocessazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTipocessazione extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTipocessazione() {
		super(HEIGHT_M);
		load(PaTipocessazione.getAll());
	}

	public void load(List<PaTipocessazione> list) {
		loadCombo(list);
	}

	public void setPaTipocessazione(PaTipocessazione obj) {
		setDataObj(obj);
	}
	
	/**
	 * Gives null when nothing is selected; otherwise the selection is cast to PaTipocessazione.
	 */
	public PaTipocessazione getPaTipocessazione() {
		PaTipocessazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTipocessazione) selected;
		}
		return obj;
	}
}

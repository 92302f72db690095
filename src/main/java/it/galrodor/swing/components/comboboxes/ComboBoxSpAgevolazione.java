/*
 * Searchable combo box listing every SpAgevolazione from getAll(), filled in the constructor after
 * the HEIGHT_M base setup. Typed accessors convert to and from the base's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpAgevolazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpAgevolazione extends MyJComboBoxWithSearchDo {

	public ComboBoxSpAgevolazione() {
		super(HEIGHT_M);
		load(SpAgevolazione.getAll());
	}

	public void load(List<SpAgevolazione> list) {
		loadCombo(list);
	}

	public void setSpAgevolazione(SpAgevolazione obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null with no selection. Otherwise it casts, throwing ClassCastException if the selection is
	 * not a SpAgevolazione.
	 */
	public SpAgevolazione getSpAgevolazione() {
		SpAgevolazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SpAgevolazione) selected;
		}
		return obj;
	}
	
}

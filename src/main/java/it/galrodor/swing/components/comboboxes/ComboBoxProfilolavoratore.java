/*
 * Searchable combo box of Profilolavoratore entries with no rows at construction. Callers supply
 * the list through load, and the typed accessors wrap setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxProfilolavoratore extends MyJComboBoxWithSearchDo {

	public ComboBoxProfilolavoratore() {
		super(HEIGHT_M);
	}

	public void load(List<Profilolavoratore> list) {
		loadCombo(list);
	}

	public void setProfilolavoratore(Profilolavoratore obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null when nothing is selected. Otherwise getDataObj is cast to Profilolavoratore, throwing
	 * ClassCastException on another type.
	 */
	public Profilolavoratore getProfilolavoratore() {
		Profilolavoratore obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Profilolavoratore) this.getDataObj();
		}
		return obj;
	}
}

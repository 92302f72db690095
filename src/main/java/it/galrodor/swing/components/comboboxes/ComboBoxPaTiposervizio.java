/*
 * Searchable combo box of all PaTiposervizio rows from getAll(), loaded in the constructor. Its
 * accessors are spelled setPaTipoServizio and getPaTipoServizio, with a capital S, unlike the type
 * name.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTiposervizio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTiposervizio extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTiposervizio() {
		super(HEIGHT_M);
		load(PaTiposervizio.getAll());
	}

	public void load(List<PaTiposervizio> list) {
		loadCombo(list);
	}

	public void setPaTipoServizio(PaTiposervizio obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null when no item is selected. A non-null selection is cast, and any other IDataObject type
	 * throws ClassCastException.
	 */
	public PaTiposervizio getPaTipoServizio() {
		PaTiposervizio obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTiposervizio) selected;
		}
		return obj;
	}
}

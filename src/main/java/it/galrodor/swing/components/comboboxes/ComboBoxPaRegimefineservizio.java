/*
 * Searchable combo box that lists every PaRegimefineservizio returned by getAll() and uses the
 * HEIGHT_S size constant. It exposes the selection through a typed setter and getter built on
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaRegimefineservizio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaRegimefineservizio extends MyJComboBoxWithSearchDo {

	public ComboBoxPaRegimefineservizio() {
		super(HEIGHT_S);
		load(PaRegimefineservizio.getAll());
	}

	public void load(List<PaRegimefineservizio> list) {
		loadCombo(list);
	}

	public void setPaRegimefineservizio(PaRegimefineservizio obj) {
		setDataObj(obj);
	}
	
	/**
	 * A null selection yields null. Any non-null selection is cast, so an IDataObject of another
	 * type would fail with ClassCastException.
	 */
	public PaRegimefineservizio getPaRegimefineservizio() {
		PaRegimefineservizio obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaRegimefineservizio) selected;
		}
		return obj;
	}
}

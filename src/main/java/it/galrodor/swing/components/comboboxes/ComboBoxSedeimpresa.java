/*
 * Searchable combo box for Sedeimpresa records. The constructor loads no rows, so callers fill it
 * through load with a list they choose.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSedeimpresa extends MyJComboBoxWithSearchDo {

	public ComboBoxSedeimpresa() {
		super(HEIGHT_M);
	}

	public void load(List<Sedeimpresa> list) {
		loadCombo(list);
	}

	public void setSedeimpresa(Sedeimpresa obj) {
		setDataObj(obj);
	}

	/**
	 * Gives null with no selection; otherwise the selection is cast to Sedeimpresa.
	 */
	public Sedeimpresa getSedeimpresa() {
		Sedeimpresa obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Sedeimpresa) selected;
		}
		return obj;
	}
}

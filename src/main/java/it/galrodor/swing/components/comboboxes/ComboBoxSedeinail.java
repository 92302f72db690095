/*
 * Small searchable combo box for Sedeinail records. The constructor loads nothing, and the caller
 * supplies rows through load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Sedeinail;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSedeinail extends MyJComboBoxWithSearchDo {

	public ComboBoxSedeinail() {
		super(HEIGHT_S);
	}
	
	public void load(List<Sedeinail> list) {
		loadCombo(list);
	}

	public void setSedeinail(Sedeinail obj) {
		setDataObj(obj);
	}
	
	/**
	 * Null for an empty selection; anything else is cast to Sedeinail.
	 */
	public Sedeinail getSedeinail() {
		Sedeinail obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Sedeinail) selected;
		}
		return obj;
	}
}

/*
 * Small searchable combo box for Sedeinps records. It has no rows until load receives a list, and
 * it exposes the selection as a Sedeinps.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSedeinps extends MyJComboBoxWithSearchDo {

	public ComboBoxSedeinps() {
		super(HEIGHT_S);
	}
	
	public void load(List<Sedeinps> list) {
		loadCombo(list);
	}

	public void setSedeinps(Sedeinps obj) {
		setDataObj(obj);
	}
	
	/**
	 * Gives null if nothing is selected; otherwise it casts to Sedeinps.
	 */
	public Sedeinps getSedeinps() {
		Sedeinps obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Sedeinps) selected;
		}
		return obj;
	}
}

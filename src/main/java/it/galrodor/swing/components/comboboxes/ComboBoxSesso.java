/*
 * Combo box of all Sesso values from getAll(), extending MyJComboBoxWithClearDo rather than the
 * search-enabled base used by the other data-object boxes.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClearDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSesso extends MyJComboBoxWithClearDo {

	public ComboBoxSesso() {
		super(HEIGHT_S);
		load(Sesso.getAll());
	}
	
	public void load(List<Sesso> list) {
		loadCombo(list);
	}

	public void setSesso(Sesso obj) {
		setDataObj(obj);
	}

	/**
	 * A null selection gives null; otherwise the selection is cast to Sesso.
	 */
	public Sesso getSesso() {
		Sesso obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Sesso) selected;
		}
		return obj;
	}

}

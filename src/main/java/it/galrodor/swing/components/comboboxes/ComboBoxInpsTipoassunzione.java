/*
 * Searchable combo box preloaded with all InpsTipoassunzione records from getAll. Typed access to
 * the selection goes through the superclass's data-object methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoassunzione extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoassunzione() {
		super(HEIGHT_M);
		load(InpsTipoassunzione.getAll());
	}

	public void load(List<InpsTipoassunzione> list) {
		this.loadCombo(list);
	}

	public void setInpsTipoassunzione(InpsTipoassunzione obj) {
		this.setDataObj(obj);
	}

	/**
	 * A missing selection gives null. A selected item that is not an InpsTipoassunzione would fail
	 * the cast with ClassCastException.
	 */
	public InpsTipoassunzione getInpsTipoassunzione() {
		InpsTipoassunzione obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTipoassunzione) selected;
		}
		return obj;
	}

}

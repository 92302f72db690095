/*
 * Searchable combo box listing every InpsTipoapprendistato from getAll, loaded in the constructor
 * once the superclass is built with HEIGHT_M. Selection is read and written through setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoapprendistato extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoapprendistato() {
		super(HEIGHT_M);
		load(InpsTipoapprendistato.getAll());
	}

	public void load(List<InpsTipoapprendistato> list) {
		this.loadCombo(list);
	}

	public void setInpsTipoapprendistato(InpsTipoapprendistato obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null when no item is selected, and otherwise the current data object cast to
	 * InpsTipoapprendistato.
	 */
	public InpsTipoapprendistato getInpsTipoapprendistato() {
		InpsTipoapprendistato obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTipoapprendistato) this.getDataObj();
		}
		return obj;
	}

}

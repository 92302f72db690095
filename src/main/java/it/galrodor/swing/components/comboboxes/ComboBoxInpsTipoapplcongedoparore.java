/*
 * Searchable combo box holding every InpsTipoapplcongedoparore record. The constructor sizes it
 * with HEIGHT_M and fills it from getAll. The typed setter and getter pass the selection through
 * the superclass's setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoapplcongedoparore extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoapplcongedoparore() {
		super(HEIGHT_M);
		load(InpsTipoapplcongedoparore.getAll());
	}

	public void load(List<InpsTipoapplcongedoparore> list) {
		this.loadCombo(list);
	}
	
	public void setInpsTipoapplcongedoparore(InpsTipoapplcongedoparore obj) {
		this.setDataObj(obj);
	}
	
	/**
	 * Returns null when nothing is selected. Otherwise it casts the selected IDataObject, so an
	 * item of any other type would throw ClassCastException.
	 */
	public InpsTipoapplcongedoparore getInpsTipoapplcongedoparore() {
		InpsTipoapplcongedoparore obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTipoapplcongedoparore) selected;		
		}
		return obj;
	}

}

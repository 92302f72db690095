/*
 * Searchable combo box typed to Contrattoscatto. The typed setter and getter wrap setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattoscatto extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattoscatto() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattoscatto> list){
		super.loadCombo(list);
	}

	public void setContrattoscatto(Contrattoscatto obj){
		super.setDataObj(obj);
	}

	public Contrattoscatto getContrattoscatto(){
		Contrattoscatto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection
			// to Contrattoscatto.
			obj = (Contrattoscatto) selected;
		}
		return obj;
	}


}

/*
 * Searchable combo box typed to Curecord. The typed setter and getter wrap setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCurecord extends MyJComboBoxWithSearchDo {
		
	public ComboBoxCurecord() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Curecord> list){
		super.loadCombo(list);
	}

	public void setCurecord(Curecord obj){
		super.setDataObj(obj);
	}

	public Curecord getCurecord(){
		Curecord obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection
			// to Curecord.
			obj = (Curecord) selected;
		}
		return obj;
	}

	
}

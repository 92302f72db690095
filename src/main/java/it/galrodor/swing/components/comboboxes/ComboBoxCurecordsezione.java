/*
 * Searchable combo box typed to Curecordsezione. The typed setter and getter wrap setDataObj and
 * getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Curecordsezione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCurecordsezione extends MyJComboBoxWithSearchDo {
		
	public ComboBoxCurecordsezione() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Curecordsezione> list){
		super.loadCombo(list);
	}

	public void setCurecordsezione(Curecordsezione obj){
		super.setDataObj(obj);
	}

	public Curecordsezione getCurecordsezione(){
		Curecordsezione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection
			// to Curecordsezione.
			obj = (Curecordsezione) selected;
		}
		return obj;
	}

}

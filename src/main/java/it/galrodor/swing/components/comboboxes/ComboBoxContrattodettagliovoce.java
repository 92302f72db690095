/*
 * Searchable combo box typed to Contrattodettagliovoce. The typed setter and getter wrap
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattodettagliovoce extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattodettagliovoce() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattodettagliovoce> list){
		super.loadCombo(list);
	}

	public void setContrattodettagliovoce(Contrattodettagliovoce obj){
		super.setDataObj(obj);
	}

	public Contrattodettagliovoce getContrattodettagliovoce(){
		Contrattodettagliovoce obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection,
			// which must be a Contrattodettagliovoce.
			obj = (Contrattodettagliovoce) selected;
		}
		return obj;
	}


}

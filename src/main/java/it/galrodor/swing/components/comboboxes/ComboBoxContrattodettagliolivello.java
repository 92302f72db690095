/*
 * Searchable combo box typed to Contrattodettagliolivello. The typed setter and getter wrap the
 * superclass's setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxContrattodettagliolivello extends MyJComboBoxWithSearchDo {

	public ComboBoxContrattodettagliolivello() {
		// This constructor loads no items itself, so callers supply the list through load.
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Contrattodettagliolivello> list){
		super.loadCombo(list);
	}

	public void setContrattodettagliolivello(Contrattodettagliolivello obj){
		super.setDataObj(obj);
	}

	public Contrattodettagliolivello getContrattodettagliolivello(){
		Contrattodettagliolivello obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The getter returns null when nothing is selected. Otherwise it casts the selection,
			// which must be a Contrattodettagliolivello.
			obj = (Contrattodettagliolivello) selected;
		}
		return obj;
	}


}

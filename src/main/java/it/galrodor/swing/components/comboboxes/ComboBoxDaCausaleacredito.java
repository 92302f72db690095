/*
 * Searchable combo box for DaCausaleacredito items. The constructor fills it from
 * DaCausaleacredito.getAll(), and the typed setter and getter pass the selection through
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaCausaleacredito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaCausaleacredito extends MyJComboBoxWithSearchDo {

	public ComboBoxDaCausaleacredito() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaCausaleacredito.getAll());
	}

	public void load(List<DaCausaleacredito> list){
		super.loadCombo(list);
	}

	public void setDaCausaleacredito(DaCausaleacredito obj){
		super.setDataObj(obj);
	}

	public DaCausaleacredito getDaCausaleacredito(){
		DaCausaleacredito obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaCausaleacredito) selected;
		}
		return obj;
	}

}

/*
 * Searchable combo box for Congcigfsolcausaleacredito items. The constructor fills it with
 * Congcigfsolcausaleacredito.getAll(), and the typed setter and getter wrap the superclass's
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleacredito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigfsolcausaleacredito extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigfsolcausaleacredito() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigfsolcausaleacredito.getAll());
	}

	public void load(List<Congcigfsolcausaleacredito> list){
		super.loadCombo(list);
	}

	public void setCongcigfsolcausaleacredito(Congcigfsolcausaleacredito obj){
		super.setDataObj(obj);
	}

	public Congcigfsolcausaleacredito getCongcigfsolcausaleacredito(){
		Congcigfsolcausaleacredito obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// Casts only a non-null selection. With nothing selected, the method returns null, and
			// a selection of another type would throw ClassCastException.
			obj = (Congcigfsolcausaleacredito) selected;
		}
		return obj;
	}


}

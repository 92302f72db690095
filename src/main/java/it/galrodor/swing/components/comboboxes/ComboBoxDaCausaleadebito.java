/*
 * Searchable combo box for DaCausaleadebito items. The constructor fills it from
 * DaCausaleadebito.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaCausaleadebito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaCausaleadebito extends MyJComboBoxWithSearchDo {

	public ComboBoxDaCausaleadebito() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaCausaleadebito.getAll());
	}

	public void load(List<DaCausaleadebito> list){
		super.loadCombo(list);
	}

	public void setDaCausaleadebito(DaCausaleadebito obj){
		super.setDataObj(obj);
	}

	public DaCausaleadebito getDaCausaleadebito(){
		DaCausaleadebito obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaCausaleadebito) selected;
		}
		return obj;
	}

}

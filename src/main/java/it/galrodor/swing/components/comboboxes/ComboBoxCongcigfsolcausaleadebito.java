/*
 * Searchable combo box for Congcigfsolcausaleadebito items. The constructor fills it with
 * Congcigfsolcausaleadebito.getAll(), and the typed setter and getter wrap the superclass's
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleadebito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigfsolcausaleadebito extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigfsolcausaleadebito() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigfsolcausaleadebito.getAll());
	}

	public void load(List<Congcigfsolcausaleadebito> list){
		super.loadCombo(list);
	}

	public void setCongcigfsolcausaleadebito(Congcigfsolcausaleadebito obj){
		super.setDataObj(obj);
	}

	public Congcigfsolcausaleadebito getCongcigfsolcausaleadebito(){
		Congcigfsolcausaleadebito obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// Casts only a non-null selection. With nothing selected, the method returns null, and
			// a selection of another type would throw ClassCastException.
			obj = (Congcigfsolcausaleadebito) selected;
		}
		return obj;
	}

}

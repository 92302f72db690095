/*
 * Searchable combo box for Congcigocausadd items. The constructor fills it from
 * Congcigocausadd.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigocausadd;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigocausadd extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigocausadd() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigocausadd.getAll());
	}

	public void load(List<Congcigocausadd> list){
		super.loadCombo(list);
	}

	public void setCongcigocausadd(Congcigocausadd obj){
		super.setDataObj(obj);
	}

	public Congcigocausadd getCongcigocausadd(){
		Congcigocausadd obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (Congcigocausadd) selected;
		}
		return obj;
	}


}

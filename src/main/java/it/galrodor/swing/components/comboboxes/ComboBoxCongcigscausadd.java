/*
 * Searchable combo box for Congcigscausadd items. The constructor fills it from
 * Congcigscausadd.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigscausadd;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigscausadd extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigscausadd() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigscausadd.getAll());
	}

	public void load(List<Congcigscausadd> list){
		super.loadCombo(list);
	}

	public void setCongcigscausadd(Congcigscausadd obj){
		super.setDataObj(obj);
	}

	public Congcigscausadd getCongcigscausadd(){
		Congcigscausadd obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (Congcigscausadd) selected;
		}
		return obj;
	}


}

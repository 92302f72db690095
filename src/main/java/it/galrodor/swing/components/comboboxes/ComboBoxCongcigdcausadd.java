/*
 * Searchable combo box for Congcigdcausadd items. The constructor fills it from
 * Congcigdcausadd.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigdcausadd;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigdcausadd extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigdcausadd() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigdcausadd.getAll());
	}

	public void load(List<Congcigdcausadd> list){
		super.loadCombo(list);
	}

	public void setCongcigdcausadd(Congcigdcausadd obj){
		super.setDataObj(obj);
	}

	public Congcigdcausadd getCongcigdcausadd(){
		Congcigdcausadd obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (Congcigdcausadd) selected;
		}
		return obj;
	}


}

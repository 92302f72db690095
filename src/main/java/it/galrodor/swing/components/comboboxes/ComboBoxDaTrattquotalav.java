/*
 * Searchable combo box for DaTrattquotalav items. The constructor fills it from
 * DaTrattquotalav.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DaTrattquotalav;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDaTrattquotalav extends MyJComboBoxWithSearchDo {

	public ComboBoxDaTrattquotalav() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(DaTrattquotalav.getAll());
	}

	public void load(List<DaTrattquotalav> list){
		super.loadCombo(list);
	}

	public void setDaTrattquotalav(DaTrattquotalav obj){
		super.setDataObj(obj);
	}

	public DaTrattquotalav getDaTrattquotalav(){
		DaTrattquotalav obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (DaTrattquotalav) selected;
		}
		return obj;
	}

}

/*
 * Searchable combo box for Congcigoaltcaus items. The constructor fills it from
 * Congcigoaltcaus.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigoaltcaus;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigoaltcaus extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigoaltcaus() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigoaltcaus.getAll());
	}

	public void load(List<Congcigoaltcaus> list){
		super.loadCombo(list);
	}

	public void setCongcigoaltcaus(Congcigoaltcaus obj){
		super.setDataObj(obj);
	}

	public Congcigoaltcaus getCongcigoaltcaus(){
		Congcigoaltcaus obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (Congcigoaltcaus) selected;
		}
		return obj;
	}

}

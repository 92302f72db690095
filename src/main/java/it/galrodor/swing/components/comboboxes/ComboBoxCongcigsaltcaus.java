/*
 * Searchable combo box for Congcigsaltcaus items. The constructor fills it from
 * Congcigsaltcaus.getAll(), and the typed setter and getter pass the selection through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Congcigsaltcaus;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCongcigsaltcaus extends MyJComboBoxWithSearchDo {

	public ComboBoxCongcigsaltcaus() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		this.load(Congcigsaltcaus.getAll());
	}

	public void load(List<Congcigsaltcaus> list){
		super.loadCombo(list);
	}

	public void setCongcigsaltcaus(Congcigsaltcaus obj){
		super.setDataObj(obj);
	}

	public Congcigsaltcaus getCongcigsaltcaus(){
		Congcigsaltcaus obj = null;
		IDataObject selected = getDataObj();
		if (selected != null){
			// The cast runs only when something is selected, so the getter returns null when
			// nothing is selected.
			obj = (Congcigsaltcaus) selected;
		}
		return obj;
	}

}

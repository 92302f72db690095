/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausalestatcigs items, filled at
 * construction from DrCausalestatcigs.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausalestatcigs;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausalestatcigs extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausalestatcigs() {
		super(HEIGHT_M);   		
		load(DrCausalestatcigs.getAll());
	}
	
	public void load(List<DrCausalestatcigs> list){
		this.loadCombo(list);
	}

	public void setDrCausalestatcigs(DrCausalestatcigs obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DrCausalestatcigs getDrCausalestatcigs() {
		DrCausalestatcigs obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausalestatcigs) selected;
		}
		return obj;
	}

}

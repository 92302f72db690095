/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausaleacredito items, filled at
 * construction from DrCausaleacredito.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausaleacredito extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausaleacredito() {
		super(HEIGHT_M);   		
		load(DrCausaleacredito.getAll());
	}
	
	public void load(List<DrCausaleacredito> list){
		this.loadCombo(list);
	}

	public void setDrCausaleacredito(DrCausaleacredito obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DrCausaleacredito getDrCausaleacredito() {
		DrCausaleacredito obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausaleacredito) selected;
		}
		return obj;
	}

}

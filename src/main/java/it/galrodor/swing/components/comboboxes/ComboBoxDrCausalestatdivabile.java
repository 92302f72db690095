/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausalestatdivabile items, filled at
 * construction from DrCausalestatdivabile.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausalestatdivabile;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausalestatdivabile extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausalestatdivabile() {
		super(HEIGHT_M);   		
		load(DrCausalestatdivabile.getAll());
	}
	
	public void load(List<DrCausalestatdivabile> list){
		this.loadCombo(list);
	}

	public void setDrCausalestatdivabile(DrCausalestatdivabile obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DrCausalestatdivabile.
	 */
	public DrCausalestatdivabile getDrCausalestatdivabile() {
		DrCausalestatdivabile obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausalestatdivabile) selected;
		}
		return obj;
	}

}

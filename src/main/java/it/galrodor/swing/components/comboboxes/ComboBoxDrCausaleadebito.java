/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausaleadebito items, filled at
 * construction from DrCausaleadebito.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausaleadebito;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausaleadebito extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausaleadebito() {
		super(HEIGHT_M);   		
		load(DrCausaleadebito.getAll());
	}
	
	public void load(List<DrCausaleadebito> list){
		this.loadCombo(list);
	}

	public void setDrCausaleadebito(DrCausaleadebito obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DrCausaleadebito.
	 */
	public DrCausaleadebito getDrCausaleadebito() {
		DrCausaleadebito obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausaleadebito) selected;
		}
		return obj;
	}

}

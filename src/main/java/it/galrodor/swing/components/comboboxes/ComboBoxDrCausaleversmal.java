/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausaleversmal items, filled at
 * construction from DrCausaleversmal.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausaleversmal;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausaleversmal extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausaleversmal() {
		super(HEIGHT_M);   		
		load(DrCausaleversmal.getAll());
	}
	
	public void load(List<DrCausaleversmal> list){
		this.loadCombo(list);
	}

	public void setDrCausaleversmal(DrCausaleversmal obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DrCausaleversmal.
	 */
	public DrCausaleversmal getDrCausaleversmal() {
		DrCausaleversmal obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausaleversmal) selected;
		}
		return obj;
	}

}

/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausaletrattpens items, filled at
 * construction from DrCausaletrattpens.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausaletrattpens extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausaletrattpens() {
		super(HEIGHT_M);   		
		load(DrCausaletrattpens.getAll());
	}
	
	public void load(List<DrCausaletrattpens> list){
		this.loadCombo(list);
	}

	public void setDrCausaletrattpens(DrCausaletrattpens obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DrCausaletrattpens getDrCausaletrattpens() {
		DrCausaletrattpens obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausaletrattpens) selected;
		}
		return obj;
	}

}

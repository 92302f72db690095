/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausalerecmal items, filled at
 * construction from DrCausalerecmal.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausalerecmal;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausalerecmal extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausalerecmal() {
		super(HEIGHT_M);   		
		load(DrCausalerecmal.getAll());
	}
	
	public void load(List<DrCausalerecmal> list){
		this.loadCombo(list);
	}

	public void setDrCausalerecmal(DrCausalerecmal obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DrCausalerecmal getDrCausalerecmal() {
		DrCausalerecmal obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausalerecmal) selected;
		}
		return obj;
	}

}

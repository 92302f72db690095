/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausaleversmat items, filled at
 * construction from DrCausaleversmat.getAll(); load hands any later list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausaleversmat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausaleversmat extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausaleversmat() {
		super(HEIGHT_M);   		
		load(DrCausaleversmat.getAll());
	}
	
	public void load(List<DrCausaleversmat> list){
		this.loadCombo(list);
	}

	public void setDrCausaleversmat(DrCausaleversmat obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when getDataObj gives null; any other selection is cast, so an object of
	 * another type would throw ClassCastException.
	 */
	public DrCausaleversmat getDrCausaleversmat() {
		DrCausaleversmat obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausaleversmat) selected;
		}
		return obj;
	}

}

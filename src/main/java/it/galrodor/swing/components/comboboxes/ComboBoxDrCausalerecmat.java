/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrCausalerecmat items, filled at
 * construction from DrCausalerecmat.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrCausalerecmat extends MyJComboBoxWithSearchDo {

	public ComboBoxDrCausalerecmat() {
		super(HEIGHT_M);   		
		load(DrCausalerecmat.getAll());
	}
	
	public void load(List<DrCausalerecmat> list){
		this.loadCombo(list);
	}

	public void setDrCausalerecmat(DrCausalerecmat obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DrCausalerecmat.
	 */
	public DrCausalerecmat getDrCausalerecmat() {
		DrCausalerecmat obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrCausalerecmat) selected;
		}
		return obj;
	}

}

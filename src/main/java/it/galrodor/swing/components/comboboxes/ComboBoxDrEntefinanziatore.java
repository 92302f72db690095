/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrEntefinanziatore items, filled at
 * construction from DrEntefinanziatore.getAll(); load passes later lists to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrEntefinanziatore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrEntefinanziatore extends MyJComboBoxWithSearchDo {

	/**
	 * Passes the inherited HEIGHT_S constant, where every other combo here passes HEIGHT_M.
	 */
	public ComboBoxDrEntefinanziatore() {
		super(HEIGHT_S);   		
		load(DrEntefinanziatore.getAll());
	}
	
	public void load(List<DrEntefinanziatore> list){
		this.loadCombo(list);
	}

	public void setDrEntefinanziatore(DrEntefinanziatore obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject to
	 * DrEntefinanziatore.
	 */
	public DrEntefinanziatore getDrEntefinanziatore() {
		DrEntefinanziatore obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrEntefinanziatore) selected;
		}
		return obj;
	}

}

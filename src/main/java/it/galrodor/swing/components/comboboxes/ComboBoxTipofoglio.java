/*
 * Combo box for Tipofoglio records built on the clear-capable base rather than the search one; it
 * starts empty, so the caller supplies items through load, and the getter casts the base selection
 * back to Tipofoglio.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClearDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipofoglio extends MyJComboBoxWithClearDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipofoglio() {		
		super(HEIGHT_S);	
	}
	
	public void load(List<Tipofoglio> list) {
		super.loadCombo(list);
	}
	
	public void setTipofoglio(Tipofoglio obj) {
		super.setDataObj(obj);;
	}

	public Tipofoglio getTipofoglio() {
		Tipofoglio obj = null;
		IDataObject selected = super.getDataObj();
		if(selected!=null) {
			obj = (Tipofoglio) selected;			
		}
		return obj;
	}
}

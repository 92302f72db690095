/*
 * Searchable combo box for Unitamisura records, loaded from Unitamisura.getAll() at construction;
 * load can replace the items and the getter returns the selection as a Unitamisura.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxUnitamisura extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxUnitamisura() {		
		super(HEIGHT_S);	
		load(Unitamisura.getAll());
	}
	
	public void load(List<Unitamisura> list) {
		super.loadCombo(list);
	}
	
	public void setUnitamisura(Unitamisura obj) {
		super.setDataObj(obj);;
	}

	public Unitamisura getUnitamisura() {
		Unitamisura obj = null;
		IDataObject selected = super.getDataObj();
		// No selection returns null; otherwise the stored IDataObject is cast to Unitamisura.
		if(selected!=null) {
			obj = (Unitamisura) selected;			
		}
		return obj;
	}
}

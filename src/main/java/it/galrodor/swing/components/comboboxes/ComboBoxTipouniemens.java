/*
 * Searchable combo box for Tipouniemens records, loaded from Tipouniemens.getAll() during
 * construction; the typed setter and getter wrap the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipouniemens;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipouniemens extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipouniemens() {		
		super(HEIGHT_M);	
		load(Tipouniemens.getAll());
	}
	
	public void load(List<Tipouniemens> list) {
		super.loadCombo(list);
	}
	
	public void setTipouniemens(Tipouniemens obj) {
		super.setDataObj(obj);;
	}

	public Tipouniemens getTipouniemens() {
		Tipouniemens obj = null;
		IDataObject selected = super.getDataObj();
		// Returns null when nothing is selected; otherwise the selection must be a Tipouniemens
		// for this cast to succeed.
		if(selected!=null) {
			obj = (Tipouniemens) selected;			
		}
		return obj;
	}
}

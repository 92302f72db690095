/*
 * Searchable combo box for Tipolavoratore2 records, filled from Tipolavoratore2.getAll() at
 * construction; load is public, so the caller may later replace those items with another list.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipolavoratore2 extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipolavoratore2() {		
		super(HEIGHT_S);	
		load(Tipolavoratore2.getAll());
	}
	
	public void load(List<Tipolavoratore2> list) {
		super.loadCombo(list);
	}
	
	public void setTipolavoratore2(Tipolavoratore2 obj) {
		super.setDataObj(obj);;
	}

	public Tipolavoratore2 getTipolavoratore2() {
		Tipolavoratore2 obj = null;
		IDataObject selected = super.getDataObj();
		// Returns null when nothing is selected, otherwise casts the base class's IDataObject.
		if(selected!=null) {
			obj = (Tipolavoratore2) selected;			
		}
		return obj;
	}
}

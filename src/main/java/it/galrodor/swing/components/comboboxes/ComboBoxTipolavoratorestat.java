/*
 * Searchable combo box of Tipolavoratorestat records, filled once from Tipolavoratorestat.getAll()
 * in the constructor.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratorestat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipolavoratorestat extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipolavoratorestat() {		
		super(HEIGHT_M);	
		load(Tipolavoratorestat.getAll());
	}
	
	/**
	 * Private, so callers cannot swap in a subset or reload; the item set is fixed to what getAll
	 * returned at construction.
	 */
	private void load(List<Tipolavoratorestat> list) {
		super.loadCombo(list);
	}
	
	public void setTipolavoratorestat(Tipolavoratorestat obj) {
		super.setDataObj(obj);;
	}

	public Tipolavoratorestat getTipolavoratorestat() {
		Tipolavoratorestat obj = null;
		IDataObject selected = super.getDataObj();
		// A null selection passes through as null.
		if(selected!=null) {
			obj = (Tipolavoratorestat) selected;			
		}
		return obj;
	}
}

/*
 * Searchable combo box for Tiposede records, filled from Tiposede.getAll() when constructed, with
 * typed set and get wrappers over the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tiposede;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTiposede extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTiposede() {		
		super(HEIGHT_M);	
		load(Tiposede.getAll());
	}
	
	public void load(List<Tiposede> list) {
		super.loadCombo(list);
	}
	
	public void setTiposede(Tiposede obj) {
		super.setDataObj(obj);;
	}

	public Tiposede getTiposede() {
		Tiposede obj = null;
		IDataObject selected = super.getDataObj();
		// No selection yields null rather than an exception.
		if(selected!=null) {
			obj = (Tiposede) selected;			
		}
		return obj;
	}
}

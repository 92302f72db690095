/*
 * Searchable combo box for Titolaredati records that is marked not required and starts empty, so
 * the caller must call load before a value can be chosen or set.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTitolaredati extends MyJComboBoxWithSearchDo {

	/**
	 * Create the panel.
	 */
	public ComboBoxTitolaredati() {		
		super(HEIGHT_M);	
		// Passes false to the base class's required setting for this field.
		super.setRequired(false);
	}
	
	public void load(List<Titolaredati> list) {
		super.loadCombo(list);
	}
	
	public void setTitolaredati(Titolaredati obj) {
		super.setDataObj(obj);;
	}

	public Titolaredati getTitolaredati() {
		Titolaredati obj = null;
		IDataObject selected = super.getDataObj();
		if(selected!=null) {
			obj = (Titolaredati) selected;			
		}
		return obj;
	}
}

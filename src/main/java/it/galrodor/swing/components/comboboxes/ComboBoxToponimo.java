/*
 * Searchable combo box listing Toponimo records, filled from Toponimo.getAll() at construction,
 * with typed access to the selection held by the base class as an IDataObject.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Toponimo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxToponimo extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxToponimo() {		
		super(HEIGHT_S);	
		load(Toponimo.getAll());
	}
	
	public void load(List<Toponimo> list) {
		super.loadCombo(list);
	}
	
	public void setToponimo(Toponimo obj) {
		super.setDataObj(obj);;
	}

	public Toponimo getToponimo() {
		Toponimo obj = null;
		IDataObject selected = super.getDataObj();
		// Null stays null when nothing is selected.
		if(selected!=null) {
			obj = (Toponimo) selected;			
		}
		return obj;
	}
}

/*
 * Searchable combo box of Tiporetrmal records, loaded from Tiporetrmal.getAll() at construction,
 * that exposes the base class's IDataObject selection as a Tiporetrmal.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tiporetrmal;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTiporetrmal extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTiporetrmal() {		
		super(HEIGHT_M);	
		load(Tiporetrmal.getAll());
	}
	
	public void load(List<Tiporetrmal> list) {
		super.loadCombo(list);
	}
	
	public void setTiporetrmal(Tiporetrmal obj) {
		super.setDataObj(obj);;
	}

	public Tiporetrmal getTiporetrmal() {
		Tiporetrmal obj = null;
		IDataObject selected = super.getDataObj();
		// Null stays null; a selected object is cast, which throws if it is not a Tiporetrmal.
		if(selected!=null) {
			obj = (Tiporetrmal) selected;			
		}
		return obj;
	}
}

/*
 * Swing combo box with search that lists Tipodatore records, filled from Tipodatore.getAll() when
 * built, and converts between the base class's IDataObject selection and the Tipodatore type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tipodatore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipodatore extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipodatore() {		
		super(HEIGHT_M);	
		load(Tipodatore.getAll());
	}
	
	public void load(List<Tipodatore> list) {
		super.loadCombo(list);
	}
	
	public void setTipodatore(Tipodatore obj) {
		super.setDataObj(obj);;
	}

	public Tipodatore getTipodatore() {
		Tipodatore obj = null;
		IDataObject selected = super.getDataObj();
		// With no selection null is returned; a selected item of another type would make this cast
		// throw ClassCastException.
		if(selected!=null) {
			obj = (Tipodatore) selected;			
		}
		return obj;
	}
}

/*
 * Searchable combo box of Tipotitolare records, filled once from Tipotitolare.getAll() in the
 * constructor, with typed access to the selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tipotitolare;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipotitolare extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipotitolare() {		
		super(HEIGHT_M);	
		load(Tipotitolare.getAll());
	}
	
	/**
	 * Private, so the list cannot be reloaded or narrowed from outside after construction.
	 */
	private void load(List<Tipotitolare> list) {
		super.loadCombo(list);
	}
	
	public void setTipotitolare(Tipotitolare obj) {
		super.setDataObj(obj);;
	}

	public Tipotitolare getTipotitolare() {
		Tipotitolare obj = null;
		IDataObject selected = super.getDataObj();
		// Null means no selection and is returned as is.
		if(selected!=null) {
			obj = (Tipotitolare) selected;			
		}
		return obj;
	}
}

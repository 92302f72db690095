/*
 * Searchable combo box of Tiporateo records, populated from Tiporateo.getAll() in the constructor;
 * load may be called again to replace the items with another list.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTiporateo extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTiporateo() {		
		super(HEIGHT_S);	
		load(Tiporateo.getAll());
	}
	
	public void load(List<Tiporateo> list) {
		super.loadCombo(list);
	}
	
	public void setTiporateo(Tiporateo obj) {
		super.setDataObj(obj);;
	}

	public Tiporateo getTiporateo() {
		Tiporateo obj = null;
		IDataObject selected = super.getDataObj();
		// Returns null with no selection, else the selected Tiporateo.
		if(selected!=null) {
			obj = (Tiporateo) selected;			
		}
		return obj;
	}

}

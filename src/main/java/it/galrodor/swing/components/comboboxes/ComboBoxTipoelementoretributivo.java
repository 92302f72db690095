/*
 * Searchable combo box for Tipoelementoretributivo records that starts empty: the caller must call
 * load with a list before anything can be chosen, then sets and reads the selection through typed
 * wrappers over the base class's IDataObject.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipoelementoretributivo extends MyJComboBoxWithSearchDo  {

	/**
	 * Create the panel.
	 */
	public ComboBoxTipoelementoretributivo() {		
		super(HEIGHT_M);	
	}
	
	public void load(List<Tipoelementoretributivo> list) {
		super.loadCombo(list);
	}
	
	public void setTipoelementoretributivo(Tipoelementoretributivo obj) {
		super.setDataObj(obj);;
	}

	public Tipoelementoretributivo getTipoelementoretributivo() {
		Tipoelementoretributivo obj = null;
		IDataObject selected = super.getDataObj();
		if(selected!=null) {
			obj = (Tipoelementoretributivo) selected;			
		}
		return obj;
	}
}

/*
 * Searchable combo box of Tiposindacato records that loads Tiposindacato.getAll() in its
 * constructor and converts the base class's IDataObject selection to and from Tiposindacato.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Tiposindacato;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTiposindacato extends MyJComboBoxWithSearchDo {

	/**
	 * Create the panel.
	 */
	public ComboBoxTiposindacato() {		
		super(HEIGHT_S);	
		load(Tiposindacato.getAll());
	}
	
	/**
	 * Public, so a caller can replace the constructor's full list with a narrower one.
	 */
	public void load(List<Tiposindacato> list) {
		super.loadCombo(list);
	}
	
	public void setTiposindacato(Tiposindacato obj) {
		super.setDataObj(obj);;
	}

	public Tiposindacato getTiposindacato() {
		Tiposindacato obj = null;
		IDataObject selected = super.getDataObj();
		if(selected!=null) {
			obj = (Tiposindacato) selected;			
		}
		return obj;
	}
}

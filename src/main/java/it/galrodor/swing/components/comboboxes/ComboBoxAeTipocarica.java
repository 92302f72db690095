/*
 * Combo box of AeTipocarica records at HEIGHT_M that loads AeTipocarica.getAll() in its
 * constructor, with no buttons. Calling load again passes a new list to loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.AeTipocarica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAeTipocarica extends MyJComboBoxWithSearchDo {

	public ComboBoxAeTipocarica() {
		super(HEIGHT_M);
		this.load(AeTipocarica.getAll());
	}

	public void load(List<AeTipocarica> list) {
		this.loadCombo(list);
	}
	
	public void setAeTipocarica(AeTipocarica obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns the selection cast to AeTipocarica, or null.
	 */
	public AeTipocarica getAeTipocarica() {
		AeTipocarica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (AeTipocarica)selected;
		}
		return obj;
	}
}

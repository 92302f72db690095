/*
 * Combo box of AeNaturagiuridica records at HEIGHT_M, filled at construction from
 * AeNaturagiuridica.getAll(). Unlike the add/delete variants it has no buttons; typed set and get
 * wrap setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAeNaturagiuridica extends MyJComboBoxWithSearchDo {

	public ComboBoxAeNaturagiuridica() {
		super(HEIGHT_M);
		this.load(AeNaturagiuridica.getAll());
	}

	public void load(List<AeNaturagiuridica> list) {
		this.loadCombo(list);
	}
	
	public void setAeNaturagiuridica(AeNaturagiuridica obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null when nothing is selected.
	 */
	public AeNaturagiuridica getAeNaturagiuridica() {
		AeNaturagiuridica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (AeNaturagiuridica)selected;
		}
		return obj;
	}
}

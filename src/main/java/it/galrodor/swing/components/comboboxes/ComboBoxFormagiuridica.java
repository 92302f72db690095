/*
 * Adapts the searchable combo to Formagiuridica items. It starts empty, and the owner supplies
 * entries through load, then reads or sets the choice with the typed accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxFormagiuridica extends MyJComboBoxWithSearchDo {

	public ComboBoxFormagiuridica() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Formagiuridica> list) {
		loadCombo(list);
	}

	public void setFormagiuridica(Formagiuridica obj) {
		setDataObj(obj);
	}

	/**
	 * Null if nothing is selected; any other stored value must be a Formagiuridica or the cast
	 * throws.
	 */
	public Formagiuridica getFormagiuridica() {
		Formagiuridica obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Formagiuridica) selected;
		}
		return obj;
	}
}

/*
 * Typed wrapper letting callers place and read Formagiuridicacategoria items in the searchable
 * combo. The constructor loads no data, so entries appear only after load receives a list.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Formagiuridicacategoria;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxFormagiuridicacategoria extends MyJComboBoxWithSearchDo {

	public ComboBoxFormagiuridicacategoria() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Formagiuridicacategoria> list) {
		loadCombo(list);
	}

	public void setFormagiuridicacategoria(Formagiuridicacategoria obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null for no selection and casts otherwise; a stored object of a different
	 * IDataObject type raises ClassCastException.
	 */
	public Formagiuridicacategoria getFormagiuridicacategoria() {
		Formagiuridicacategoria obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Formagiuridicacategoria) selected;
		}
		return obj;
	}
}

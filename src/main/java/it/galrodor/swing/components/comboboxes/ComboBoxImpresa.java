/*
 * Restricts the searchable combo's typed API to Impresa items. It is built empty and depends on
 * the caller passing a list to load before anything can be chosen.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxImpresa extends MyJComboBoxWithSearchDo {

	public ComboBoxImpresa() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
	}

	public void load(List<Impresa> list) {
		loadCombo(list);
	}

	public void setImpresa(Impresa obj) {
		setDataObj(obj);
	}

	/**
	 * Null means no choice; otherwise the base selection is cast to Impresa and fails on any other
	 * type.
	 */
	public Impresa getImpresa() {
		Impresa obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Impresa) selected;
		}
		return obj;
	}
}

/*
 * Wraps the searchable combo for InailQualificacu items and loads InailQualificacu.getAll() at
 * construction. Typed accessors sit over the base data-object selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailQualificacu;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailQualificacu extends MyJComboBoxWithSearchDo {

	public ComboBoxInailQualificacu() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Must follow super so the base combo exists when the items arrive.
		load(InailQualificacu.getAll());
	}

	public void load(List<InailQualificacu> list) {
		loadCombo(list);
	}

	public void setInailQualificacu(InailQualificacu obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null for no selection; otherwise it casts and throws ClassCastException on any other
	 * type.
	 */
	public InailQualificacu getInailQualificacu() {
		InailQualificacu obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailQualificacu) selected;
		}
		return obj;
	}
}

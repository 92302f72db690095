/*
 * Searchable combo box for CoStatusstraniero records that fills itself from
 * CoStatusstraniero.getAll() at construction. Calling load afterwards replaces the items.
 * getCoStatusstraniero returns null when nothing is selected and otherwise casts the selected
 * object to CoStatusstraniero.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.CoStatusstraniero;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoStatusstraniero extends MyJComboBoxWithSearchDo {

	public ComboBoxCoStatusstraniero() {
		super(HEIGHT_M);
		load(CoStatusstraniero.getAll());
	}

	public void load( List<CoStatusstraniero> list) {
		loadCombo(list);
	}

	public void setCoStatusstraniero( CoStatusstraniero obj ) {
		setDataObj(obj);
	}

	public CoStatusstraniero getCoStatusstraniero( ) {
		CoStatusstraniero obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoStatusstraniero)selected;
		}
		return obj;
	}
}

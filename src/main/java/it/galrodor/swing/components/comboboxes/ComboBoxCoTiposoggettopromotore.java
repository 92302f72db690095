/*
 * Searchable combo box for CoTiposoggettopromotore records, filled from
 * CoTiposoggettopromotore.getAll() when constructed, so it is usable without a load call. A later
 * load replaces those items. getCoTiposoggettopromotore returns null when nothing is selected and
 * otherwise casts the selection to that type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoTiposoggettopromotore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoTiposoggettopromotore extends MyJComboBoxWithSearchDo {

	public ComboBoxCoTiposoggettopromotore() {
		super(HEIGHT_M);
		load(CoTiposoggettopromotore.getAll());
	}

	public void load( List<CoTiposoggettopromotore> list) {
		loadCombo(list);
	}

	public void setCoTiposoggettopromotore( CoTiposoggettopromotore obj ) {
		setDataObj(obj);
	}

	public CoTiposoggettopromotore getCoTiposoggettopromotore( ) {
		CoTiposoggettopromotore obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoTiposoggettopromotore)selected;
		}
		return obj;
	}
}

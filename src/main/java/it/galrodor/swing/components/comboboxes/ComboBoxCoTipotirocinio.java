/*
 * Searchable combo box for CoTipotirocinio records that loads CoTipotirocinio.getAll() at
 * construction. A later load replaces the items. getCoTipotirocinio returns null when nothing is
 * selected and otherwise casts the selected object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoTipotirocinio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoTipotirocinio extends MyJComboBoxWithSearchDo {

	public ComboBoxCoTipotirocinio() {
		super(HEIGHT_M);
		load(CoTipotirocinio.getAll());
	}

	public void load( List<CoTipotirocinio> list) {
		loadCombo(list);
	}

	public void setCoTipotirocinio( CoTipotirocinio obj ) {
		setDataObj(obj);
	}

	public CoTipotirocinio getCoTipotirocinio( ) {
		CoTipotirocinio obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoTipotirocinio)selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box for CoEnteprevidenziale records, built with HEIGHT_S, where most boxes here
 * use HEIGHT_M. It loads CoEnteprevidenziale.getAll() at construction. getCoEnteprevidenziale
 * returns null when nothing is selected and otherwise casts the selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoEnteprevidenziale extends MyJComboBoxWithSearchDo {

	public ComboBoxCoEnteprevidenziale() {
		super(HEIGHT_S);
		load(CoEnteprevidenziale.getAll());
	}

	public void load( List<CoEnteprevidenziale> list) {
		loadCombo(list);
	}

	public void setCoEnteprevidenziale( CoEnteprevidenziale obj ) {
		setDataObj(obj);
	}

	public CoEnteprevidenziale getCoEnteprevidenziale( ) {
		CoEnteprevidenziale obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoEnteprevidenziale)selected;
		}
		return obj;
	}
}

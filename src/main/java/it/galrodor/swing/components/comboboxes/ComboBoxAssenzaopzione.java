/*
 * Searchable combo box for Assenzaopzione records that starts empty and is filled through load,
 * with the base class's clean button made visible. getAssenzaopzione returns null when nothing is
 * selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Assenzaopzione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAssenzaopzione extends MyJComboBoxWithSearchDo {

	public ComboBoxAssenzaopzione() {
		super(HEIGHT_M);
		getButtonClean().setVisible(true);
	}

	public void load( List<Assenzaopzione> list) {
		loadCombo(list);
	}

	public void setAssenzaopzione( Assenzaopzione obj ) {
		setDataObj(obj);
	}

	public Assenzaopzione getAssenzaopzione( ) {
		Assenzaopzione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Assenzaopzione)selected;
		}
		return obj;
	}
}

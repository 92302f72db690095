/*
 * Searchable combo box for Appalto records that starts empty and is filled only through load.
 * getAppalto returns null while nothing is selected and otherwise casts the selection to Appalto.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAppalto extends MyJComboBoxWithSearchDo {

	public ComboBoxAppalto() {
		super(HEIGHT_M);
	}

	public void load( List<Appalto> list) {
		loadCombo(list);
	}

	public void setAppalto( Appalto obj ) {
		setDataObj(obj);
	}

	public Appalto getAppalto( ) {
		Appalto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Appalto)selected;
		}
		return obj;
	}
}

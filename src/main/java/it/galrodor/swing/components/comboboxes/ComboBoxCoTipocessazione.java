/*
 * Searchable combo box for CoTipocessazione records that loads CoTipocessazione.getAll() in its
 * constructor. load can replace the items later. getCoTipocessazione returns null with no
 * selection and throws ClassCastException if the selection is of another type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoTipocessazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoTipocessazione extends MyJComboBoxWithSearchDo {

	public ComboBoxCoTipocessazione() {
		super(HEIGHT_M);
		load(CoTipocessazione.getAll());
	}

	public void load( List<CoTipocessazione> list) {
		loadCombo(list);
	}

	public void setCoTipocessazione( CoTipocessazione obj ) {
		setDataObj(obj);
	}

	public CoTipocessazione getCoTipocessazione( ) {
		CoTipocessazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoTipocessazione)selected;
		}
		return obj;
	}
}

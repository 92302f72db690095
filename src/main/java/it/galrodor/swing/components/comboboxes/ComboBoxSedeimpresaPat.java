/*
 * Searchable combo box of SedeimpresaPat entries built with HEIGHT_S. It stays empty until load is
 * called with a list, and typed accessors wrap the generic selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.SedeimpresaPat;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSedeimpresaPat extends MyJComboBoxWithSearchDo {

	public ComboBoxSedeimpresaPat() {
		super(HEIGHT_S);
	}
	
	public void load(List<SedeimpresaPat> list) {
		loadCombo(list);
	}

	public void setSedeimpresaPat(SedeimpresaPat obj) {
		setDataObj(obj);
	}
	
	/**
	 * Returns null with no selection; otherwise the selection is cast to SedeimpresaPat.
	 */
	public SedeimpresaPat getSedeimpresaPat() {
		SedeimpresaPat obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SedeimpresaPat) selected;
		}
		return obj;
	}

}

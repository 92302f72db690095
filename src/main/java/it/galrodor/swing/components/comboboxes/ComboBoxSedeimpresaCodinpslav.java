/*
 * Small-height searchable combo box of SedeimpresaCodinpslav entries. It starts without rows until
 * a caller passes a list to load, and the choice is read and set as a typed object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSedeimpresaCodinpslav extends MyJComboBoxWithSearchDo {

	public ComboBoxSedeimpresaCodinpslav() {
		super(HEIGHT_S);
	}

	public void load(List<SedeimpresaCodinpslav> list) {
		loadCombo(list);
	}

	public void setSedeimpresaCodinpslav(SedeimpresaCodinpslav obj) {
		setDataObj(obj);
	}

	/**
	 * Null when nothing is selected. A non-null selection is cast, and another IDataObject type
	 * throws ClassCastException.
	 */
	public SedeimpresaCodinpslav getSedeimpresaCodinpslav() {
		SedeimpresaCodinpslav obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (SedeimpresaCodinpslav) selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box whose items are CoTrasformazione records, loaded from
 * CoTrasformazione.getAll() in the constructor. The typed setter and getter take their names from
 * the record type, not from the class. getCoTrasformazione returns null when nothing is selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoTrasformazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoCodTrasformaz extends MyJComboBoxWithSearchDo {

	public ComboBoxCoCodTrasformaz() {
		super(HEIGHT_M);
		load(CoTrasformazione.getAll());
	}

	public void load( List<CoTrasformazione> list) {
		loadCombo(list);
	}

	public void setCoTrasformazione( CoTrasformazione obj ) {
		setDataObj(obj);
	}

	public CoTrasformazione getCoTrasformazione( ) {
		CoTrasformazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoTrasformazione)selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box for CoSoggetto records, filled from CoSoggetto.getAll() in the constructor.
 * setCoSoggetto and getCoSoggetto write and read the selection as that type, and the getter
 * returns null when nothing is selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.CoSoggetto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoSoggetto extends MyJComboBoxWithSearchDo {

	public ComboBoxCoSoggetto() {
		super(HEIGHT_M);
		load(CoSoggetto.getAll());
	}

	public void load( List<CoSoggetto> list) {
		loadCombo(list);
	}

	public void setCoSoggetto( CoSoggetto obj ) {
		setDataObj(obj);
	}

	public CoSoggetto getCoSoggetto( ) {
		CoSoggetto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoSoggetto)selected;
		}
		return obj;
	}
	
}

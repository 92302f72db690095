/*
 * Searchable combo box for CoTipocontratto records, loaded from CoTipocontratto.getAll() when
 * built. The class name spells the type differently from the record, but the accessors use the
 * record's spelling. The getter returns null when nothing is selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoTipoContratto extends MyJComboBoxWithSearchDo {

	public ComboBoxCoTipoContratto() {
		super(HEIGHT_M);
		load(CoTipocontratto.getAll());
	}

	public void load( List<CoTipocontratto> list) {
		loadCombo(list);
	}

	public void setCoTipocontratto( CoTipocontratto obj ) {
		setDataObj(obj);
	}

	public CoTipocontratto getCoTipocontratto( ) {
		CoTipocontratto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoTipocontratto)selected;
		}
		return obj;
	}
}

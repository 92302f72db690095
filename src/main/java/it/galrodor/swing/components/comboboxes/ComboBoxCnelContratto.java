/*
 * Searchable combo box for CnelContratto records, filled only through load. The getter returns
 * null when nothing is selected.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCnelContratto extends MyJComboBoxWithSearchDo {

	public ComboBoxCnelContratto() {
		super(HEIGHT_M);
	}

	public void load( List<CnelContratto> list) {
		loadCombo(list);
	}

	public void setCnelContratto( CnelContratto obj ) {
		setDataObj(obj);
	}

	public CnelContratto getCnelContratto( ) {
		CnelContratto obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			// The cast is applied to a second getDataObj call, not to the value checked above, so
			// both calls must return the same object.
			obj = (CnelContratto)getDataObj();
		}
		return obj;
	}
}

/*
 * Searchable combo box for CnelSettore records that loads CnelSettore.getAll() when built.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CnelSettore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCnelSettore extends MyJComboBoxWithSearchDo {

	public ComboBoxCnelSettore() {
		super(HEIGHT_M);
		load(CnelSettore.getAll());
	}

	public void load( List<CnelSettore> list) {
		loadCombo(list);
	}

	public void setCnelSettore( CnelSettore obj ) {
		setDataObj(obj);
	}

	public CnelSettore getCnelSettore( ) {
		CnelSettore obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			// The cast re-reads getDataObj instead of using selected, so the check and the cast
			// rely on both calls returning the same selection.
			obj = (CnelSettore)getDataObj();
		}
		return obj;
	}
}

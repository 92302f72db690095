/*
 * Searchable combo box for CoCategoriatirocinante records that fills itself from
 * CoCategoriatirocinante.getAll() when built, so it can be used without a load call. A later load
 * replaces that list. The getter returns null with no selection and casts anything else to
 * CoCategoriatirocinante.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.CoCategoriatirocinante;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxCoCategoriatirocinante extends MyJComboBoxWithSearchDo {

	public ComboBoxCoCategoriatirocinante() {
		super(HEIGHT_M);
		load(CoCategoriatirocinante.getAll());
	}

	public void load( List<CoCategoriatirocinante> list) {
		loadCombo(list);
	}

	public void setCoCategoriatirocinante( CoCategoriatirocinante obj ) {
		setDataObj(obj);
	}

	public CoCategoriatirocinante getCoCategoriatirocinante( ) {
		CoCategoriatirocinante obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (CoCategoriatirocinante)selected;
		}
		return obj;
	}
}

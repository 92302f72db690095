/*
 * Combo box with search that lists every InpsTipocontribuzione record, loaded from getAll in the
 * constructor, with typed set and get wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoContribuzione extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoContribuzione() {
		super(HEIGHT_M);
		load(InpsTipocontribuzione.getAll());
	}

	public void load(List<InpsTipocontribuzione> list) {
		loadCombo(list);
	}

	public void setInpsTipocontribuzione(InpsTipocontribuzione obj) {
		setDataObj(obj);
	}

	/**
	 * Tests the first getDataObj result for null. It then casts the value from a second getDataObj
	 * call, not the stored one, so both calls must see the same selection.
	 */
	public InpsTipocontribuzione getInpsTipocontribuzione() {
		InpsTipocontribuzione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsTipocontribuzione) this.getDataObj();
		}
		return obj;
	}

}

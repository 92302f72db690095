/*
 * Provides a typed F24Tributoentelocale selector. The constructor pulls every item from
 * F24Tributoentelocale.getAll() into the searchable combo, and the typed accessors wrap the base
 * selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.F24Tributoentelocale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxF24Tributoentelocale extends MyJComboBoxWithSearchDo {

	public ComboBoxF24Tributoentelocale() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Must follow super, which builds the base combo that loadCombo fills.
		load(F24Tributoentelocale.getAll());
	}

	public void load(List<F24Tributoentelocale> list) {
		loadCombo(list);
	}

	public void setF24Tributoentelocale(F24Tributoentelocale obj) {
		setDataObj(obj);
	}

	/**
	 * Gives null with no selection; otherwise it casts, which fails with ClassCastException on any
	 * other IDataObject type.
	 */
	public F24Tributoentelocale getF24Tributoentelocale() {
		F24Tributoentelocale obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (F24Tributoentelocale) selected;
		}
		return obj;
	}
}

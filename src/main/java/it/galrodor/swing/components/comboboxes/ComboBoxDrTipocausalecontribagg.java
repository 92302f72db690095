/*
 * Wraps the searchable data-object combo so callers hand in and get back DrTipocausalecontribagg
 * items instead of bare IDataObject values. The constructor loads nothing, so the owner must call
 * load before the list shows any entries.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.swing.model.DefaultModelCodDesc;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrTipocausalecontribagg extends MyJComboBoxWithSearchDo {

	public ComboBoxDrTipocausalecontribagg() {
		// The display model gets its two getter names as plain strings, which the compiler never
		// checks against DrTipocausalecontribagg.
		super(MyJComboBoxWithSearchDo.HEIGHT_M, new DefaultModelCodDesc("getIdcausale", "getDescrizione", 100));
	}

	public void load(List<DrTipocausalecontribagg> list) {
		loadCombo(list);
	}

	public void setDrTipocausalecontribagg(DrTipocausalecontribagg obj) {
		setDataObj(obj);
	}

	/**
	 * Yields null when nothing is selected, and otherwise casts the base selection, which throws
	 * ClassCastException if a different IDataObject type was stored.
	 */
	public DrTipocausalecontribagg getDrTipocausalecontribagg() {
		DrTipocausalecontribagg obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (DrTipocausalecontribagg) selected;
		}
		return obj;
	}
}

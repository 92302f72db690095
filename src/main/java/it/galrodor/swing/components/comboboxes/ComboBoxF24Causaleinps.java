/*
 * Exposes F24Causaleinps entries through a searchable combo that loads F24Causaleinps.getAll() as
 * soon as it is built. The typed setter and getter sit directly on the base data-object selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.F24Causaleinps;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxF24Causaleinps extends MyJComboBoxWithSearchDo {

	public ComboBoxF24Causaleinps() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Placed after super, so the base combo is ready before the list is handed to loadCombo.
		load(F24Causaleinps.getAll());
	}

	public void load(List<F24Causaleinps> list) {
		loadCombo(list);
	}

	public void setF24Causaleinps(F24Causaleinps obj) {
		setDataObj(obj);
	}

	/**
	 * Null when unselected; otherwise the cast throws if the base holds something other than
	 * F24Causaleinps.
	 */
	public F24Causaleinps getF24Causaleinps() {
		F24Causaleinps obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (F24Causaleinps) selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box of SpTipoextracontrib rows. The constructor fills it from
 * SpTipoextracontrib.getAll(), and the typed setter and getter wrap the base class's IDataObject
 * selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpTipoextracontrib;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpTipoextracontrib extends MyJComboBoxWithSearchDo {

	public ComboBoxSpTipoextracontrib() {
		super(HEIGHT_M);
		load(SpTipoextracontrib.getAll());
	}

	public void load(List<SpTipoextracontrib> list) {
		this.loadCombo(list);
	}

	public void setSpTipoextracontrib(SpTipoextracontrib sptipoextracontrib) {
		this.setDataObj(sptipoextracontrib);
	}

	/**
	 * Returns null when the base class reports no selection; otherwise the selected IDataObject is
	 * cast to SpTipoextracontrib.
	 */
	public SpTipoextracontrib getSpTipoextracontrib() {
		SpTipoextracontrib obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (SpTipoextracontrib) selected;
		}
		return obj;
	}
}

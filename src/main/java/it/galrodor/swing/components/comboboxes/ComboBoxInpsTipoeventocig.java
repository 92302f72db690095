/*
 * Searchable combo box preloaded with all InpsTipoeventocig records from getAll. The selection is
 * exchanged as a typed object through the superclass's data-object accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsTipoeventocig extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsTipoeventocig() {
		super(HEIGHT_M);
		load(InpsTipoeventocig.getAll());
	}

	public void load(List<InpsTipoeventocig> list) {
		this.loadCombo(list);
	}

	public void setInpsTipoeventocig(InpsTipoeventocig obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null when nothing is selected. Otherwise the selected IDataObject is cast, which throws if
	 * it is not an InpsTipoeventocig.
	 */
	public InpsTipoeventocig getInpsTipoeventocig() {
		InpsTipoeventocig obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (InpsTipoeventocig) selected;
		}
		return obj;
	}

}

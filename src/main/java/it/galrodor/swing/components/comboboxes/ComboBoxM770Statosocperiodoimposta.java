/*
 * Searchable combo box preloaded with all M770Statosocperiodoimposta records from getAll. The
 * typed setter and getter map onto the inherited setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.M770Statosocperiodoimposta;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxM770Statosocperiodoimposta extends MyJComboBoxWithSearchDo {

	public ComboBoxM770Statosocperiodoimposta() {
		super(HEIGHT_M);
		load(M770Statosocperiodoimposta.getAll());
	}

	public void load(List<M770Statosocperiodoimposta> list) {
		this.loadCombo(list);
	}

	public void setM770Statosocperiodoimposta(M770Statosocperiodoimposta obj) {
		this.setDataObj(obj);
	}

	/**
	 * Returns null when no item is selected, and otherwise the selected IDataObject cast to
	 * M770Statosocperiodoimposta.
	 */
	public M770Statosocperiodoimposta getM770Statosocperiodoimposta() {
		M770Statosocperiodoimposta obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (M770Statosocperiodoimposta) selected;
		}
		return obj;
	}

}

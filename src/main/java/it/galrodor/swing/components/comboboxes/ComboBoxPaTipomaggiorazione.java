/*
 * Searchable combo box listing the PaTipomaggiorazione rows from getAll(), loaded right after the
 * base class is set up with HEIGHT_M. Typed accessors keep callers away from the raw IDataObject
 * selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.PaTipomaggiorazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPaTipomaggiorazione extends MyJComboBoxWithSearchDo {

	public ComboBoxPaTipomaggiorazione() {
		super(HEIGHT_M);
		load(PaTipomaggiorazione.getAll());
	}

	public void load(List<PaTipomaggiorazione> list) {
		loadCombo(list);
	}

	public void setPaTipomaggiorazione(PaTipomaggiorazione obj) {
		setDataObj(obj);
	}
	
	/**
	 * Gives null on an empty selection. Otherwise it casts, which throws ClassCastException if the
	 * selected object is not a PaTipomaggiorazione.
	 */
	public PaTipomaggiorazione getPaTipomaggiorazione() {
		PaTipomaggiorazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (PaTipomaggiorazione) selected;
		}
		return obj;
	}
}

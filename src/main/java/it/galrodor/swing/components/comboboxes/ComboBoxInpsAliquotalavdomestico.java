/*
 * Combo box with search for InpsAliquotalavdomestico records, with typed wrappers around the
 * inherited loadCombo, setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAliquotalavdomestico;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAliquotalavdomestico extends MyJComboBoxWithSearchDo {

	/**
	 * Loads no data, so this class adds items only when a caller passes a list to load.
	 */
	public ComboBoxInpsAliquotalavdomestico() {
		super(HEIGHT_M);
	}

	public void load(List<InpsAliquotalavdomestico> list) {
		loadCombo(list);
	}

	public void setInpsAliquotalavdomestico(InpsAliquotalavdomestico obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection.
	 */
	public InpsAliquotalavdomestico getInpsAliquotalavdomestico() {
		InpsAliquotalavdomestico obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAliquotalavdomestico) selected;
		}
		return obj;
	}

}

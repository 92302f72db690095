/*
 * Combo box with search that lists every InpsAttivita record, loaded in the constructor, and shows
 * the inherited clean button, with typed selection wrappers.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAttivita extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAttivita() {
		super(HEIGHT_M);
		load(InpsAttivita.getAll());
		// Makes the inherited clean button visible for this combo.
		getButtonClean().setVisible(true);
	}

	public void load(List<InpsAttivita> list) {
		loadCombo(list);
	}

	public void setInpsAttivita(InpsAttivita obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to InpsAttivita.
	 */
	public InpsAttivita getInpsAttivita() {
		InpsAttivita obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAttivita) selected;
		}
		return obj;
	}

}

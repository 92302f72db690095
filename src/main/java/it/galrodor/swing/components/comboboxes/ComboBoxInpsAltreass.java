/*
 * Combo box with search that lists every InpsAltreass record and shows its inherited clean button,
 * with typed wrappers around the inherited selection methods.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsAltreass;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsAltreass extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsAltreass() {
		super(HEIGHT_M);
		load(InpsAltreass.getAll());
		// Shows the inherited clean button once the list is loaded.
		getButtonClean().setVisible(true);
	}

	public void load(List<InpsAltreass> list) {
		loadCombo(list);
	}

	public void setInpsAltreass(InpsAltreass obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to InpsAltreass.
	 */
	public InpsAltreass getInpsAltreass() {
		InpsAltreass obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsAltreass) selected;
		}
		return obj;
	}

}

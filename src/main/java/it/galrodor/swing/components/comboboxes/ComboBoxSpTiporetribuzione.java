/*
 * Lists every SpTiporetribuzione row in a medium-height searchable combo box, loaded in the
 * constructor. load hands any other list to loadCombo, and the selection goes through setDataObj
 * and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.SpTiporetribuzione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxSpTiporetribuzione extends MyJComboBoxWithSearchDo {

	public ComboBoxSpTiporetribuzione() {
		super(HEIGHT_M);
		load(SpTiporetribuzione.getAll());
	}

	public void load(List<SpTiporetribuzione> list) {
		this.loadCombo(list);
	}

	public void setSpTiporetribuzione(SpTiporetribuzione sptiporetribuzione) {
		this.setDataObj(sptiporetribuzione);
	}

	/**
	 * Gives null when nothing is selected, else the selection cast to SpTiporetribuzione.
	 */
	public SpTiporetribuzione getSpTiporetribuzione() {
		SpTiporetribuzione obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (SpTiporetribuzione) selected;
		}
		return obj;
	}
}

/*
 * Wraps the searchable combo for F24Tributoerario items and loads F24Tributoerario.getAll() during
 * construction. Selection is read and written through the base setDataObj and getDataObj with
 * typed signatures.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxF24Tributoerario extends MyJComboBoxWithSearchDo {

	public ComboBoxF24Tributoerario() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Runs once super has built the base combo, so loadCombo has something to fill.
		load(F24Tributoerario.getAll());
	}

	public void load(List<F24Tributoerario> list) {
		loadCombo(list);
	}

	public void setF24Tributoerario(F24Tributoerario obj) {
		setDataObj(obj);
	}

	/**
	 * Null stands for no selection; a stored object of another type makes the cast throw.
	 */
	public F24Tributoerario getF24Tributoerario() {
		F24Tributoerario obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (F24Tributoerario) selected;
		}
		return obj;
	}
}

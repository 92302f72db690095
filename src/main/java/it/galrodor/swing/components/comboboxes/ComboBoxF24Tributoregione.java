/*
 * Typed F24Tributoregione selector on the searchable combo. It loads F24Tributoregione.getAll() in
 * the constructor, so a new instance already lists entries before any caller touches it.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.F24Tributoregione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxF24Tributoregione extends MyJComboBoxWithSearchDo {

	public ComboBoxF24Tributoregione() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Comes after super so the base combo exists when loadCombo is reached.
		load(F24Tributoregione.getAll());
	}

	public void load(List<F24Tributoregione> list) {
		loadCombo(list);
	}

	public void setF24Tributoregione(F24Tributoregione obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when empty; otherwise it casts and throws if the selection is not an
	 * F24Tributoregione.
	 */
	public F24Tributoregione getF24Tributoregione() {
		F24Tributoregione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (F24Tributoregione) selected;
		}
		return obj;
	}
}

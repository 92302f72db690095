/*
 * Gives a typed F24Causalealtroente selector on the searchable combo. Its entries come from
 * F24Causalealtroente.getAll() inside the constructor, and selection moves in and out through
 * setDataObj and getDataObj.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.common.F24Causalealtroente;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxF24Causalealtroente extends MyJComboBoxWithSearchDo {

	public ComboBoxF24Causalealtroente() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Follows super so the base combo is built before loadCombo receives the items.
		load(F24Causalealtroente.getAll());
	}

	public void load(List<F24Causalealtroente> list) {
		loadCombo(list);
	}

	public void setF24Causalealtroente(F24Causalealtroente obj) {
		setDataObj(obj);
	}

	/**
	 * Null means nothing is picked; any other value is cast and must be an F24Causalealtroente.
	 */
	public F24Causalealtroente getF24Causalealtroente() {
		F24Causalealtroente obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (F24Causalealtroente) selected;
		}
		return obj;
	}
}

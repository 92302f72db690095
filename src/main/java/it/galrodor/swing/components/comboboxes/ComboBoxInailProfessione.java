/*
 * Exposes InailProfessione items in a searchable combo filled from InailProfessione.getAll()
 * during construction. Callers only set or read the typed selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InailProfessione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInailProfessione extends MyJComboBoxWithSearchDo {

	public ComboBoxInailProfessione() {
		super(MyJComboBoxWithSearchDo.HEIGHT_M);
		// Runs after super, so loadCombo acts on a fully built base combo.
		load(InailProfessione.getAll());
	}

	public void load(List<InailProfessione> list) {
		loadCombo(list);
	}

	public void setInailProfessione(InailProfessione obj) {
		setDataObj(obj);
	}

	/**
	 * Null stands for no selection; otherwise the cast throws if the base holds another
	 * IDataObject type.
	 */
	public InailProfessione getInailProfessione() {
		InailProfessione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InailProfessione) selected;
		}
		return obj;
	}
}

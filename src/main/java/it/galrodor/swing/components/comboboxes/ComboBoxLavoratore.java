/*
 * Searchable combo box for Lavoratore records. It is empty after construction, so the caller
 * chooses which records to show by passing them to load.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxLavoratore extends MyJComboBoxWithSearchDo {
	
	public ComboBoxLavoratore() {
		super(HEIGHT_M);
	}

	public void load(List<Lavoratore> list) {
		this.loadCombo(list);
	}

	public void setLavoratore(Lavoratore obj) {
		this.setDataObj(obj);
	}

	/**
	 * Null for no selection. Otherwise the cast throws if the item is not a Lavoratore.
	 */
	public Lavoratore getLavoratore() {
		Lavoratore obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (Lavoratore) selected;
		}
		return obj;
	}

}

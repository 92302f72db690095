/*
 * Searchable combo box, small height, of every Statoestero row loaded in the constructor, with a
 * typed setter and getter over the base class's selected data object.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxStatoestero extends MyJComboBoxWithSearchDo {

	public ComboBoxStatoestero() {
		super(HEIGHT_S);
		load(Statoestero.getAll());
	}

	public void load(List<Statoestero> list) {
		this.loadCombo(list);
	}

	public void setStatoestero(Statoestero statoestero) {
		this.setDataObj(statoestero);
	}

	/**
	 * Returns null for no selection; otherwise casts the selected IDataObject to Statoestero.
	 */
	public Statoestero getStatoestero() {
		Statoestero obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (Statoestero) selected;
		}
		return obj;
	}
}

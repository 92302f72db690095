/*
 * Small-height searchable combo box holding all Statocivile rows, read once in the constructor.
 * The typed accessors convert between Statocivile and the base class's IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxStatocivile extends MyJComboBoxWithSearchDo {

	public ComboBoxStatocivile() {
		super(HEIGHT_S);
		load(Statocivile.getAll());
	}

	public void load(final List<Statocivile> list) {
		this.loadCombo(list);
	}

	public void setStatocivile(final Statocivile stato) {
		this.setDataObj(stato);
	}

	/**
	 * Null from getDataObj stays null; any other value is cast to Statocivile.
	 */
	public Statocivile getStatocivile() {
		Statocivile stato = null;
		final IDataObject obj = this.getDataObj();
		if (obj != null) {
			stato = (Statocivile) obj;
		}
		return stato;
	}

}

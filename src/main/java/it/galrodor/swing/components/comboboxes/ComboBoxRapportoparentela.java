/*
 * Searchable combo box for Rapportoparentela values. The constructor leaves it empty until load
 * receives a list, and setter and getter convert to and from the generic IDataObject selection.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxRapportoparentela extends MyJComboBoxWithSearchDo {

	public ComboBoxRapportoparentela() {
		super(HEIGHT_M);
	}
	
	public void load(List<Rapportoparentela> list) {
		loadCombo(list);
	}

	public void setRapportoparentela(Rapportoparentela obj) {
		setDataObj(obj);
	}
	
	/**
	 * Returns null if nothing is selected; otherwise the selection is cast to Rapportoparentela.
	 */
	public Rapportoparentela getRapportoparentela() {
		Rapportoparentela obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Rapportoparentela) selected;
		}
		return obj;
	}
}

/*
 * Searchable combo box for Personafisica records. The constructor loads nothing, so the caller
 * must pass the list to load, which fills it through loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxPersonafisica extends MyJComboBoxWithSearchDo {

	public ComboBoxPersonafisica() {
		super(HEIGHT_M);
	}
	
	public void load(List<Personafisica> list) {
		loadCombo(list);
	}

	public void setPersonafisica(Personafisica pf) {
		setDataObj(pf);
	}

	/**
	 * Returns null with no selection; otherwise the IDataObject is cast to Personafisica.
	 */
	public Personafisica getPersonafisica() {
		Personafisica pf = null;
		IDataObject obj = getDataObj();
		if (obj != null) {
			pf = (Personafisica) obj;
		}
		return pf;
	}
}

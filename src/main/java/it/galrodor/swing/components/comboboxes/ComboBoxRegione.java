/*
 * Small searchable combo box of all Regione rows from getAll(). Besides typed access to the
 * selection, it can follow a ComboBoxProvincia, taking the region of whichever province is
 * selected there.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxRegione extends MyJComboBoxWithSearchDo {
	
	public ComboBoxRegione() {
		super(HEIGHT_S);
		load(Regione.getAll());
	}

	public void load(List<Regione> list) {
		loadCombo(list);
	}

	public void setRegione(Regione obj) {
		setDataObj(obj);
	}
	
	public Regione getRegione() {
		Regione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Regione) selected;
		}
		return obj;
	}

	/**
	 * Reads the province currently selected in comboBoxProv and selects its getToRegione() value
	 * here. For example, with no province selected, regione stays null and setRegione(null) is
	 * called.
	 */
	public void update(ComboBoxProvincia comboBoxProv) {
		Provincia prov = comboBoxProv.getProvincia();
		Regione regione = null;
		if (prov != null) {
			regione = prov.getToRegione();
		}
		this.setRegione(regione);
	}

}

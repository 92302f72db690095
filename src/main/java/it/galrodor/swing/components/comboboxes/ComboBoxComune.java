/*
 * Searchable combo box of Comune records that depends on a province box. update reads the
 * province, loads that province's municipalities and clears the choice when the province differs
 * from the previous value. The search button is kept enabled only while a non-empty list is
 * loaded.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxComune extends MyJComboBoxWithSearchDo {

	public ComboBoxComune() {
		super(HEIGHT_S);
		getButtonSearch().setEnabled(false);
	}

	/**
	 * Passing null, as update does when no province is chosen, leaves the search button disabled.
	 */
	public void load( List<Comune> list) {
		loadCombo(list);
		boolean b = ListUtils.isNotEmpty(list);
		getButtonSearch().setEnabled(b);
	}

	public void setComune( Comune obj ) {
		// The selection is set before the list is replaced with every municipality of the same
		// province, so the items match the chosen municipality's province.
		setDataObj(obj);
		if (obj != null) {
			Provincia provincia = obj.getProvincia();
			if (provincia != null) {
				List<Comune> comuni = provincia.getComuneArray();
				loadCombo(comuni);
			}
		}
	}

	public Comune getComune( ) {
		Comune obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (Comune)selected;
		}
		return obj;
	}
	
	/**
	 * Example: if the old province is A and A is chosen again, the selection stays; if B is
	 * chosen, or there was no old value, reset runs.
	 */
	public void update(ComboBoxProvincia comboBoxProvincia) {
		Provincia prov = comboBoxProvincia.getProvincia();
		List<Comune> comuni = null;
		if (prov != null) {
			comuni = prov.getComuneArray();
		}
		setEnabled(prov != null);
		load(comuni);
		// Clear the selection when the province has changed
		Provincia oldProv  = comboBoxProvincia.getOldValue();
		if(oldProv == null || !oldProv.equals(prov)){
			reset();
		}
	}
	
}

/*
 * Combo box of AeTipodestinazione5m records at HEIGHT_M, filled at construction with
 * AeTipodestinazione5m.getAll(). Typed load, set and get wrap the parent's loadCombo, setDataObj
 * and getDataObj with no extra logic.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.AeTipodestinazione5m;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAeTipodestinazione5m extends MyJComboBoxWithSearchDo {

	public ComboBoxAeTipodestinazione5m() {
		super(HEIGHT_M);
		this.load(AeTipodestinazione5m.getAll());
	}

	/**
	 * The typed list goes unchecked into the raw parent's loadCombo.
	 */
	public void load(List<AeTipodestinazione5m> list) {
		this.loadCombo(list);
	}
	
	public void setAeTipodestinazione5m(AeTipodestinazione5m obj) {
		this.setDataObj(obj);
	}

	public AeTipodestinazione5m getAeTipodestinazione5m() {
		AeTipodestinazione5m obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (AeTipodestinazione5m)selected;
		}
		return obj;
	}
}

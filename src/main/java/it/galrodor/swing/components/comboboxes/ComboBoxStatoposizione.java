/*
 * Small-height searchable combo box filled in the constructor from Statoposizione.getAll(). The
 * selection is set and read as Statoposizione through the base class's IDataObject accessors.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Statoposizione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxStatoposizione extends MyJComboBoxWithSearchDo {

	public ComboBoxStatoposizione() {
		super(HEIGHT_S);
		load(Statoposizione.getAll());
	}

	public void load(List<Statoposizione> list) {
		this.loadCombo(list);
	}

	public void setStatoposizione(Statoposizione statoposizione) {
		this.setDataObj(statoposizione);
	}

	/**
	 * A null first read returns null; otherwise getDataObj is called again and that second result
	 * is cast to Statoposizione.
	 */
	public Statoposizione getStatoposizione() {
		Statoposizione obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (Statoposizione) this.getDataObj();
		}
		return obj;
	}
}

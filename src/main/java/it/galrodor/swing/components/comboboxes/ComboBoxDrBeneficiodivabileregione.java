/*
 * Typed wrapper over the MyJComboBoxWithSearchDo combo for DrBeneficiodivabileregione items,
 * filled at construction from DrBeneficiodivabileregione.getAll(); load passes later lists to
 * loadCombo.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.DrBeneficiodivabileregione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxDrBeneficiodivabileregione extends MyJComboBoxWithSearchDo {

	public ComboBoxDrBeneficiodivabileregione() {
		super(HEIGHT_M);   		
		load(DrBeneficiodivabileregione.getAll());
	}
	
	public void load(List<DrBeneficiodivabileregione> list){
		this.loadCombo(list);
	}

	public void setDrBeneficiodivabileregione(DrBeneficiodivabileregione obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null with no selection; otherwise it casts the selected IDataObject, which throws
	 * ClassCastException unless it is a DrBeneficiodivabileregione.
	 */
	public DrBeneficiodivabileregione getDrBeneficiodivabileregione() {
		DrBeneficiodivabileregione obj = null;
		IDataObject selected = this.getDataObj();
		if(selected != null){
			obj = (DrBeneficiodivabileregione) selected;
		}
		return obj;
	}

}

/*
 * Combo box with search that lists every InpsCertificazione record and shows the clean button.
 * Unlike its siblings, it is built with the HEIGHT_S constant.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.InpsCertificazione;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxInpsCertificazione extends MyJComboBoxWithSearchDo {

	public ComboBoxInpsCertificazione() {
		// Passes HEIGHT_S where the other combo boxes here pass HEIGHT_M.
		super(HEIGHT_S);
		load(InpsCertificazione.getAll());
		getButtonClean().setVisible(true);
	}

	public void load(List<InpsCertificazione> list) {
		loadCombo(list);
	}

	public void setInpsCertificazione(InpsCertificazione obj) {
		setDataObj(obj);
	}

	/**
	 * Returns null when nothing is selected; otherwise it casts the selection to
	 * InpsCertificazione.
	 */
	public InpsCertificazione getInpsCertificazione() {
		InpsCertificazione obj = null;
		IDataObject selected = getDataObj();
		if (selected != null) {
			obj = (InpsCertificazione) selected;
		}
		return obj;
	}

}

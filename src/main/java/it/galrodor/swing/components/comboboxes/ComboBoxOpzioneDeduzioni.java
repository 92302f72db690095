/*
 * Clearable combo box of Profilofiscale.OPZIONI_DEDUZIONI values, sized HEIGHT_M and filled from
 * getList. Values are added directly to the inner combo box and read back through getSelectedItem.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ComboBoxOpzioneDeduzioni extends MyJComboBoxWithClear {

	public ComboBoxOpzioneDeduzioni() {
		super(HEIGHT_M);
		load(Profilofiscale.OPZIONI_DEDUZIONI.getList());
	}

	/**
	 * Appends every value in list order and never removes existing ones. An empty list changes
	 * nothing.
	 */
	public void load(List<Profilofiscale.OPZIONI_DEDUZIONI> list) {
		if (ListUtils.isNotEmpty(list)) {
			for (Profilofiscale.OPZIONI_DEDUZIONI obj : list) {
				this.getComboBox().addItem(obj);
			}
		}
	}

	public void setOpzioneDeduzioni(Profilofiscale.OPZIONI_DEDUZIONI obj) {
		this.setSelectedItem(obj);
	}

	/**
	 * Returns null when no item is selected. Otherwise the selected Object is cast, which throws
	 * if it is not an OPZIONI_DEDUZIONI.
	 */
	public Profilofiscale.OPZIONI_DEDUZIONI getOpzioneDeduzioni() {
		Profilofiscale.OPZIONI_DEDUZIONI obj = null;
		Object selected = this.getSelectedItem();
		if (selected != null) {
			obj = (Profilofiscale.OPZIONI_DEDUZIONI) selected;
		}
		return obj;
	}

}

/*
 * Combo box with a clear control for Profilofiscale.STRATEGIA_REDDITO_ANNUO values. It starts
 * empty, load adds values straight to the inner combo box, and selection uses setSelectedItem and
 * getSelectedItem.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ComboBoxStrategiaRedditoAnnuo extends MyJComboBoxWithClear {

	public ComboBoxStrategiaRedditoAnnuo() {
		super(MyJComboBoxWithClear.HEIGHT_S);
	}

	/**
	 * Lists that ListUtils.isNotEmpty rejects are ignored. Nothing is removed first, so repeated
	 * calls add on top of the items already there.
	 */
	public void load(List<Profilofiscale.STRATEGIA_REDDITO_ANNUO> list) {
		if (ListUtils.isNotEmpty(list)) {
			for (Profilofiscale.STRATEGIA_REDDITO_ANNUO obj : list) {
				this.getComboBox().addItem(obj);
			}
		}
	}

	public void setStrategiaRedditoAnnuo(Profilofiscale.STRATEGIA_REDDITO_ANNUO strategiaRedditoAnnuo) {
		this.setSelectedItem(strategiaRedditoAnnuo);
	}

	/**
	 * Returns null when nothing is selected, otherwise the selected item cast to
	 * STRATEGIA_REDDITO_ANNUO.
	 */
	public Profilofiscale.STRATEGIA_REDDITO_ANNUO getStrategiaRedditoAnnuo() {
		Profilofiscale.STRATEGIA_REDDITO_ANNUO obj = null;
		Object selected = this.getSelectedItem();
		if (selected != null) {
			obj = (Profilofiscale.STRATEGIA_REDDITO_ANNUO) selected;
		}
		return obj;
	}
}

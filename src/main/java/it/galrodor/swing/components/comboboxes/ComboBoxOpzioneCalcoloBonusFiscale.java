/*
 * Clearable combo box of OPZIONE_CALCOLO_BONUS_FISCALE values, sized HEIGHT_S and filled from that
 * type's getAll. Unlike the searchable combo boxes, it adds items directly to the inner combo box
 * and reads the selection with getSelectedItem.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ComboBoxOpzioneCalcoloBonusFiscale extends MyJComboBoxWithClear {

	public ComboBoxOpzioneCalcoloBonusFiscale() {
		super(HEIGHT_S);
		load(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.getAll());
	}

	/**
	 * Appends each value in list order and removes nothing, so calling it again adds the values a
	 * second time. An empty list leaves the items unchanged.
	 */
	public void load(List<Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE> list) {
		if (ListUtils.isNotEmpty(list)) {
			for (Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE obj : list) {
				this.getComboBox().addItem(obj);
			}
		}
	}

	public void setOpzioneCalcoloBonusFiscale(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE obj) {
		this.setSelectedItem(obj);
	}

	/**
	 * Returns null when no item is selected. Otherwise it casts the selected Object, which throws
	 * ClassCastException for any other type.
	 */
	public Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE getOpzioneCalcoloBonusFiscale() {
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE obj = null;
		Object selected = this.getSelectedItem();
		if (selected != null) {
			obj = (Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE) selected;
		}
		return obj;
	}

}

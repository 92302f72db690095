/*
 * Clearable combo box of Altro_2014.OPZIONE_CALCOLO_BONUS_2025 values, sized HEIGHT_S and filled
 * from getAll. Items go straight into the inner combo box, and the selection is read with
 * getSelectedItem.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ComboBoxOpzioneCalcoloBonusFiscale2 extends MyJComboBoxWithClear {

	public ComboBoxOpzioneCalcoloBonusFiscale2() {
		super(HEIGHT_S);
		load(Altro_2014.OPZIONE_CALCOLO_BONUS_2025.getAll());
	}

	/**
	 * Adds each value in order without clearing, so a repeated call duplicates entries. An empty
	 * list adds nothing.
	 */
	public void load(List<Altro_2014.OPZIONE_CALCOLO_BONUS_2025> list) {
		if (ListUtils.isNotEmpty(list)) {
			for (Altro_2014.OPZIONE_CALCOLO_BONUS_2025 obj : list) {
				this.getComboBox().addItem(obj);
			}
		}
	}

	public void setOpzioneCalcoloBonusFiscale(Altro_2014.OPZIONE_CALCOLO_BONUS_2025 obj) {
		this.setSelectedItem(obj);
	}

	/**
	 * Null when nothing is selected, and otherwise the selected item cast to
	 * OPZIONE_CALCOLO_BONUS_2025.
	 */
	public Altro_2014.OPZIONE_CALCOLO_BONUS_2025 getOpzioneCalcoloBonusFiscale() {
		Altro_2014.OPZIONE_CALCOLO_BONUS_2025 obj = null;
		Object selected = this.getSelectedItem();
		if (selected != null) {
			obj = (Altro_2014.OPZIONE_CALCOLO_BONUS_2025) selected;
		}
		return obj;
	}

}

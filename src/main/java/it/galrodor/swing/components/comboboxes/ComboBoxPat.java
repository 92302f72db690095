/*
 * Plain string combo box with no search or data-object layer. load replaces the items through the
 * static populateComboBox, and setPat and getPat select and read a String item directly.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.swing.element.combobox.MyJComboBox;

import java.util.List;

import javax.swing.JComboBox;

public class ComboBoxPat extends MyJComboBox {

	public void load(List<String> items) {
		populateComboBox(this, items);
	}

	public void setPat(String pat) {
		this.setSelectedItem(pat);
	}
	
	/**
	 * A null selected item gives null; any non-String item would fail the cast.
	 */
	public String getPat() {
		String pat = null;
		Object obj = getSelectedItem();
		if (obj != null) {
			pat = (String) obj;
		}
		return pat;
	}

	/**
	 * The box is cleared before adding, so repeated loads replace the items rather than append. A
	 * null list throws in the loop after the box is already empty.
	 */
	public static void populateComboBox(JComboBox<String> comboBox, List<String> items) {
		// Pulisce la combobox
		comboBox.removeAllItems();

		// Aggiunge gli elementi dalla collezione alla combobox
		for (String item : items) {
			comboBox.addItem(item);
		}
	}

}

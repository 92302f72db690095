/*
 * Adds one clear button with the brush icon next to the combo; clicking it calls reset.
 * updateButtons enables the button only while the panel is enabled and an item is selected, and
 * setRequired hides it for required fields.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.components.buttons.UFlatButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

public class MyJComboBoxWithClear extends MyJComboBoxWithButtons {
	private UFlatButton buttonClean = null;

	/**
	 * The button is created lazily, so an updateButtons call that happens before init still finds
	 * it.
	 */
	public MyJComboBoxWithClear(int height) {
		super(height);
		init();
	}

	private void init() {
		List<UFlatButton> buttons = new LinkedList<UFlatButton>();
		buttons.add(getButtonClean());
		addButtons(buttons);
	}

	/**
	 * true hides the clear button so the value cannot be emptied, and false shows it.
	 */
	public void setRequired(boolean b) {
		if (!b) {
			getButtonClean().setVisible(true);
		} else {
			getButtonClean().setVisible(false);
		}
	}

	public UFlatButton getButtonClean() {
		if (buttonClean == null) {
			buttonClean = new UFlatButton();
			buttonClean.setSmallIcon("brush");
			buttonClean.setToolTipText("Azzera");
			buttonClean.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reset();
				}
			});
		}
		return buttonClean;
	}

	/**
	 * Enabled only when the panel is enabled and the selection is non-null.
	 */
	public void updateButtons() {
		if (isEnabled()) {
			Object selectedObject = getComboBox().getSelectedItem();
			getButtonClean().setEnabled(selectedObject != null);
		} else {
			getButtonClean().setEnabled(false);
		}
	}

}

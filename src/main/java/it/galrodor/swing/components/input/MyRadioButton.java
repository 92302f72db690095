/*
 * Radio button whose clear() deselects it, like the clear() of the other input components.
 */
package it.galrodor.swing.components.input;

import javax.swing.JRadioButton;

public class MyRadioButton extends JRadioButton {

	public MyRadioButton() {
		super();
		init();
	}

	public MyRadioButton(final String testo) {
		super(testo);
		init();
	}


	private void init() {
	}

	public void clear() {
		setSelected(false);
	}

}

/*
 * Transparent check box, so the container's background shows through, with clear() to deselect it.
 */
package it.galrodor.swing.components.input;

import javax.swing.JCheckBox;

public class MyCheckBox extends JCheckBox {

	public MyCheckBox() {
		super();
		init();
	}

	public MyCheckBox(final String testo) {
		super(testo);
		init();
	}

	private void init() {
		setOpaque(false);
	}

	public void clear() {
		setSelected(false);
	}
}

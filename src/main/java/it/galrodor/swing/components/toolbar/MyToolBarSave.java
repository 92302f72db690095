/*
 * Toolbar holding a single save button. The button is created lazily, and the same instance is
 * returned to callers for attaching listeners.
 */
package it.galrodor.swing.components.toolbar;

import it.galrodor.swing.components.buttons.MyButtonSalva;

public class MyToolBarSave extends MyToolBar {

	private static final long serialVersionUID = 1L;

	private MyButtonSalva buttonSave = null;

	public MyToolBarSave() {
		super();
		this.addButton(getButtonSave());
	}

	public MyButtonSalva getButtonSave() {

		if (buttonSave == null) {
			buttonSave = new MyButtonSalva();
		}

		return buttonSave;
	}

}

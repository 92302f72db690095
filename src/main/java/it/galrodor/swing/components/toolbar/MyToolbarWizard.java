/*
 * Toolbar holding a single "Continua" button, created lazily. The same instance is returned so
 * that callers can attach wizard-step listeners.
 */
package it.galrodor.swing.components.toolbar;

import it.galrodor.swing.components.buttons.UFlatButton;

public class MyToolbarWizard extends MyToolBar {

	private UFlatButton buttonContinua = null;

	public MyToolbarWizard() {
		super();
		this.addButton(getButtonContinua());
	}

	public UFlatButton getButtonContinua() {

		if (buttonContinua == null) {
			buttonContinua = new UFlatButton("Continua", "view_next");
		}

		return buttonContinua;
	}

}

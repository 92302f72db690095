/*
 * Flat button captioned "Precedente" with the standard "up" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonPrecedente extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonPrecedente() {
		this.setText("Precedente");
		this.setStandardIcon("up");
	}
}

/*
 * Flat button captioned "Modifica" with the standard "clipboard" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonModifica extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonModifica() {
		this.setText("Modifica");
		this.setStandardIcon("clipboard");
	}
}

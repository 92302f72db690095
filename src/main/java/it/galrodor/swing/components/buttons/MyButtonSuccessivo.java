/*
 * Flat button captioned "Successivo" with the standard "down" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonSuccessivo extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonSuccessivo() {
		this.setText("Successivo");
		this.setStandardIcon("down");
	}
}

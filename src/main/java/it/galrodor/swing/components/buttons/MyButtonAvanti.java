/*
 * Flat button captioned "Avanti" with the standard "view_next" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonAvanti extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonAvanti() {
		this.setText("Avanti");
		this.setStandardIcon("view_next");
	}
}

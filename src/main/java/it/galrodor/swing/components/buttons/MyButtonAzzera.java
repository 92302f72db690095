/*
 * Flat button captioned "Azzera" with the standard "brush" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonAzzera extends UFlatButton {

	public MyButtonAzzera() {
		this.setText("Azzera");
		this.setStandardIcon("brush");
	}
}

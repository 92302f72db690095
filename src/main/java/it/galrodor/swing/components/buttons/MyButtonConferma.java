/*
 * Flat button captioned "Conferma" with the standard "check" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonConferma extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonConferma() {
		this.setText("Conferma");
		this.setStandardIcon("check");
	}

}

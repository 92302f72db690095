/*
 * Flat button captioned "Indietro" with the standard "view_previous" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonIndietro extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonIndietro() {
		this.setText("Indietro");
		this.setStandardIcon("view_previous");
	}
}

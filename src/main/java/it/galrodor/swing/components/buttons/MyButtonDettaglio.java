/*
 * Flat button captioned "Dettaglio" with the standard "view" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonDettaglio extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonDettaglio() {
		this.setText("Dettaglio");
		this.setStandardIcon("view");
	}
}

/*
 * Flat button captioned "Annulla" with the standard-size "delete" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonAnnulla extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonAnnulla() {
		this.setText("Annulla");
		this.setStandardIcon("delete");
	}
}

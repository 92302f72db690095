/*
 * Flat button captioned "Salva" with the standard "disk_blue" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonSalva extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonSalva() {
		this.setText("Salva");
		this.setStandardIcon("disk_blue");
	}
}

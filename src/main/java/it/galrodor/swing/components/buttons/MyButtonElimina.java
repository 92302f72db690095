/*
 * Flat button captioned "Elimina" with the standard "delete2" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonElimina extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonElimina() {
		this.setText("Elimina");
		this.setStandardIcon("delete2");
	}
}

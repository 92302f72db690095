/*
 * Flat button with the caller's caption and the standard "magic-wand" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonAuto extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonAuto( String text) {
		this.setText(text);
		this.setStandardIcon("magic-wand");
	}
}

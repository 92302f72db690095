/*
 * Flat button with the caller's caption and the standard "document_csv" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonCsv extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonCsv( String text ) {
		this.setText(text);
		this.setStandardIcon("document_csv");
	}
}

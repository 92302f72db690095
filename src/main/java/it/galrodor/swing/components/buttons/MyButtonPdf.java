/*
 * Flat button with the caller's caption and the standard "document_pdf" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonPdf extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonPdf( String text ) {
		this.setText(text);
		this.setStandardIcon("document_pdf");
	}
}

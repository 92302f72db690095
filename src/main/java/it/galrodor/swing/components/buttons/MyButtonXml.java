/*
 * Flat button with the caller's caption and the standard "document_xml" icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonXml extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonXml( String text ) {
		this.setText(text);
		this.setStandardIcon("document_xml");
	}
}

/*
 * Flat button with the standard "server_document" icon. Both constructors go through init, and the
 * caption defaults to "Archivia".
 */
package it.galrodor.swing.components.buttons;

public class MyButtonArchivia extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonArchivia() {
		init("Archivia");
	}
	
	public MyButtonArchivia( String text ) {
		init( text );
	}

	private void init(String text) {
		this.setText(text);
		this.setStandardIcon("server_document");		
	}

}

/*
 * Flat button that takes its caption from the caller and shows the standard "server_to_client"
 * icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtotImportFromServer extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtotImportFromServer( String text ) {
		this.setText(text);
		this.setStandardIcon("server_to_client");
	}

}

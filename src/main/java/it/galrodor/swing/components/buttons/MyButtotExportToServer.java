/*
 * Flat button that takes its caption from the caller and shows the standard "server_from_client"
 * icon.
 */
package it.galrodor.swing.components.buttons;

public class MyButtotExportToServer extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtotExportToServer( String text ) {
		this.setText(text);
		this.setStandardIcon("server_from_client");
	}

}

/*
 * Flat button with the standard "row_add" icon. The caption defaults to "Aggiungi" unless one is
 * passed in.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonRowAdd extends UFlatButton {

	private static final long serialVersionUID = 1L;

	public MyButtonRowAdd() {
		init( "Aggiungi" );
	}

	public MyButtonRowAdd( String text ) {
				init(text);
	}

	private void init(String text) {
		this.setText(text);
		this.setStandardIcon("row_add");
	}
}

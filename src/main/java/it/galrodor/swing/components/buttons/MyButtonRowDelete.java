/*
 * Flat button with the standard "row_delete" icon and the caption "Elimina" unless one is given.
 */
package it.galrodor.swing.components.buttons;

public class MyButtonRowDelete extends UFlatButton {

	public MyButtonRowDelete() {
		init( "Elimina" );
	}
	
	public MyButtonRowDelete( String text ) {
		init(text);
	}
	
	private void init(String text) {
		this.setText(text);
		this.setStandardIcon("row_delete");
	}

	
}

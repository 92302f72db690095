/*
 * Password field fixed at a given width, 200 by default, and the configured height. It can return
 * the password as a String or empty itself.
 */
package it.galrodor.swing.components.input;

import it.galrodor.swing.beans.Config;

import java.awt.Dimension;

import javax.swing.JPasswordField;

public class MyPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	public MyPasswordField() {
		super();
		setFixedSize(200);
	}

	public MyPasswordField(final int size) {
		super();
		setFixedSize(size);
	}

	/**
	 * Equal maximum, minimum and preferred sizes keep layout managers from resizing it.
	 */
	public void setFixedSize(final int x) {
		Dimension d = new Dimension(x, Config.textFieldHeight);
		setMaximumSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		setSize(d);
	}

	public String getPasswordAsString() {
		char[] data = getPassword();
		String str = new String(data);
		return str;
	}

	public void clear() {
		setText(null);
	}

}

/*
 * Icon-only flat button that, when clicked, passes the url field to Global.openUrl through
 * openHtmlPage, which subclasses may override. It is disabled at construction when Config reports
 * that internet connection is off.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.beans.Config;
import it.galrodor.util.Global;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyButtonHelp extends UFlatButton {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty until setUrl is called, and that empty string is what a click passes on.
	 */
	private String url = "";

	public MyButtonHelp() {

		if (!Config.isInternetConnEnabled()) {
			this.setEnabled(false);
		}

		this.setStandardIcon("help");
		this.setToolTipText("Maggiori informazioni");

		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openHtmlPage();
			}
		};
		this.addActionListener(listener);

	}

	protected void openHtmlPage() {
		Global.openUrl(this.url);
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

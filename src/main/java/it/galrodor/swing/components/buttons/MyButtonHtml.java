/*
 * Flat button whose caption is wrapped in center tags and then passed through Global.addHtmlTags.
 * setActive switches it between the theme's active and plain colour pairs, and the constructor
 * starts it inactive.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.io.Serializable;

/**
 * Pulsante con il testo inguainato in html.
 */
public class MyButtonHtml extends UFlatButton implements Serializable {

	private static final long serialVersionUID = 1L;

	public MyButtonHtml() {
		this.setActive(false);
	}

	public void setActive(boolean active) {
		this.setOpaque(true);
		ThemeRoot theme = ThemeFactory.getInstance();
		if( theme != null ){
			if (active) {
				this.setBackground(theme.getColorActiveBackground());
				this.setForeground(theme.getColorActiveForeground());
			} else {
				this.setBackground(theme.getColorBackground());
				this.setForeground(theme.getColorForeground());
			}
		}
	}

	/**
	 * Wraps on every call, so getText returns the wrapped form, and text that was already wrapped
	 * gets the tags again.
	 */
	public void setText(String text) {
		text = "<center>" + text + "</center>";
		super.setText(Global.addHtmlTags(text));
	}

}

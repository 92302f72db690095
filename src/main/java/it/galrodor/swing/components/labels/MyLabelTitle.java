/*
 * Title label. Both constructors apply the bold 14-point font, then the title background and
 * foreground colours from the current theme instance.
 */
package it.galrodor.swing.components.labels;

import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.io.Serializable;

/**
 * Label per i titoli, con i colori presi dal tema corrente
 */
public class MyLabelTitle extends MyLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	public MyLabelTitle() {
		initialize();
	}

	/**
	 * @param string
	 */
	public MyLabelTitle(String string) {
		super(string);
		initialize();
	}

	private void initialize() {
		setFontTitle();

		ThemeRoot theme = ThemeFactory.getInstance();
		this.setBackground(theme.getColorTitleBackground());
		this.setForeground(theme.getColorTitleForeground());
		
		// JLabel is transparent by default, so without this the theme background colour would not
		// be painted.
		this.setOpaque(true);
	}

	 


}

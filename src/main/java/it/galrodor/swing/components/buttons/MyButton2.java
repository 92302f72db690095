/*
 * A JButton with icon setters by size, an alwaysEnabled override of setEnabled, border and
 * background helpers and listener removal. init does nothing, so the theme colours appear only
 * once setEnabled or removeBackground runs.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class MyButton2 extends JButton {

	/**
	 * Checked only inside setEnabled, and when true that method enables the button whatever it is
	 * passed.
	 */
	private boolean alwaysEnabled = false;

	public MyButton2() {
		super();
		init();
	}

	public MyButton2(String text) {
		super(text);
		init();
	}

	public MyButton2(String text, String iconNameStandard) {
		super(text);
		setStandardIcon(iconNameStandard);
		init();
	}

	/**
	 * Left empty, so a new button keeps look-and-feel colours until setEnabled or removeBackground
	 * is called.
	 */
	private void init() {
	}

	public void setSmallIcon(String iconName) {
		this.setIcon(IconsManager.getImageSmall(iconName));
	}

	public void setStandardIcon(String iconName) {
		this.setIcon(IconsManager.getImageStandard(iconName));
	}

	public void setBigIcon(String iconName) {
		this.setIcon(IconsManager.getImageBig(iconName));
	}

	public void setAlwaysEnabled(boolean enabled) {
		this.alwaysEnabled = enabled;
	}
	
	/**
	 * Both states use the theme's title background; only the foreground differs, gray when
	 * disabled. With alwaysEnabled set, the colours are not touched.
	 */
	public void setEnabled(boolean enabled) {
		
		if( this.alwaysEnabled ){
			super.setEnabled(true);
		} else {		
			ThemeRoot theme = ThemeFactory.getInstance();
			if( enabled ){
				this.setBackground(theme.getColorTitleBackground());
				this.setForeground(theme.getColorForeground());
			} else {
				this.setBackground(theme.getColorTitleBackground());
				this.setForeground(Color.GRAY);				
			}
			super.setEnabled(enabled);
		}
	}

	/**
	 * Replaces the border with 5 pixels of empty padding on each side.
	 */
	public void removeBorder() {
		int pad = 5;
		this.setBorder(BorderFactory.createEmptyBorder(pad, pad, pad, pad));
	}

	public void removeBackground() {
		ThemeRoot theme = ThemeFactory.getInstance();
		if( theme != null ){
			this.setBackground(theme.getColorBackground());
			this.setForeground(theme.getColorForeground());
		}
	}

	/**
	 * Iterates the array read before removal, so removing inside the loop is fine.
	 */
	public void removeAllActionListeners() {
		ActionListener[] listeners = this.getActionListeners();
		if (listeners != null) {
			for (ActionListener listener : listeners) {
				removeActionListener(listener);
			}
		}
	}

}

/*
 * A JButton painted with the colours of the current theme when ThemeFactory returns one. It sets
 * its icon by size through IconsManager and can be pinned enabled with alwaysEnabled, which
 * overrides setEnabled. It also has helpers to swap the border for padding, use the plain theme
 * background, or drop every action listener.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class MyButton extends JButton {

	/**
	 * Read only by setEnabled, so turning it on does not re-enable the button until setEnabled is
	 * next called.
	 */
	private boolean alwaysEnabled = false;

	public MyButton() {
		super();
		init();
	}

	public MyButton(String text) {
		super(text);
		init();
	}

	public MyButton(String text, String iconNameStandard) {
		super(text);
		setStandardIcon(iconNameStandard);
		init();
	}

	private void init() {
		
		ThemeRoot theme = ThemeFactory.getInstance();
		if( theme != null ){
			// The content area is not filled but the button is opaque, so the component background
			// colour set below is what shows.
			this.setContentAreaFilled(false);
			this.setOpaque(true);
			this.setBorderPainted(true);
			this.setBackground(theme.getColorTitleBackground());
			this.setForeground(theme.getColorForeground());
		}
				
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
	 * When alwaysEnabled is set, any argument enables the button and leaves the colours alone.
	 * Otherwise the foreground is gray when disabled and the theme's colour when enabled.
	 */
	public void setEnabled(boolean enabled) {
		
		if( this.alwaysEnabled ){
			super.setEnabled(true);
		} else {		
			ThemeRoot theme = ThemeFactory.getInstance();
			if( enabled ){
				this.setForeground(theme.getColorForeground());
			} else {
				this.setForeground(Color.GRAY);				
			}
			super.setEnabled(enabled);
		}
	}

	/**
	 * Swaps the drawn border for a 5-pixel empty border on every side, keeping the spacing.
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
	 * Loops over the array read before removal, so removing listeners does not disturb the
	 * iteration.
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

/*
 * A plain JButton that init paints opaque in the theme's title background and foreground, with its
 * border drawn, whenever ThemeFactory supplies a theme. Icons are set by size through
 * IconsManager. setEnabled greys the text of a disabled button unless alwaysEnabled pins it
 * enabled, and removeAllActionListeners detaches every listener.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Bottone standard senza effetto "flat/piatto".
 */
public class UDefaultButton extends JButton {

	/**
	 * When true, setEnabled always enables the button and skips the colour change. It takes effect
	 * only at the next setEnabled call.
	 */
	private boolean alwaysEnabled = false;

	public UDefaultButton() {
		super();
		init();
	}

	public UDefaultButton(String text) {
		super(text);
		init();
	}

	public UDefaultButton(String text, String iconNameStandard) {
		super(text);
		setStandardIcon(iconNameStandard);
		// The icon is set before init, which changes only colours and painting flags, so it is
		// kept.
		init();
	}

	private void init() {
		ThemeRoot theme = ThemeFactory.getInstance();
		if( theme != null ){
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
	 * Only the foreground reflects the state: the theme colour when enabled, gray when disabled.
	 * The background stays as init left it.
	 */
	public void setEnabled(boolean enabled) {

		if (this.alwaysEnabled) {
			super.setEnabled(true);
		} else {
			ThemeRoot theme = ThemeFactory.getInstance();
			if (enabled) {
				this.setForeground(theme.getColorForeground());
			} else {
				this.setForeground(Color.GRAY);
			}
			super.setEnabled(enabled);
		}
	}

	/**
	 * Removes listeners while looping over the array fetched beforehand, so the loop is not
	 * affected.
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

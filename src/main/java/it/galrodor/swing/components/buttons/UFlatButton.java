/*
 * Button variant that loads its icon in one of three sizes from IconsManager, greys its text when
 * disabled and can be pinned enabled. It can also drop to a plain padded border or take the
 * theme's background and foreground.
 */
package it.galrodor.swing.components.buttons;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;

import javax.swing.BorderFactory;

public class UFlatButton extends UDefaultButton {

	private boolean alwaysEnabled = false;

	public UFlatButton() {
		super();
	}

	public UFlatButton(String text) {
		super(text);
	}

	public UFlatButton(String text, String iconNameStandard) {
		super(text);
		setStandardIcon(iconNameStandard);
	}

	@Override
	public void setSmallIcon(String iconName) {
		setIcon(IconsManager.getImageSmall(iconName));
	}

	@Override
	public void setStandardIcon(String iconName) {
		setIcon(IconsManager.getImageStandard(iconName));
	}

	@Override
	public void setBigIcon(String iconName) {
		setIcon(IconsManager.getImageBig(iconName));
	}

	@Override
	public void setAlwaysEnabled(boolean enabled) {
		alwaysEnabled = enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// While pinned, the argument is ignored and the foreground is not touched, so
		// setEnabled(false) still leaves the button enabled.
		if (alwaysEnabled) {
			super.setEnabled(true);
		} else {
			ThemeRoot theme = ThemeFactory.getInstance();
			if (enabled) {
				setForeground(theme.getColorForeground());
			} else {
				setForeground(Color.GRAY);
			}
			super.setEnabled(enabled);
		}
	}

	public void removeBorder() {
		// An empty 5-pixel border keeps the same padding on every side without drawing an outline.
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	public void removeBackground() {
		ThemeRoot theme = ThemeFactory.getInstance();
		// When ThemeFactory returns no theme, the colours stay as they were.
		if (theme != null) {
			Color c = theme.getColorBackground();
			setBackground(c);
			c = theme.getColorForeground();
			setForeground(c);
		}
	}

}

/*
 * Supplies a fixed light palette as static Color constants, each returned by the matching
 * ThemeRoot getter, so code holding a ThemeRoot styles components without knowing which theme is
 * active.
 */
package it.galrodor.swing.theme;

import java.awt.Color;

public class ThemeLight extends ThemeRoot {

	public static final Color COLOR_BACKGROUND = new Color(250, 250, 250);
	public static final Color COLOR_FOREGROUND = Color.BLACK;

	/**
	 * The active pair is the same as in ThemeDark, so highlighted items look alike in both themes.
	 */
	public static final Color COLOR_ACTIVE_BACKGROUND = new Color(255, 125, 0);
	public static final Color COLOR_ACTIVE_FOREGROUND = Color.BLACK;

	public static final Color COLOR_TITLE_BACKGROUND = new Color(224, 224, 224);
	public static final Color COLOR_TITLE_FOREGROUND = COLOR_FOREGROUND;

	/**
	 * Inactive colours are the very same Color objects as the title and base colours, so editing
	 * those also changes these.
	 */
	public static final Color COLOR_INACTIVE_BACKGROUND = COLOR_TITLE_BACKGROUND;	
	public static final Color COLOR_INACTIVE_FOREGROUND = COLOR_FOREGROUND;

	public Color getColorBackground() {
		return COLOR_BACKGROUND;
	}

	public Color getColorForeground(){
		return COLOR_FOREGROUND;
	}

	public Color getColorActiveBackground(){
		return COLOR_ACTIVE_BACKGROUND;
	}

	public Color getColorActiveForeground(){
		return COLOR_ACTIVE_FOREGROUND;
	}

	public Color getColorTitleBackground(){
		return COLOR_TITLE_BACKGROUND;
	}

	public Color getColorTitleForeground(){
		return COLOR_TITLE_FOREGROUND;
	}

	public Color getColorInactiveBackground() {
		return COLOR_INACTIVE_BACKGROUND;
	}

	public Color getColorInactiveForeground() {
		return COLOR_INACTIVE_FOREGROUND;
	}

}

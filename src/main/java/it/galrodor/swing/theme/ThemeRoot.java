/*
 * Abstract base that declares the eight colour getters ThemeLight and ThemeDark implement, plus a
 * shared helper for input components. That helper ignores the theme palette and reads the text
 * field colours from UIManager instead.
 */
package it.galrodor.swing.theme;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class ThemeRoot {
	
	public abstract Color getColorBackground();
	
	public abstract Color getColorForeground();
	
	public abstract Color getColorActiveBackground();
	
	public abstract Color getColorActiveForeground();
	
	public abstract Color getColorTitleBackground();	
	
	public abstract Color getColorTitleForeground();

	public abstract Color getColorInactiveBackground();
	
	public abstract Color getColorInactiveForeground();
	
	/**
	 * Applies the look-and-feel text field colours for the active or inactive state.
	 */
	public void setInputActiveColors(JComponent component, boolean b){
		// A null component is silently skipped.
		if(component != null){
			// True picks the normal text field colours, false the inactive ones.
			if(b){
				component.setBackground( UIManager.getColor( "TextField.background" ) );
				component.setForeground( UIManager.getColor( "TextField.foreground" ) );					
			} else {
				component.setBackground( UIManager.getColor( "TextField.inactiveBackground" ) );
				component.setForeground( UIManager.getColor( "TextField.inactiveForeground" ) );
			}

		}
	}

}

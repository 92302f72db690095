/*
 * Lazily builds one ThemeRoot from Config.appTheme and keeps it in a static field, so every later
 * getInstance call returns that same cached object.
 */
package it.galrodor.swing.theme;

import it.galrodor.swing.beans.Config;

import org.apache.commons.lang3.StringUtils;

public class ThemeFactory {
	
	public enum Type {
		LIGHT, DARK
	}

	private static ThemeRoot instance = null;

	/**
	 * A null or unmatched type yields null, but getInstance never passes one.
	 */
	private static final ThemeRoot factory(Type type){
		ThemeRoot theme = null;
		if(type != null){
			if(type.equals( Type.LIGHT )){
				theme = new ThemeLight();
			} else if( type.equals( Type.DARK)){
				theme = new ThemeDark();
			}			
		}
		return theme;		
	}
	
	public static final ThemeRoot getInstance(){
		if(instance == null){
			Type type = null;
			String theme = Config.appTheme; 
			// Matching is exact and case-sensitive: "Dark", empty or unknown values fall back to
			// LIGHT.
			if( StringUtils.isNotEmpty(theme)){
				if( theme.equals("light")){
					type = Type.LIGHT;
				} else if( theme.equals("dark")){
					type = Type.DARK;
				}					
			}
			if(type == null){
				type = Type.LIGHT;
			}
			// Config is read only once; later changes to Config.appTheme are not seen.
			instance = factory(type);
		}
		return instance;
	}
	
}

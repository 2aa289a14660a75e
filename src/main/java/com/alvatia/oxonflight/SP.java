/*
 * Names the shared preferences file and the string keys and values stored in it, so the settings
 * screens read and write the same entries.
 */
package com.alvatia.oxonflight;

public class SP {

	public static String APP_PREFS = "APP_PREFS";
	
	public static final String PREFS_THEME_COLOR = "PREFS_THEME_COLOR";
	public static final String PREFS_THEME_LANG = "PREFS_THEME_LANG";
	public static final String PREFS_ENABLE_STARTUP = "PREFS_ENABLE_STARTUP";
	public static final String PREFS_FLASH_OFF_IN_SLEEP = "PREFS_FLASH_OFF_IN_SLEEP"; 
	
	/**
	 * Values are plain strings; SetupActivity compares the values it reads against these same
	 * texts.
	 */
	public static final String THEME_COLOR_BLACK = "BLACK";
	public static final String THEME_COLOR_WHITE = "WHITE";
	public static final String THEME_LANG_ENGLISH = "ENGLISH";
	public static final String THEME_LANG_RUSSIAN = "RUSSIAN";
	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";
}

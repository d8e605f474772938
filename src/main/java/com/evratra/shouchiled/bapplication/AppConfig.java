/*
 * Holds app-wide settings; videoDir needs MyBApplication created before this class loads.
 */
package com.evratra.shouchiled.bapplication;

public class AppConfig {

	public static final String videoDir = MyBApplication.getInstance().getExternalFilesDir(null)
			+ "/Video/";
	public static boolean enabled;

}

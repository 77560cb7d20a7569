package com.seldabex.go;

/**
 * Process-wide static state; both fields go back to their defaults when the process restarts.
 */
public class Constant {
	/** The app's databases folder with a trailing "/", set by MyApplication at start. */
	public static String DB_PATH;
	public static boolean isSyncRunning;
}

/*
 * Writes debug messages to the Android log under one shared tag.
 */
package com.veltatia.gopro;

import android.util.Log;

public class GlobalConfig {
	private static final String TAG = "GoPro";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}

/*
 * Declares the app's Application subclass; its onCreate override is empty.
 */
package com.veltatia.gopro;

public class Application extends android.app.Application {
	@Override
	public void onCreate() {
	}
}

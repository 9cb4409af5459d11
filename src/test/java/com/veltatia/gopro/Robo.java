package com.veltatia.gopro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import java.util.concurrent.Callable;

import org.junit.After;

/**
 * Test support: runs the main looper until background work has answered, and drops the static
 * database helper that ORMLite keeps, so each test opens its own database.
 */
public abstract class Robo {
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while(!condition.call())
		{
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@After
	public void releaseDatabase() {
		OpenHelperManager.setHelper(null);
		DaoManager.clearCache();
	}
}

/*
 * Shared base for the Robolectric tests. It gives access to the injector and the app's
 * preferences. It also writes the JSON file that ParseQuery reads through a system property. await
 * pumps the main looper while background work finishes. After each test it clears the store
 * property and ORMLite's static helper and DAO cache. That way the next test starts with no store
 * and a new database connection.
 */
package com.veltatia.gopro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;

import com.veltatia.gopro.roboguice.ArticleModule;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.parse.ParseQuery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import roboguice.RoboGuice;

/**
 * Test support: the app's injector and preferences, a Parse data store for the replacement, the
 * main looper run until background work has answered, and a fresh database for each test (ORMLite
 * keeps its helper in a static).
 */
public abstract class Robo {
	protected final Application app = RuntimeEnvironment.getApplication();

	protected <T> T get(Class<T> type) {
		// Instances come from the same RoboGuice injector the activities use, so a test and the
		// app share singletons.
		return RoboGuice.getInjector(app).getInstance(type);
	}

	protected SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, which opens the same preferences file the app writes.
		return app.getSharedPreferences(ArticleModule.SHARED_PREFERENCES_NAME, 0);
	}

	/** Points the Parse replacement at a store whose Article class holds these JSON objects. */
	protected static void store(String articles) throws Exception {
		File dir = Files.createTempDirectory("parse").toFile();
		// The arguments are joined into a JSON array, so callers pass objects separated by commas.
		Files.write(new File(dir, "Article.json").toPath(), ("[" + articles + "]").getBytes(StandardCharsets.UTF_8));
		System.setProperty(ParseQuery.DATA_PROPERTY, dir.getPath());
	}

	/**
	 * For id "a1" this gives title "Title a1" and subtitle "Subtitle a1". A fixed time of day is
	 * added to the date. more is pasted inside the object before the closing brace, so it must
	 * begin with a comma.
	 */
	protected static String article(String id, String status, int api, String updatedAt, String more) {
		return "{'objectId':'" + id + "','title':'Title " + id + "','subtitle':'Subtitle " + id + "','status':'"
				+ status + "','api':" + api + ",'updatedAt':'" + updatedAt + "T10:00:00.000Z'" + more + "}";
	}

	/**
	 * Polls for up to ten seconds. Each round idles the main looper so posted callbacks run, then
	 * sleeps 10 ms so background threads can progress. A timeout raises AssertionError, and an
	 * exception from the condition ends the wait at once.
	 */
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

	/** The options menu item with this title, as the activity creates it. */
	protected static MenuItem menuItem(Activity activity, String title) {
		// A new menu is filled by the activity's own onCreateOptionsMenu. That way the returned
		// item carries the real click listener, and null means the activity made no item with that
		// title.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for(int i = 0; i < menu.size(); i++)
			if(title.equals(menu.getItem(i).getTitle()))
				return menu.getItem(i);
		return null;
	}

	@After
	public void reset() {
		System.clearProperty(ParseQuery.DATA_PROPERTY);
		// ORMLite keeps its helper in a static field. Clearing it, together with the DAO cache,
		// makes the next test open a new helper instead of reusing one tied to an old database.
		OpenHelperManager.setHelper(null);
		DaoManager.clearCache();
	}
}

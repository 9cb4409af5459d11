/*
 * Finds the launcher activity from the manifest's launch intent instead of naming a class. It
 * builds that activity and waits until the scheduled article update is cleared. Then it prints the
 * title, the number of articles and each row's title and subtitle.
 */
package com.veltatia.gopro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does, on Robolectric as the Android host, waits for the first-start
 * sync and prints the list screen's rows. Run as the README says (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Robo {
	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Here a missing preference counts as still pending. If the update never clears, await
		// fails after its ten-second limit.
		await(() -> !prefs().getBoolean(ApplicationHelper.PREF_ARTICLE_UPDATE_NEEDED, true));

		ListView list = activity.findViewById(R.id.article_list);
		System.out.println(activity.getTitle() + ": " + list.getCount() + " articles");
		for(int i = 0; i < list.getCount(); i++)
		{
			// Rows are created through the adapter with no view to reuse, so they don't depend on
			// the list having been laid out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.article_title)).getText()
					+ " | " + ((TextView) row.findViewById(R.id.article_subtitle)).getText());
		}
	}
}

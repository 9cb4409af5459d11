/*
 * Launches the list screen through the manifest's launch intent and follows the update scheduling
 * kept in shared preferences. On a first start with a data store, the test waits for the sync to
 * clear the scheduled update. It then checks the rows, the row click and the menu items. The other
 * tests write the date of last use ahead of time to trigger scheduling, or run without a store so
 * the sync fails. The refresh test counts the dialogs that calls to refreshInProgress show and
 * dismiss.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltatia.gopro.ui.InfoActivity;
import com.veltatia.gopro.ui.SettingsActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListArticleActivityTest extends Robo {

	private ListArticleActivity start() {
		// The launch intent resolves to ListArticleActivity, so this also checks that the manifest
		// names it as the launcher.
		return Robolectric.buildActivity(ListArticleActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	private boolean updateNeeded() {
		// A missing preference counts as no update pending.
		return prefs().getBoolean(ApplicationHelper.PREF_ARTICLE_UPDATE_NEEDED, false);
	}

	@Test
	public void firstStartSyncsAndListsArticles() throws Exception {
		store(article("a1", "PUBLISHED", 1, "2026-11-05", "") + "," + article("a2", "PUBLISHED", 1, "2026-11-06", ""));
		ListArticleActivity activity = start();
		// The sync runs off the main thread. await idles the looper until the success callback
		// clears the scheduled update.
		await(() -> !updateNeeded());
		assertFalse(prefs().getBoolean(ApplicationHelper.PREF_FIRST_START, true));

		ListView list = (ListView) activity.findViewById(R.id.article_list);
		assertEquals(2, list.getCount());
		// A ListView has no child views under Robolectric until populateItems creates them.
		shadowOf(list).populateItems();
		assertEquals("Subtitle a2", ((TextView) list.getChildAt(1).findViewById(R.id.article_subtitle)).getText().toString());
		// no thumbnail URL: the not-found icon
		ImageView icon = (ImageView) list.getChildAt(1).findViewById(R.id.article_icon);
		// The second row has no thumbnail URL in its data, so the adapter falls back to the app
		// icon resource.
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(get(ArticleRepository.class).getArticle("a2").getId(),
				(Integer) details.getIntExtra("com.veltatia.gopro.article_id", -1));

		((RoboMenuItem) menuItem(activity, "Settings")).click();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		((RoboMenuItem) menuItem(activity, "Info")).click();
		assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private void lastUsed(DateTime date) {
		// Turning the first-start flag off makes the stored date of use the thing that decides
		// scheduling.
		prefs().edit().putBoolean(ApplicationHelper.PREF_FIRST_START, false)
				.putLong(ApplicationHelper.PREF_DATE_OF_USE, date.getMillis()).commit();
	}

	@Test
	public void startSchedulesAnUpdateAfterTwoWholeDays() throws Exception {
		// Two days and 23 hours counts as two whole days, which does not schedule an update. The
		// date of use is still moved to now.
		lastUsed(DateTime.now().minusDays(2).minusHours(23));
		start();
		assertFalse(updateNeeded());
		assertTrue(prefs().getLong(ApplicationHelper.PREF_DATE_OF_USE, 0) > DateTime.now().minusMinutes(1).getMillis());

		// three days: scheduled; the sync fails without a store, so the update stays scheduled
		lastUsed(DateTime.now().minusDays(3));
		// The property was cleared by reset, so there is no store and the sync fails. The dialog
		// closes, and the update stays scheduled for the next resume.
		start();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(updateNeeded());
	}

	@Test
	public void refreshDismissesItsDialogs() throws Exception {
		// first start: the sync fails without a store and ends the refresh
		ListArticleActivity activity = start();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// a refresh that starts twice before it ends
		ApplicationHelper helper = get(ApplicationHelper.class);
		helper.refreshInProgress(true, activity);
		helper.refreshInProgress(true, activity);
		helper.refreshInProgress(false, activity);
		// One dialog comes from the first-start refresh and two from the two true calls. A single
		// false call dismisses both of the later ones.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		for(Dialog dialog : ShadowDialog.getShownDialogs())
			assertTrue(shadowOf(dialog).hasBeenDismissed());
	}
}

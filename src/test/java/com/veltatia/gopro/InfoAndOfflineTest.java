/*
 * Covers the info screen and the offline screen. In the info test, the WebView's client is called
 * directly. This checks the loading dialog and how links are handled: mailto links leave the app,
 * other links stay in the view. A second info test removes the active network to get the bundled
 * page. The offline tests send connectivity broadcasts and run the main looper so the app's
 * receiver runs. Then they read the activity that was started.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veltatia.gopro.offline.OfflineActivity;
import com.veltatia.gopro.ui.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoAndOfflineTest extends Robo {

	private WebView openInfo() {
		return (WebView) Robolectric.setupActivity(InfoActivity.class).findViewById(R.id.info_webview);
	}

	@Test
	public void infoLoadsOnlinePageAndRoutesLinks() {
		WebView web = openInfo();
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals("http://info.articles.example/gopro/android/en", shadowOf(web).getLastLoadedUrl());
		// The progress dialog stays up from the load call until onPageFinished is called for the
		// page.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		client.onPageFinished(web, "http://info.articles.example/gopro/android/en");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A mailto link becomes an ACTION_VIEW intent started on the application, not loaded in
		// the page.
		client.shouldOverrideUrlLoading(web, "mailto:info@articles.example");
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals(Uri.parse("mailto:info@articles.example"), mail.getData());
		// An http(s) link loads inside the same WebView and starts no activity.
		client.shouldOverrideUrlLoading(web, "https://articles.example/more");
		assertEquals("https://articles.example/more", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void infoWithoutNetworkLoadsBundledPage() throws Exception {
		// A null active network counts as offline, so the bundled asset page is loaded.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("file:///android_asset/about/about_offline.html", shadowOf(openInfo()).getLastLoadedUrl());
		// Opening the asset proves the bundled file exists; a missing file throws and fails the
		// test.
		app.getAssets().open("about/about_offline.html").close();
	}

	private static void assertHomeStarted(Intent home) {
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Compared with equality, so NEW_TASK must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
	}

	@Test
	public void offlineScreenExitsToHome() {
		OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
		String text = ((TextView) activity.findViewById(R.id.offline_text)).getText().toString();
		assertTrue(text.startsWith("You are offline."));
		activity.findViewById(R.id.button_exit).performClick();
		assertHomeStarted(shadowOf(activity).getNextStartedActivity());
		// The back key leads home the same way the exit button does; it does not return to the
		// previous screen.
		activity.onBackPressed();
		assertHomeStarted(shadowOf(activity).getNextStartedActivity());
	}

	private Intent connectivityChange(Intent intent) {
		app.sendBroadcast(intent);
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// receiver's startActivity can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lostConnectionOpensOfflineScreen() {
		// A connectivity change without EXTRA_NO_CONNECTIVITY starts nothing. The same action with
		// the flag set to true opens OfflineActivity.
		assertNull(connectivityChange(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		Intent offline = connectivityChange(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		assertEquals(OfflineActivity.class.getName(), offline.getComponent().getClassName());
	}
}

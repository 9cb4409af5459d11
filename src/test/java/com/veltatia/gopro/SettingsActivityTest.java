/*
 * Tests the settings screen's image fetching, its full re-download, and its home button. Image
 * fetching is tried both in the paid version and the free one. Image URLs point at a local HTTP
 * server, so a download succeeds or fails depending on the path. Preference clicks call the
 * listener directly. After a click, each test waits until the latest progress dialog closes. Then
 * it checks the dialog's last message, the repository and ImageLoader's cache.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import com.veltatia.gopro.db.Article;
import com.veltatia.gopro.fetchimages.ImageLoader;
import com.veltatia.gopro.ui.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends Robo {
	private final HttpServer server;
	private final String images;
	private final ArticleRepository repository = get(ArticleRepository.class);

	public SettingsActivityTest() throws Exception {
		// Serves /ok... with 200 and everything else with 404.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "image".getBytes();
			// A 404 still sends a body, but URL.openStream throws for it on an HTTP connection.
			// That makes ImageLoader delete the file and leave the image uncached.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/ok") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		images = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		// The server is stopped after every test so its port and thread do not leak into the next
		// one.
		server.stop(0);
	}

	private SettingsActivity open(boolean paid) {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		if(paid)
			get(ApplicationHelper.class).initPaidVersion(activity);
		return activity;
	}

	private static void click(SettingsActivity activity, String key) {
		Preference preference = activity.findPreference(key);
		// Calling the listener runs the preference's action without a rendered preference screen.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	private static String dialogMessage() {
		return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void fetchImagesCachesEveryImageInPaidVersion() throws Exception {
		SettingsActivity activity = open(true);
		Article article = new Article("t");
		article.setContent("<img src=\"" + images + "ok1.png\" /> <img src=\"" + images + "ok2.png\" />");
		repository.saveOrUpdate(article);
		click(activity, "fetch_images");
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The dialog's last message shows how many of the two images were fetched.
		assertEquals("Fetch images 2/2 Please wait...", dialogMessage());
		assertNotNull(new ImageLoader(app).getActualImagePath(images + "ok1.png"));
		assertNotNull(new ImageLoader(app).getActualImagePath(images + "ok2.png"));
	}

	@Test
	public void freeVersionCannotFetchImages() {
		assertFalse(open(false).findPreference("fetch_images").isEnabled());
	}

	@Test
	public void redownloadSyncsAllAndFetchesImagesInPaidVersion() throws Exception {
		store(article("a1", "PUBLISHED", 1, "2026-11-05", ",'content':'<img src=\"" + images + "ok.png\" />'"));
		SettingsActivity activity = open(true);
		click(activity, "redownload_articles");
		// The first wait covers the point where the article is stored and the dialog has moved to
		// the image phase. The second wait covers the end of that phase.
		await(() -> repository.getList().size() == 1 && dialogMessage().startsWith("Fetch images"));
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(new ImageLoader(app).getActualImagePath(images + "ok.png"));
	}

	@Test
	public void redownloadInFreeVersionFetchesNoImages() throws Exception {
		store(article("a1", "PUBLISHED", 1, "2026-11-05", ",'content':'<img src=\"" + images + "ok.png\" />'"));
		click(open(false), "redownload_articles");
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, repository.getList().size());
		// In the free version the dialog never leaves the loading message, so no image phase ran.
		assertEquals("Loading content. Please wait...", dialogMessage());
	}

	private void saveWithThumbs(String title, String thumb1, String thumb2) {
		Article article = new Article(title);
		// Each article gets two thumbnails in the JSON shape Article.getImages reads.
		article.setImagesJson("[{'thumb':{'url':'" + images + thumb1 + "'}},{'thumb':{'url':'" + images + thumb2 + "'}}]");
		repository.saveOrUpdate(article);
	}

	@Test
	public void thumbnailsFlagOnlyFullyCachedArticles() throws Exception {
		saveWithThumbs("cached", "ok1.png", "ok2.png");
		saveWithThumbs("failed", "ok3.png", "gone.png");
		get(ArticleService.class).fetchArticlesImages();
		// The article whose thumbnails both succeeded drops out of the not-cached list. The other
		// one stays in it.
		await(() -> repository.findWithImagesNotCached().size() == 1);
		// let the failing task end too
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failed", repository.findWithImagesNotCached().get(0).getTitle());
	}

	@Test
	public void homeReturnsToTheList() {
		SettingsActivity activity = open(false);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListArticleActivity.class.getName(), intent.getComponent().getClassName());
		// Only CLEAR_TOP is checked, so other flags on the intent are allowed.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}

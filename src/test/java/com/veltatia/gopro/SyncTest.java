/*
 * Checks the app's article sync and its broadcast handling under Robolectric, reading the results
 * back from ArticleRepository and the shadow NotificationManager. Each sync test seeds data
 * through store, starts a sync through ArticleService with a callback that writes into received,
 * and waits for that answer before it reads the repository. Each push test sends a PUSH broadcast
 * carrying a Data extra, then idles the main looper so the receiver runs before the notifications
 * are read.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.veltatia.gopro.db.Article;

import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends Robo {
	private final ArticleRepository repository = get(ArticleRepository.class);
	/**
	 * A one-element array lets the anonymous callback write the result: -1 means no answer yet, -2
	 * means failure, and any other value is the count that success reported; JUnit builds a new
	 * instance for each test, so every test starts at -1.
	 */
	private final int[] received = {-1};

	private int sync(boolean latest) throws Exception {
		SyncCallback callback = new SyncCallback() {
			@Override
			public void success(int articlesCached) {
				received[0] = articlesCached;
			}

			@Override
			public void failure() {
				received[0] = -2;
			}
		};
		if(latest)
			get(ArticleService.class).syncLatestArticles(callback);
		else
			get(ArticleService.class).syncAllArticles(callback);
		// Blocks until one of the two callbacks has replaced the -1.
		await(() -> received[0] != -1);
		return received[0];
	}

	/**
	 * Read against the assertions, a full sync saves three rows and a latest sync saves two. That
	 * fits with the DRAFT row a4, and a5 whose third argument is 3, being skipped by both. It also
	 * fits with a3, the only published row dated before the local a1's updatedAt, being skipped by
	 * the latest sync alone.
	 */
	private void storeAndKeepA1() throws Exception {
		Article stored = new Article("Stored title");
		stored.setParseId("a1");
		stored.setUpdatedAt(Date.from(Instant.parse("2026-11-01T00:00:00Z")));
		repository.saveOrUpdate(stored);
		store(article("a1", "PUBLISHED", 1, "2026-11-05", "") + ","
				+ article("a2", "PUBLISHED", 2, "2026-11-06", ",'images':[{'thumb':{'url':'http://x/1.png'}}]") + ","
				+ article("a3", "PUBLISHED", 1, "2026-10-01", "") + ","
				+ article("a4", "DRAFT", 1, "2026-11-07", "") + ","
				+ article("a5", "PUBLISHED", 3, "2026-11-07", ""));
	}

	@Test
	public void latestSyncSavesNewerPublishedArticles() throws Exception {
		storeAndKeepA1();
		// The count is what success reported, and the repository then holds just two rows, so the
		// local a1 was updated rather than added again.
		assertEquals(2, sync(true));
		List<Article> all = repository.getList();
		assertEquals(2, all.size());
		Article a1 = repository.getArticle("a1");
		assertEquals("Stored title", a1.getTitle());
		assertEquals("Subtitle a1", a1.getSubtitle());
		assertEquals("http://x/1.png", repository.getArticle("a2").getImages().get(0).getThumbUrl());
		assertEquals(2, repository.getArticlesWithOutdatedContent().size());
	}

	@Test
	public void fullSyncIgnoresTheDate() throws Exception {
		storeAndKeepA1();
		assertEquals(3, sync(false));
		assertEquals(3, repository.getList().size());
	}

	@Test
	public void failedSyncReportsFailure() throws Exception {
		// Points the data folder at a path that doesn't exist, so ParseQuery's file read fails and
		// the sync has to answer through failure, with nothing saved.
		System.setProperty("parse.data", "/nonexistent");
		assertEquals(-2, sync(false));
		assertTrue(repository.getList().isEmpty());
	}

	/**
	 * Returns every notification posted so far in the test, not only the one from this push.
	 */
	private List<Notification> push(String data) {
		app.sendBroadcast(new Intent("com.veltatia.gopro.PUSH").putExtra("com.parse.Channel", "")
				.putExtra("com.parse.Data", data));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushPostsNotificationOpeningTheUrl() {
		Notification notification = push("{'data':'https://articles.example/a1','message':'New article'}").get(0);
		assertEquals("GoPro Articles", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New article", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://articles.example/a1"), opened.getData());
	}

	@Test
	public void pushPayloadRules() {
		// These two pushes post nothing, so the third push's notification is at index 0; a payload
		// with no message falls back to a fixed text.
		assertEquals(0, push("{'message':'no data'}").size());
		assertEquals(0, push("not json").size());
		Notification notification = push("{'data':'https://articles.example/a1'}").get(0);
		assertEquals("Check out this link from GoPro!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void updateBroadcastSchedulesAnUpdate() {
		app.sendBroadcast(new Intent("com.veltatia.gopro.UPDATE_ARTICLES"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(get(ApplicationHelper.class).isArticleUpdateNeeded());
	}
}

/*
 * Drives ArticleDetailsActivity through Robolectric. Each test first stores an article in the
 * repository and then opens the activity with an intent carrying that article's generated id. The
 * tests check the HTML handed to the WebView, the action bar text, the number of ad views, and the
 * Share menu item with the intent it sends.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veltatia.gopro.db.Article;
import com.veltatia.gopro.fetchimages.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest extends Robo {

	/**
	 * The save assigns the id, so the intent below carries the same value that the activity looks
	 * up.
	 */
	private ArticleDetailsActivity open(String url, String content) {
		Article article = new Article("Shooting at night");
		article.setSubtitle("Low light");
		article.setUrl(url);
		article.setContent(content);
		get(ArticleRepository.class).saveOrUpdate(article);
		// setup() runs the full create, start and resume sequence, so the content is already
		// loaded when this returns.
		Intent intent = new Intent(app, ArticleDetailsActivity.class).putExtra("com.veltatia.gopro.article_id", article.getId());
		return Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
	}

	private static int ads(ArticleDetailsActivity activity) {
		// The count of children in the ad container is the number of ad views shown.
		return ((LinearLayout) activity.findViewById(R.id.layoutAds)).getChildCount();
	}

	@Test
	public void showsArticleWithCachedImagesAdsAndShare() throws Exception {
		// A temp file's file: URI serves as an image URL. ImageLoader can copy it without any
		// network access.
		String cached = File.createTempFile("image", ".png").toURI().toString();
		// Caching this image before the activity opens lets the page swap its src for the local
		// copy.
		new ImageLoader(app).storeImageInCache(cached);
		ArticleDetailsActivity activity = open("https://articles.example/night",
				"<p><img src=\"" + cached + "\" /> <img src=\"http://images.example/other.png\" /></p>");

		String html = shadowOf((WebView) activity.findViewById(R.id.article_details_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith(ArticleDetailsActivity.HTML_HEAD));
		assertFalse(html.contains(cached));
		assertTrue(html.contains("src=\"" + new ImageLoader(app).getActualImagePath(cached) + "\""));
		assertTrue(html.contains("src=\"http://images.example/other.png\""));
		assertEquals("Shooting at night", activity.getSupportActionBar().getTitle());
		assertEquals("Low light", activity.getSupportActionBar().getSubtitle());
		// The free version shows exactly one ad view.
		assertEquals(1, ads(activity));

		((RoboMenuItem) menuItem(activity, "Share")).click();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share wraps an ACTION_SEND text/plain intent in a chooser. The title is the subject and
		// the article URL is the text.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Shooting at night", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://articles.example/night", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void paidVersionHasNoAdsAndNoUrlNoShare() {
		ArticleDetailsActivity free = open(null, "<p>text</p>");
		// With a null URL the Share item is not created.
		assertNull(menuItem(free, "Share"));
		get(ApplicationHelper.class).initPaidVersion(free);
		assertEquals(0, ads(open(null, "<p>text</p>")));
	}

	@Test
	public void missingArticleLeavesAnEmptyPageWithoutShare() {
		// No stored article has this id. The activity still starts, but it offers no Share item.
		Intent intent = new Intent(app, ArticleDetailsActivity.class).putExtra("com.veltatia.gopro.article_id", 404);
		assertNull(menuItem(Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get(), "Share"));
	}
}

/*
 * Shows one article in a WebView, chosen by the id in the launching intent. onCreate loads the row
 * through the DAO and prefixes HTML_HEAD. It swaps image URLs for locally cached paths where the
 * image loader has them, then loads the page against the assets folder. The action bar shows the
 * title and subtitle, ads come through ApplicationHelper, and a Share action appears when the
 * article has a URL.
 */
package com.veltatia.gopro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.veltatia.gopro.db.Article;
import com.veltatia.gopro.fetchimages.ImageLoader;
import com.veltatia.gopro.fetchimages.Utils;
import com.flurry.android.FlurryAgent;
import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.article_details)
public class ArticleDetailsActivity extends BaseActivity {

	public static final String HTML_HEAD = "<head>" +
			"<meta charset='utf-8'>" +
			"<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
			"<link href='bootstrap/css/bootstrap.css' rel='stylesheet'>" +
			"<link href='bootstrap/css/bootstrap-responsive.css' rel='stylesheet'>" +
			"<link rel='stylesheet' type='text/css' href='style_only_images.css'/>" +
			"<link rel='stylesheet' type='text/css' href='base.css'/>" +
			"</head>";

	@Inject ApplicationHelper applicationHelper;
	@InjectView(R.id.article_details_content) WebView contentWebView ;
	@InjectView(R.id.layoutAds) LinearLayout adsContainer;
	@InjectExtra("com.veltatia.gopro.article_id") private Integer articleId;

	@Inject private Dao<Article, Integer> articleDao;
	private Article article;
	private ImageLoader _imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, which super.onCreate
		// does for the @ContentView layout.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_bg_black));
		// Must exist before populateArticleView, which uses it through checkImageInCache.
		_imageLoader = new ImageLoader(this);

		initView();
		populateArticleView();
	}

	private void initView()
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		applicationHelper.showAds(this, adsContainer);
	}

	private void populateArticleView()
	{
		try
		{
			String content;
			article = articleDao.queryForId(articleId);
			// A row removed since the list was shown leaves the page empty, as an SQL error does.
			if(article == null)
				return;

			content = checkImageInCache(HTML_HEAD + article.getContent());

			if(content == null)
			{
				content = HTML_HEAD + article.getContent();
				Log.d("ArticleDetailsActivity", "Presenting article with content: " + content);
			}

			// The UTF-8 encoding matches the charset meta tag in HTML_HEAD.
			contentWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setTitle(article.getTitle());
			actionBar.setSubtitle(article.getSubtitle());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces every occurrence of each URL found in content with the loader's local path; URLs
	 * without one stay remote. Example: with two image URLs of which one is cached, only that one
	 * is rewritten.
	 */
	private String checkImageInCache(String content)
	{
		ArrayList<String> imageUrls = Utils.getUrlsFromContent(content);
		for(String imageUrl : imageUrls)
		{
			String actualPath = _imageLoader.getActualImagePath(imageUrl);
			if(actualPath != null)
			{
				content = content.replace(imageUrl, actualPath);
			}
		}
		return content;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// article is set in onCreate. When the lookup failed it stays null and no Share item is
		// added, though the method still returns true.
		if(article != null && article.getUrl() != null)
		menu.add("Share").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				FlurryAgent.logEvent("Share button clicked");
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
				sharingIntent.putExtra(Intent.EXTRA_TEXT, article.getUrl());
				ArticleDetailsActivity.this.startActivity(Intent.createChooser(sharingIntent,"Share article using"));
				return true;
			}
		}).setIcon(R.drawable.ic_action_share).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);


		return true;
	}
}

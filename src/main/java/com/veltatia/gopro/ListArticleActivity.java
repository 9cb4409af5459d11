/*
 * Serves as the launcher screen. It shows every stored article in a list and opens the details
 * screen for the row that is tapped. In onCreate, applicationHelper.initApp runs first and the
 * adapter is filled from the repository. Android calls onResume after onCreate, so an update that
 * initApp schedules is seen in that same launch. Each resume checks whether an article update is
 * scheduled; if it is, the activity shows the refresh state and runs a sync. The callback of that
 * sync ends the refresh.
 */
package com.veltatia.gopro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.veltatia.gopro.ui.InfoActivity;
import com.veltatia.gopro.ui.SettingsActivity;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The launcher: lists the stored articles and syncs the latest ones when an update is scheduled.
 */
@ContentView(R.layout.article_list)
public class ListArticleActivity extends BaseActivity {

	@Inject ApplicationHelper applicationHelper;
	@Inject ArticleRepository articleRepository;
	@Inject ArticleService articleService;
	@InjectView(R.id.article_list) ListView articleList;

	private ArticleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before onResume checks isArticleUpdateNeeded. On a first start or after
		// a long gap it is what schedules the sync.
		applicationHelper.initApp(this);

		adapter = new ArticleAdapter(this, R.layout.article_row, articleRepository.getList());
		articleList.setAdapter(adapter);
		articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ListArticleActivity.this, ArticleDetailsActivity.class);
				// The article's generated database id, not its parseId, goes under this extra key.
				// ArticleDetailsActivity looks the article up by that id.
				intent.putExtra("com.veltatia.gopro.article_id", adapter.getItem(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the sync fails, the update stays scheduled, so every later resume tries again until
		// one sync succeeds.
		if(applicationHelper.isArticleUpdateNeeded())
		{
			applicationHelper.refreshInProgress(true, this);
			articleService.syncLatestArticles(new SyncCallback() {
				@Override
				public void success(int articlesCached) {
					applicationHelper.refreshInProgress(false, ListArticleActivity.this);
					// The schedule is cleared only on success. The adapter then gets a new list
					// from the repository because the sync wrote new rows.
					applicationHelper.unscheduleContentUpdate();
					adapter.setArticles(articleRepository.getList());
					// Images are fetched only when the sync stored at least one article. A sync
					// that returns zero new rows starts no image download.
					if(articlesCached > 0)
						articleService.fetchArticlesImages();
				}

				@Override
				public void failure() {
					applicationHelper.refreshInProgress(false, ListArticleActivity.this);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		addMenuItem(menu, "Settings", SettingsActivity.class);
		addMenuItem(menu, "Info", InfoActivity.class);
		return true;
	}

	/**
	 * The class parameter is final because the anonymous listener captures it. Returning true
	 * marks the click as handled.
	 */
	private void addMenuItem(Menu menu, String title, final Class<?> activityClass) {
		menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(ListArticleActivity.this, activityClass));
				return true;
			}
		});
	}
}

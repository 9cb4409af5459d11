/*
 * Adapts articles into rows showing a title, a subtitle and a thumbnail fetched through one
 * ImageManager per adapter. getView reuses recycled row views, and setArticles replaces the whole
 * content and notifies the list.
 */
package com.veltatia.gopro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatia.gopro.db.Article;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.cache.LruBitmapCache;
import com.novoda.imageloader.core.model.ImageTag;

import java.util.List;

import roboguice.adapter.IterableAdapter;

public class ArticleAdapter extends IterableAdapter<Article> {
	private LayoutInflater mInflater;
	private final ImageManager imageManager;

	public ArticleAdapter(Context context, int textViewResourceId, Iterable<Article> articles) {
		super(context, textViewResourceId, articles);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Timeouts are in milliseconds: 20000 ms (20 s) to connect and 30000 ms (30 s) to read,
		// with bitmaps held in an LruBitmapCache.
		LoaderSettings settings = new LoaderSettings.SettingsBuilder().withDisconnectOnEveryCall(true).withCacheManager(new LruBitmapCache(context)).withConnectionTimeout(20 * 1000).withReadTimeout(30 * 1000).build(context);
		imageManager = new ImageManager(context, settings);
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Article instance = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.article_row, null);
		}
		setText(convertView, R.id.article_title, instance.getTitle());
		setText(convertView, R.id.article_subtitle, instance.getSubtitle());

		ImageView icon = (ImageView) convertView.findViewById(R.id.article_icon);
		// The tag tells the loader which URL to fetch, uses the icon drawable for both resource
		// slots and asks for 100 by 100; a recycled view gets a fresh tag on each call.
		icon.setTag(new ImageTag(instance.getThumbnailUrl(), R.drawable.icon, R.drawable.icon, 100, 100));
		imageManager.getLoader().load(icon);

		return convertView;
	}

	private void setText(View view, int resourceId, String value) {
		TextView textView = (TextView)view.findViewById(resourceId);
		textView.setText(value);
	}

	public void setArticles(List<Article> articles) {
		// Clears first so the adapter holds exactly the given articles, then notifies once after
		// all the adds.
		clear();
		for (Article article : articles) {
			add(article);
		}
		notifyDataSetChanged();
	}
}

/*
 * Declares full and latest article syncs, reporting to a SyncCallback, and image fetching.
 */
package com.veltatia.gopro;

public interface ArticleService {
	void fetchArticlesImages();
	void syncAllArticles(SyncCallback callback);
	void syncLatestArticles(SyncCallback callback);
}

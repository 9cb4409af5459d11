/*
 * Declares article storage: full and per-category lists, lookup by parseId, the row with the
 * latest update, upsert, clearing, and rows still needing images or content.
 */
package com.veltatia.gopro;

import com.veltatia.gopro.db.Article;

import java.util.List;

public interface ArticleRepository {
	List<Article> getList();
	Article getArticle(String parseId);
	Article getLastUpdateDate();
	void saveOrUpdate(Article article);
	void clear();

	List<Article> findWithImagesNotCached();

	public List<Article> getArticlesWithOutdatedContent();
	public List<Article> getListByCategory(String category);
}

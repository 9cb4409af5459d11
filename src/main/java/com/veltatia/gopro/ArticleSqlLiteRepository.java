/*
 * Implements ArticleRepository over one ORMLite DAO injected into a singleton. Each method
 * rethrows SQLException wrapped in a RuntimeException. Filters match columns by name, so a renamed
 * column fails only at query time.
 */
package com.veltatia.gopro;

import com.veltatia.gopro.db.Article;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

@Singleton
public class ArticleSqlLiteRepository implements ArticleRepository {
	@Inject private Dao<Article, Integer> articleDao;

	@Override
	public List<Article> getList() {
		try {
			return articleDao.queryForAll();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void saveOrUpdate(Article article) {
		try {
			// Inserts when no row has this article's id, otherwise updates that row.
			articleDao.createOrUpdate(article);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void clear() {
		// Deletes rows one at a time; an error midway leaves the earlier rows deleted and then
		// throws.
		try {
			List<Article> articles = articleDao.queryForAll();
			for(Article art : articles)
			{
				articleDao.delete(art);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}		
	}

	@Override
	public Article getLastUpdateDate() {
		Article article = null;
		try {
			// Sorts by updatedAt descending and keeps one row, so the result is the most recently
			// updated article, or null on an empty table.
			QueryBuilder<Article, Integer> queryBuilder = articleDao.queryBuilder();
			queryBuilder.orderBy("updatedAt", false);
			queryBuilder.limit(1L);
			PreparedQuery<Article> preparedQuery = queryBuilder.prepare();
			article = articleDao.queryForFirst(preparedQuery);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return article;
	}

	@Override
	public Article getArticle(String parseId) {
		try {
			List<Article> found = articleDao.queryForEq("parseId", parseId);
			
			// When several rows share a parseId, the first one returned wins; no match gives null.
			if(found != null && found.size() > 0)
			{
				return found.get(0);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		
		return null;
	}

	@Override
	public List<Article> getArticlesWithOutdatedContent() {
		try {
			return articleDao.queryForEq("status", "CONTENT_MISSING");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Article> getListByCategory(String category) {
		try {
			return articleDao.queryForEq("type", category);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<Article> findWithImagesNotCached() {
		try {
			return articleDao.queryForEq("imagesCached", false);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}

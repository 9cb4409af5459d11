/*
 * Syncs published articles from the Parse Article class into the local repository and starts image
 * caching for stored articles. Both sync entry points share one query builder that differs only in
 * an optional updatedAt lower bound; the asynchronous callback maps each returned object onto a
 * stored or new Article, saves it, and reports to the caller's SyncCallback.
 */
package com.veltatia.gopro.parse;

import android.content.Context;
import android.util.Log;

import com.veltatia.gopro.ArticleRepository;
import com.veltatia.gopro.ArticleService;
import com.veltatia.gopro.SyncCallback;
import com.veltatia.gopro.db.Article;
import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseArticleService implements ArticleService {

    @Inject
    private Dao<Article, Integer> articleDao;

    @Inject
    ArticleRepository articleRepository;

    @Inject
    Context context;

    public ParseArticleService() {

    }

    @Override
    public void syncLatestArticles(final SyncCallback callback) {
        syncArticles(callback, true);
    }

    @Override
    public void syncAllArticles(final SyncCallback callback) {
        syncArticles(callback, false);
    }

    private void syncArticles(final SyncCallback callback, boolean latest) {
        ParseQuery query = new ParseQuery("Article");
        query.whereEqualTo("status", "PUBLISHED");
        // In either mode only objects with status PUBLISHED and an api value of 2 or below are
        // fetched.
        query.whereLessThanOrEqualTo("api", 2);

        Article lastUpdatedArticle = articleRepository.getLastUpdateDate();

        // Incremental mode falls back to a full fetch when nothing is stored yet or the newest
        // stored article has no update time.
        if (latest && lastUpdatedArticle != null && lastUpdatedArticle.getUpdatedAt() != null) {
            Log.d("ParseArticleService", "Last updated date: " + lastUpdatedArticle.getUpdatedAt());
            query.whereGreaterThan("updatedAt", lastUpdatedArticle.getUpdatedAt());
        }

        // The Parse SDK calls done later, so syncArticles returns before any article is saved;
        // callers learn the outcome only through the callback.
        query.findInBackground(new FindCallback() {
            @Override
            public void done(List<ParseObject> parseArticles, ParseException e) {
                if (e == null) {
                    Log.d("ParseArticleService", "Articles retrieved, size: " + parseArticles.size());
                    for (ParseObject parseArticle : parseArticles) {
                        Log.d("ParseArticleService", "Updating article: " + parseArticle.getObjectId());
                        Article article = findOrCreateArticle(parseArticle);
                        articleRepository.saveOrUpdate(article);
                    }

                    // The count covers every object received, including articles that were updated
                    // rather than created.
                    callback.success(parseArticles.size());
                } else {
                    Log.d("ParseArticleService", "Error: " + e.getMessage());
                    callback.failure();
                }
            }
        });
    }

    @Override
    public void fetchArticlesImages() {
        List<Article> articles = articleRepository.findWithImagesNotCached();

        for (Article article : articles) {
            // One download task per uncached article; each task sets the flag on its own article
            // when it succeeds.
            new ArticleImagesDownloadTask(context, article).execute();
        }
    }

    private Article findOrCreateArticle(ParseObject parseArticle) {
        Article article = articleRepository.getArticle(parseArticle.getObjectId());
        if (article == null) {
            // The title is taken only here, on creation; mapArticle does not touch it for articles
            // already stored.
            article = new Article(parseArticle.getString("title"));
        }

        mapArticle(parseArticle, article);
        return article;
    }

    void mapArticle(ParseObject parseArticle, Article article) {
        article.setParseId(parseArticle.getObjectId());
        article.setSubtitle(parseArticle.getString("subtitle"));
        article.setType(parseArticle.getString("type"));
        article.setThumbnailUrl(parseArticle.getString("thumbnail_url"));
        // Every sync resets the status to CONTENT_MISSING, including for articles already stored.
        article.setStatus("CONTENT_MISSING");
        article.setContent(parseArticle.getString("content"));
        article.setUpdatedAt(parseArticle.getUpdatedAt());
        article.setUrl(parseArticle.getString("url"));

        JSONArray imagesJson = parseArticle.getJSONArray("images");
        // When the object has no images array, the previously stored JSON is left as it was.
        if (imagesJson != null) {
            article.setImagesJson(imagesJson.toString());
        }
    }

    private String getUrl(JSONObject row, String key) throws JSONException {
        return row.getJSONObject(key).getString("url");
    }
}

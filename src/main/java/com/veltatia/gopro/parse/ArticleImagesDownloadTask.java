/*
 * Fetches the thumbnail of each image in one article through an HTTP client with its response
 * cache turned on, then marks the article's images as cached and saves it. call runs in the
 * background; onSuccess follows only when every request returned without an exception.
 */
package com.veltatia.gopro.parse;

import android.content.Context;
import android.util.Log;

import com.veltatia.gopro.ArticleRepository;
import com.veltatia.gopro.db.Article;
import com.veltatia.gopro.db.ArticleImage;
import com.github.ignition.support.http.IgnitedHttp;
import com.google.inject.Inject;

import java.net.ConnectException;

import roboguice.util.RoboAsyncTask;

public class ArticleImagesDownloadTask extends RoboAsyncTask<String> {

    @Inject
    ArticleRepository articleRepository;

    private Article article;

    public ArticleImagesDownloadTask(Context context, Article article) {
        super(context);
        this.article = article;
    }

    @Override
    public String call() {
        IgnitedHttp http = new IgnitedHttp(context);
        http.enableResponseCache(context, 3, 30L, 1, 0);

        Log.d(getClass().getName(), "About to cache images for article: " + article.getTitle());

        for (ArticleImage articleImage : article.getImages()) {
            try {
                Log.d(getClass().getName(), "About to cache image: " + articleImage.getThumbUrl());
                http.get(articleImage.getThumbUrl(), true)
                        .retries(3)
                        .expecting(200)
                        .send();
            } catch (ConnectException e) {
                // Wrapping the checked exception ends the loop at the first connection failure, so
                // onSuccess is not reached and the article's cached flag stays unset.
                throw new RuntimeException(e);
            }
        }

        return this.article.getTitle();
    }

    @Override
    protected void onSuccess(String s) throws Exception {
        this.article.setImagesCached(true);
        articleRepository.saveOrUpdate(this.article);
    }
}

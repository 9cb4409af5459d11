/*
 * Holds one image's thumbnail URL, fixed when built; Article.getImages creates these.
 */
package com.veltatia.gopro.db;

/**
 * One image of an article, known by its thumbnail URL.
 */
public class ArticleImage {
	private final String thumbUrl;

	public ArticleImage(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}

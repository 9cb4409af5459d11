/*
 * Describes one article row as ORMLite stores it, with the generated integer id as key and the
 * Parse object id kept apart in parseId. The repository filters rows on status, type and the
 * imagesCached flag. It picks the newest row by updatedAt. The image list is not stored in its own
 * table: the raw JSON array is kept in one text column and parsed on demand by getImages.
 */
package com.veltatia.gopro.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An article synced from Parse. imagesJson holds the Parse "images" array, whose rows keep their
 * thumbnail as a Parse file object under "thumb".
 */
@DatabaseTable
public class Article {
	/**
	 * The id is null until the first save, when ORMLite fills it in. If the same object is saved
	 * again afterwards, its row is updated and no new row is inserted.
	 */
	@DatabaseField(generatedId = true) private Integer id;
	@DatabaseField private String parseId;
	@DatabaseField private String title;
	@DatabaseField private String subtitle;
	@DatabaseField private String thumbnailUrl;
	@DatabaseField private String content;
	@DatabaseField private String url;
	@DatabaseField private String status;
	@DatabaseField private String type;
	@DatabaseField private boolean imagesCached;
	@DatabaseField private Date updatedAt;
	@DatabaseField private String imagesJson;

	/**
	 * ORMLite needs a no-argument constructor to build rows it reads from the database.
	 */
	Article() {
	}

	public Article(String title) {
		this.title = title;
	}

	/**
	 * The JSON is parsed again on every call, and each call returns a new list. A null imagesJson
	 * gives an empty list. For the array [{thumb:{url:A}},{thumb:{url:B}}], the result is [A, B]
	 * in array order. If a row has no thumb.url or the text is not valid JSON, a JSONException is
	 * thrown, wrapped as a RuntimeException.
	 */
	public List<ArticleImage> getImages() {
		List<ArticleImage> images = new ArrayList<ArticleImage>();
		if(imagesJson == null)
			return images;
		try {
			JSONArray rows = new JSONArray(imagesJson);
			for(int i = 0; i < rows.length(); i++)
				images.add(new ArticleImage(rows.getJSONObject(i).getJSONObject("thumb").getString("url")));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return images;
	}

	public Integer getId() { return id; }
	public String getTitle() { return title; }
	public String getSubtitle() { return subtitle; }
	public String getThumbnailUrl() { return thumbnailUrl; }
	public String getContent() { return content; }
	public String getUrl() { return url; }
	public Date getUpdatedAt() { return updatedAt; }

	public void setParseId(String parseId) { this.parseId = parseId; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
	public void setContent(String content) { this.content = content; }
	public void setUrl(String url) { this.url = url; }
	public void setStatus(String status) { this.status = status; }
	public void setType(String type) { this.type = type; }
	public void setImagesCached(boolean imagesCached) { this.imagesCached = imagesCached; }
	public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }
	public void setImagesJson(String imagesJson) { this.imagesJson = imagesJson; }
}

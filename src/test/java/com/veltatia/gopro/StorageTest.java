/*
 * Tests ArticleRepository directly against the test database. Each test saves articles through a
 * helper that sets parseId and updatedAt. It then checks lookups by parseId and by newest date,
 * the update-on-save behaviour, and the status, type and image-cache filters. The last test covers
 * Article.getImages parsing its JSON.
 */
package com.veltatia.gopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltatia.gopro.db.Article;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends Robo {
	private final ArticleRepository repository = get(ArticleRepository.class);

	private Article save(String parseId, long updatedAt) {
		Article article = new Article("Title " + parseId);
		article.setParseId(parseId);
		article.setUpdatedAt(new Date(updatedAt));
		// The save assigns the generated id to the same object it returns, so saving that object
		// again updates its row.
		repository.saveOrUpdate(article);
		return article;
	}

	@Test
	public void storesAndFindsArticles() {
		save("a1", 1000);
		assertEquals(1, repository.getList().size());
		assertEquals("Title a1", repository.getArticle("a1").getTitle());
		repository.clear();
		assertTrue(repository.getList().isEmpty());
	}

	@Test
	public void lookupsByDateAndParseId() {
		// An empty table has no latest article and gives null.
		assertNull(repository.getLastUpdateDate());
		save("a1", 5000);
		save("a2", 9000);
		save("a3", 7000);
		// Rows saved with times 5000, 9000 and 7000 give a2 as the newest, even though it was not
		// saved last.
		assertEquals("Title a2", repository.getLastUpdateDate().getTitle());
		assertNull(repository.getArticle("unknown"));
	}

	@Test
	public void saveWithIdUpdatesTheRow() {
		Article article = save("a1", 1000);
		article.setSubtitle("changed");
		repository.saveOrUpdate(article);
		List<Article> all = repository.getList();
		assertEquals(1, all.size());
		assertEquals("changed", all.get(0).getSubtitle());
	}

	@Test
	public void filtersReturnOnlyTheirRows() {
		Article missing = save("a1", 1000);
		missing.setStatus("CONTENT_MISSING");
		missing.setType("guide");
		missing.setImagesCached(true);
		// Only a1 gets the outdated status, the type and the cached flag. a2 keeps the defaults,
		// so each filter should match just one row.
		repository.saveOrUpdate(missing);
		save("a2", 2000);
		assertEquals("Title a1", repository.getArticlesWithOutdatedContent().get(0).getTitle());
		assertEquals(1, repository.getArticlesWithOutdatedContent().size());
		assertEquals(1, repository.getListByCategory("guide").size());
		List<Article> notCached = repository.findWithImagesNotCached();
		assertEquals(1, notCached.size());
		// a2 never had its flag set, so the not-cached filter returns it alone.
		assertEquals("Title a2", notCached.get(0).getTitle());
	}

	@Test
	public void imagesAreReadFromTheJson() {
		Article article = new Article("t");
		assertTrue(article.getImages().isEmpty());
		article.setImagesJson("[{'thumb':{'url':'http://x/1.png'}},{'thumb':{'url':'http://x/2.png'}}]");
		// Rows keep their order from the JSON array, so index 1 is the second URL.
		assertEquals("http://x/2.png", article.getImages().get(1).getThumbUrl());
		assertEquals(2, article.getImages().size());
	}
}

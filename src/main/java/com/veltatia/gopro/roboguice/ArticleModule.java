/*
 * Wires the app's Guice bindings. The database helper and the Article DAO come from provider
 * instances, and the shared-preferences name is bound as an annotated constant. The repository and
 * service interfaces map to their SQLite- and Parse-backed implementations.
 */
package com.veltatia.gopro.roboguice;

import com.veltatia.gopro.ArticleRepository;
import com.veltatia.gopro.ArticleService;
import com.veltatia.gopro.ArticleSqlLiteRepository;
import com.veltatia.gopro.db.Article;
import com.veltatia.gopro.db.DatabaseHelper;
import com.veltatia.gopro.parse.ParseArticleService;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.j256.ormlite.dao.Dao;

import roboguice.inject.SharedPreferencesName;

public class ArticleModule extends AbstractModule
{

   public static final String SHARED_PREFERENCES_NAME = "com.veltatia.gopro_preferences";

   @Override
   protected void configure() {
      bind(DatabaseHelper.class).toProvider(new DatabaseProvider());

      // The anonymous subclass keeps the full generic type, which erasure would otherwise lose, so
      // injection points asking for Dao<Article, Integer> match this binding.
      TypeLiteral<Dao<Article, Integer>> daoTypeLiteral = new TypeLiteral<Dao<Article, Integer>>() {};
      bind(daoTypeLiteral).toProvider(new DaoProvider(Article.class));


      bindConstant().annotatedWith(SharedPreferencesName.class).to(SHARED_PREFERENCES_NAME);

      bind(ArticleRepository.class).to(ArticleSqlLiteRepository.class);
      bind(ArticleService.class).to(ParseArticleService.class);
   }
}

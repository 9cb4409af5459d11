/*
 * Preference screen with two actions backed by the injected ApplicationHelper and ArticleService.
 * The image-fetch entry is disabled in the free version and otherwise starts an image fetch. The
 * redownload entry marks a refresh as in progress, syncs all articles, and clears the flag when
 * the sync reports success or failure. The home button returns to the article list.
 */
package com.veltatia.gopro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.actionbarsherlock.view.MenuItem;
import com.veltatia.gopro.ApplicationHelper;
import com.veltatia.gopro.ArticleService;
import com.veltatia.gopro.ListArticleActivity;
import com.veltatia.gopro.R;
import com.veltatia.gopro.SyncCallback;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockPreferenceActivity;
import com.google.inject.Inject;

public class SettingsActivity extends RoboSherlockPreferenceActivity
{
   @Inject
   ApplicationHelper applicationHelper;

   @Inject
   ArticleService articleService;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.layout.preferences);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);


      initPreferences();
   }

   private void initPreferences() {
      // The key must exist in the preferences layout, or findPreference returns null and the calls
      // below fail.
      Preference fetch_images = findPreference("fetch_images");
      if (applicationHelper.isFreeVersion()) {
         // A disabled preference delivers no clicks, so the listener below acts only outside the
         // free version.
         fetch_images.setEnabled(false);
      }
      fetch_images.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
         @Override
         public boolean onPreferenceClick(Preference preference) {
            applicationHelper.fetchImages(SettingsActivity.this);
            return true;
         }
      });

      Preference redownload_articles = findPreference("redownload_articles");

      redownload_articles.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
         @Override
         public boolean onPreferenceClick(Preference preference) {
            applicationHelper.refreshInProgress(true, SettingsActivity.this);
            articleService.syncAllArticles(new SyncCallback() {
               @Override
               public void success(int articlesCached) {
                  applicationHelper.refreshInProgress(false, SettingsActivity.this);
                  // Images are fetched only after a sync that cached at least one article, and
                  // only in the paid version. A success with 0 articles just clears the refresh
                  // flag.
                  if (articlesCached > 0 && applicationHelper.isPaidVersion()) {
                     applicationHelper.fetchImages(SettingsActivity.this);
                  }
               }

               @Override
               public void failure() {
                  applicationHelper.refreshInProgress(false, SettingsActivity.this);
               }
            });
            return true;
         }
      });
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean ret;

      switch (item.getItemId()) {
         case android.R.id.home:
            Intent intent = new Intent(this, ListArticleActivity.class);
            // CLEAR_TOP removes the activities above an existing list activity in the task, so
            // pressing back from the list does not return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ret = true;
            break;
         default:
            ret = super.onOptionsItemSelected(item);
      }
      return ret;
   }
}

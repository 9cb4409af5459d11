/*
 * Supplies a DatabaseHelper on request by fetching it through ORMLite's OpenHelperManager for the
 * injected Android Context.
 */
package com.veltatia.gopro.roboguice;

import android.content.Context;

import com.veltatia.gopro.db.DatabaseHelper;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseProvider implements Provider<DatabaseHelper>
{

   /**
    * Guice fills this by member injection of the bound provider instance before get() runs.
    */
   @Inject
   private Provider<Context> contextProvider;

   @Override
   public DatabaseHelper get() {

      Context ctx = contextProvider.get();

      return OpenHelperManager.getHelper(ctx, DatabaseHelper.class);
   }
}

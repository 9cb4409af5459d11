/*
 * Supplies Guice with an ORMLite DAO for one entity class. On each get() it asks the injected
 * DatabaseHelper provider for that class's DAO. The class object is passed in because the type
 * argument is erased at run time.
 */
package com.veltatia.gopro.roboguice;

import com.veltatia.gopro.db.DatabaseHelper;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DaoProvider<T, ID> implements Provider<Dao<T, ID>>
{

   /**
    * This field is set by the injector after the object is built, so get() works only on an
    * instance the injector created.
    */
   @Inject
   private Provider<DatabaseHelper> databaseHelperProvider;

   private final Class<T> clazz;

   public DaoProvider(Class<T> clazz) {
      this.clazz = clazz;
   }

   @Override
   public Dao<T, ID> get() {
      try {
         return databaseHelperProvider.get().getDao(clazz);
      } catch (SQLException e) {
         throw new RuntimeException(e);
      }
   }
}

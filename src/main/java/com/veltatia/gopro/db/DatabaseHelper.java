/*
 * Creates the SQLite file that holds the article table. It takes the name and version fixed here.
 * ORMLite's open helper calls onCreate when the file is new. It calls onUpgrade when the stored
 * version is lower than DATABASE_VERSION.
 */
package com.veltatia.gopro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Created by OpenHelperManager through its (Context) constructor. An upgrade drops the articles,
 * which the next sync fetches again.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "articles.db";
	/**
	 * Raising this number runs onUpgrade on existing installs. That deletes every stored article.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Article.class);
		} catch (SQLException e) {
			// The overridden method cannot declare SQLException, so the error is thrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Passing true makes a missing table not an error. Recreating the table then starts
			// from an empty state.
			TableUtils.dropTable(connectionSource, Article.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}

// Stand-in for ActiveAndroid's com.activeandroid.Cache (ActiveAndroid isn't served): holds the
// application's database ("Application.db") and the table of each Model class, created the first
// time the class is used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
	public static final String DATABASE_NAME = "Application.db";

	private static Context sContext;
	private static SQLiteOpenHelper sHelper;
	/**
	 * Holds only table infos: ActiveAndroid's cache of loaded models is absent, so every query
	 * builds new objects, even for a row already loaded.
	 */
	private static final Map<Class<?>, TableInfo> sTables = new HashMap<Class<?>, TableInfo>();

	private Cache() {
	}

	static synchronized void initialize(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sContext == app && sHelper != null) {
			return;
		}
		dispose();
		sContext = app;
		sHelper = new SQLiteOpenHelper(app, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are created by getTableInfo, one per Model class
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	static synchronized void dispose() {
		if (sHelper != null) {
			sHelper.close();
		}
		sHelper = null;
		sContext = null;
		sTables.clear();
	}

	public static synchronized Context getContext() {
		return sContext;
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (sHelper == null) {
			throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
		}
		return sHelper.getWritableDatabase();
	}

	/** The table of a Model class; it is created in the database the first time it is asked for. */
	public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
		TableInfo info = sTables.get(type);
		if (info == null) {
			info = new TableInfo(type);
			openDatabase().execSQL(info.createTableSql());
			sTables.put(type, info);
		}
		return info;
	}

	public static String getTableName(Class<? extends Model> type) {
		return getTableInfo(type).getTableName();
	}
}

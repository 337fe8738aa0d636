// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (ActiveAndroid isn't served):
// a small replacement on android.database.sqlite, see Cache and TableInfo.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

	private ActiveAndroid() {
	}

	/** Opens the database of this application; called from the Application's onCreate. */
	public static void initialize(Context context) {
		// Only builds the helper: unlike ActiveAndroid, no database is opened here and no table is
		// made until first use.
		Cache.initialize(context);
	}

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}
}

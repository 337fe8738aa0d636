// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (ActiveAndroid isn't served).
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Delete().from(X.class).where(...).execute() deletes rows of X's table. */
public final class Delete {

	public Delete() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}

// Stand-in for ActiveAndroid's com.activeandroid.query.Select (ActiveAndroid isn't served).
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Select().from(X.class).where(...).orderBy(...).execute() reads rows of X's table. */
public final class Select {

	public Select() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}

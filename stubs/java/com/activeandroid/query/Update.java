// Stand-in for ActiveAndroid's com.activeandroid.query.Update (ActiveAndroid isn't served).
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Update(X.class).set("a=?", v).where("b=?", w).execute() updates rows of X's table. */
public final class Update {
	private final Class<? extends Model> mType;

	public Update(Class<? extends Model> table) {
		mType = table;
	}

	public Set set(String set) {
		return new Set(mType, set);
	}

	public Set set(String set, Object... args) {
		return new Set(mType, set, args);
	}
}

// Stand-in for ActiveAndroid's com.activeandroid.query.Set (ActiveAndroid isn't served): the SET and
// WHERE parts of an Update; values are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Set {
	private final Class<? extends Model> mType;
	private final String mSet;
	private final List<Object> mSetArguments = new ArrayList<Object>();
	private String mWhere;
	private final List<Object> mWhereArguments = new ArrayList<Object>();

	Set(Class<? extends Model> type, String set, Object... args) {
		mType = type;
		mSet = set;
		Collections.addAll(mSetArguments, args);
	}

	public Set where(String where) {
		mWhere = where;
		mWhereArguments.clear();
		return this;
	}

	public Set where(String where, Object... args) {
		where(where);
		Collections.addAll(mWhereArguments, args);
		return this;
	}

	public void execute() {
		StringBuilder sql = new StringBuilder("UPDATE ").append(Cache.getTableName(mType))
				.append(" SET ").append(mSet);
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere);
		}
		List<Object> args = new ArrayList<Object>(mSetArguments);
		args.addAll(mWhereArguments);
		Cache.openDatabase().execSQL(sql.toString(), From.toArguments(args));
	}
}

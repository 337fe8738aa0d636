// Stand-in for ActiveAndroid's com.activeandroid.query.From (ActiveAndroid isn't served): the
// FROM part of a Select or Delete; values of the where clause are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
	private final Class<? extends Model> mType;
	private final boolean mDelete;
	private final StringBuilder mWhere = new StringBuilder();
	private final List<Object> mArguments = new ArrayList<Object>();
	private String mOrderBy;
	private String mLimit;

	From(Class<? extends Model> type, boolean delete) {
		mType = type;
		mDelete = delete;
	}

	public From where(String clause) {
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('(').append(clause).append(')');
		return this;
	}

	public From where(String clause, Object... args) {
		where(clause);
		Collections.addAll(mArguments, args);
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	/** The rows of a Select; a Delete is run and gives null. */
	public <T extends Model> List<T> execute() {
		TableInfo info = Cache.getTableInfo(mType);
		if (mDelete) {
			StringBuilder sql = new StringBuilder("DELETE FROM ").append(info.getTableName());
			if (mWhere.length() > 0) {
				sql.append(" WHERE ").append(mWhere);
			}
			Cache.openDatabase().execSQL(sql.toString(), toArguments(mArguments));
			// Unlike ActiveAndroid, no content-change notice follows the delete.
			return null;
		}
		List<T> rows = new ArrayList<T>();
		Cursor cursor = Cache.openDatabase().rawQuery(selectSql(info, "*", mLimit), toArguments(mArguments));
		try {
			while (cursor.moveToNext()) {
				T row = newRow();
				row.loadFromCursor(cursor);
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** The first row of a Select, or null. */
	public <T extends Model> T executeSingle() {
		if (mDelete) {
			execute();
			return null;
		}
		mLimit = "1";
		List<T> rows = execute();
		return rows.isEmpty() ? null : rows.get(0);
	}

	public boolean exists() {
		return count() > 0;
	}

	public int count() {
		TableInfo info = Cache.getTableInfo(mType);
		Cursor cursor = Cache.openDatabase().rawQuery(selectSql(info, "COUNT(*)", null), toArguments(mArguments));
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private String selectSql(TableInfo info, String columns, String limit) {
		StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(info.getTableName());
		if (mWhere.length() > 0) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (limit != null) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> T newRow() {
		try {
			java.lang.reflect.Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (T) constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + mType.getName(), e);
		}
	}

	/** Values as ActiveAndroid binds them: booleans as 1/0, models by id, the rest as text. */
	static String[] toArguments(List<Object> args) {
		String[] strings = new String[args.size()];
		for (int i = 0; i < strings.length; i++) {
			Object value = args.get(i);
			if (value instanceof Boolean) {
				strings[i] = ((Boolean) value) ? "1" : "0";
			} else if (value instanceof Model) {
				strings[i] = String.valueOf(((Model) value).getId());
			} else {
				strings[i] = String.valueOf(value);
			}
		}
		return strings;
	}
}

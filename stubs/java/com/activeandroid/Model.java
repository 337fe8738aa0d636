// Stand-in for ActiveAndroid's com.activeandroid.Model (ActiveAndroid isn't served): a row of the
// table named by the subclass's @Table, with its @Column fields, in the database Cache opens.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {
	private Long mId = null;

	public Model() {
	}

	public final Long getId() {
		return mId;
	}

	/** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
	public final Long save() {
		TableInfo info = Cache.getTableInfo(getClass());
		SQLiteDatabase db = Cache.openDatabase();
		ContentValues values = new ContentValues();
		for (Map.Entry<Field, String> column : info.getColumns().entrySet()) {
			put(values, column.getValue(), read(column.getKey()));
		}
		if (mId == null) {
			mId = db.insert(info.getTableName(), null, values);
		} else {
			db.update(info.getTableName(), values, info.getIdName() + "=?", new String[] { mId.toString() });
		}
		return mId;
	}

	/**
	 * Neither this nor save sends the content-change notice ActiveAndroid sends for a model's URI,
	 * so content observers registered on it hear nothing.
	 */
	public final void delete() {
		if (mId == null) {
			return;
		}
		TableInfo info = Cache.getTableInfo(getClass());
		Cache.openDatabase().delete(info.getTableName(), info.getIdName() + "=?", new String[] { mId.toString() });
		mId = null;
	}

	/** Sets the id and the @Column fields from the current row of a SELECT * cursor. */
	public final void loadFromCursor(Cursor cursor) {
		TableInfo info = Cache.getTableInfo(getClass());
		int idIndex = cursor.getColumnIndex(info.getIdName());
		mId = idIndex >= 0 && !cursor.isNull(idIndex) ? cursor.getLong(idIndex) : null;
		for (Map.Entry<Field, String> column : info.getColumns().entrySet()) {
			int index = cursor.getColumnIndex(column.getValue());
			if (index < 0) {
				continue;
			}
			Field field = column.getKey();
			Class<?> type = field.getType();
			try {
				if (cursor.isNull(index)) {
					if (!type.isPrimitive()) {
						field.set(this, null);
					}
				} else if (type == int.class || type == Integer.class) {
					field.set(this, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(this, cursor.getLong(index));
				} else if (type == short.class || type == Short.class) {
					field.set(this, cursor.getShort(index));
				} else if (type == byte.class || type == Byte.class) {
					field.set(this, (byte) cursor.getInt(index));
				} else if (type == float.class || type == Float.class) {
					field.set(this, cursor.getFloat(index));
				} else if (type == double.class || type == Double.class) {
					field.set(this, cursor.getDouble(index));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(this, cursor.getInt(index) != 0);
				} else if (type == byte[].class) {
					field.set(this, cursor.getBlob(index));
				} else if (type.isEnum()) {
					field.set(this, enumValue(type, cursor.getString(index)));
				} else {
					field.set(this, cursor.getString(index));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumValue(Class<?> type, String name) {
		return Enum.valueOf((Class) type, name);
	}

	private Object read(Field field) {
		try {
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Integer) {
			values.put(key, (Integer) value);
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Short) {
			values.put(key, (Short) value);
		} else if (value instanceof Byte) {
			values.put(key, (Byte) value);
		} else if (value instanceof Float) {
			values.put(key, (Float) value);
		} else if (value instanceof Double) {
			values.put(key, (Double) value);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof byte[]) {
			values.put(key, (byte[]) value);
		} else if (value instanceof Model) {
			values.put(key, ((Model) value).getId());
		} else if (value instanceof Enum) {
			values.put(key, ((Enum<?>) value).name());
		} else {
			values.put(key, value.toString());
		}
	}
}

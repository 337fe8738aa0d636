// Stand-in for ActiveAndroid's com.activeandroid.TableInfo (ActiveAndroid isn't served): the table
// name and the @Column fields of a Model class.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	private final String mTableName;
	private final String mIdName;
	private final Map<Field, String> mColumns = new LinkedHashMap<Field, String>();

	public TableInfo(Class<? extends Model> type) {
		Table table = type.getAnnotation(Table.class);
		mTableName = table != null ? table.name() : type.getSimpleName();
		mIdName = table != null ? table.id() : "Id";
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					field.setAccessible(true);
					mColumns.put(field, column.name().length() > 0 ? column.name() : field.getName());
				}
			}
		}
	}

	public String getTableName() {
		return mTableName;
	}

	public String getIdName() {
		return mIdName;
	}

	public Map<Field, String> getColumns() {
		return mColumns;
	}

	String createTableSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName)
				.append(" (").append(mIdName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Map.Entry<Field, String> column : mColumns.entrySet()) {
			sql.append(", ").append(column.getValue()).append(' ').append(sqlType(column.getKey().getType()));
		}
		return sql.append(')').toString();
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}
}

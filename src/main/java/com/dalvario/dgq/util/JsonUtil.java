/*
 * Merges a JSON list into an existing list of entities built with Gson, replacing entries whose
 * public id field matches and appending the rest, so a list that is loaded again in pages does not
 * repeat items. Raw value lookup is handed to JsonUtils.
 */
package com.dalvario.dgq.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

/**
 * JSON 工具 (分页列表): 取值, 按主键合并列表
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T getValue(Object json, String key) {
		return JsonUtils.getValue(json, key);
	}

	/**
	 * 把列表里的每项转成实体合并进 list: 主键 idKey 相同的替换原来那项, 其他加到后面;
	 * 返回同一个 list
	 */
	public static <T> List<T> parseList(Object json, Class<T> cls, List<T> list, String idKey) {
		JSONArray array = JsonUtils.toArray(json);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			Object item = array.opt(i);
			// Each item is parsed from its own JSON text; an item that is not an object still
			// becomes an entity but has no id, so it is always appended.
			T entity = gson.fromJson(item.toString(), cls);
			Object id = item instanceof JSONObject ? ((JSONObject) item).opt(idKey) : null;
			int index = id == null ? -1 : indexOf(list, idKey, String.valueOf(id));
			if (index >= 0) {
				list.set(index, entity);
			} else {
				list.add(entity);
			}
		}
		return list;
	}

	private static <T> int indexOf(List<T> list, String idKey, String id) {
		for (int i = 0; i < list.size(); i++) {
			T old = list.get(i);
			try {
				// getField finds only public fields, including inherited ones; a missing or
				// inaccessible field ends the search with -1, so the new item is appended. Ids are
				// compared as text, so 5 and "5" match.
				Field field = old.getClass().getField(idKey);
				if (id.equals(String.valueOf(field.get(old)))) {
					return i;
				}
			} catch (NoSuchFieldException e) {
				return -1;
			} catch (IllegalAccessException e) {
				return -1;
			}
		}
		return -1;
	}
}

/*
 * Accepts JSON as text or as org.json objects, turns it into an object with toObject or an array
 * with toArray, then reads values or maps items to entities through one shared Gson. List data
 * comes either from a bare array or from the object's "list" key. Parse failures come back as null
 * rather than as exceptions.
 */
package com.dalvario.dgq.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON 工具: 取值、转实体、转列表. 传入的 json 可以是 JSON 文本、JSONObject 或 JSONArray;
 * 列表数据放在对象的 "list" 里.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	/** 取对象, 不是对象时返回 null */
	static JSONObject toObject(Object json) {
		if (json instanceof JSONObject) {
			return (JSONObject) json;
		}
		if (json != null) {
			try {
				// Any other input, a JSONArray included, is parsed from its toString; array text
				// is not an object and gives null.
				return new JSONObject(json.toString());
			} catch (JSONException e) {
				return null;
			}
		}
		return null;
	}

	/** 取列表: json 本身是数组, 或对象的 "list" */
	static JSONArray toArray(Object json) {
		if (json instanceof JSONArray) {
			return (JSONArray) json;
		}
		JSONObject obj = toObject(json);
		if (obj != null) {
			// An object with no array under "list" gives null here, and the text fallback below is
			// not tried.
			return obj.optJSONArray("list");
		}
		// Reached only when the input is not object text, for example "[1,2]".
		if (json != null) {
			try {
				return new JSONArray(json.toString());
			} catch (JSONException e) {
				return null;
			}
		}
		return null;
	}

	/** key 的值 (数字、文字、对象...), 没有时 null */
	@SuppressWarnings("unchecked")
	public static <T> T getValue(Object json, String key) {
		JSONObject obj = toObject(json);
		// isNull is true both for a missing key and for an explicit JSON null, so both give null.
		// The cast is unchecked, so a wrong T fails where the caller assigns the result.
		if (obj == null || obj.isNull(key)) {
			return null;
		}
		return (T) obj.opt(key);
	}

	/** key 的整数值, 没有时 0 */
	public static int getInt(Object json, String key) {
		JSONObject obj = toObject(json);
		// optInt also converts numeric strings and gives 0 when the key is missing or holds no
		// number.
		return obj == null ? 0 : obj.optInt(key);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/** key 里的对象转成实体 */
	public static <T> T parseObject(Object json, Class<T> cls, String key) {
		JSONObject obj = toObject(json);
		if (obj == null || obj.optJSONObject(key) == null) {
			return null;
		}
		return gson.fromJson(obj.optJSONObject(key).toString(), cls);
	}

	/** 把列表里的每项转成实体加到 list 后面, 返回同一个 list */
	public static <T> List<T> parseList(Object json, Class<T> cls, List<T> list) {
		JSONArray array = toArray(json);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// A JSON null element turns into the text "null", which Gson parses to null, so
				// the list can receive null entries.
				list.add(gson.fromJson(array.opt(i).toString(), cls));
			}
		}
		return list;
	}
}

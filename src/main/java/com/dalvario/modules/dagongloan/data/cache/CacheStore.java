/*
 * Stores lists as JSON in JsonCache under a name, wrapped in an object with the single key
 * "jsonObject", and reads them back as typed lists. putList writes through Gson, getList reads and
 * converts each element, and both rely on read, which turns a missing or malformed entry into
 * null.
 */
package com.dalvario.modules.dagongloan.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dalvario.dgq.httpclient.JsonCache;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工贷的本地缓存（支持的银行、省市列表）：每个名字一个 JsonCache 文件，内容为 {"jsonObject": 列表}。
 */
public class CacheStore {

	private static final String FIELD = "jsonObject";
	private static CacheStore instance;
	private final JsonCache jsonCache;

	private CacheStore(Context context) {
		jsonCache = JsonCache.getInstance(context);
	}

	public static CacheStore getInstance(Context context) {
		// A new store is made when JsonCache.getInstance returns a different instance from the one
		// held, so the store never wraps a stale cache.
		if (instance == null || instance.jsonCache != JsonCache.getInstance(context)) {
			instance = new CacheStore(context);
		}
		return instance;
	}

	/** 存一个列表 */
	public void putList(String name, List<?> list) {
		JsonObject o = new JsonObject();
		o.add(FIELD, new Gson().toJsonTree(list));
		jsonCache.saveFile2Cache(name, o.toString());
	}

	/** 缓存中有该名字的内容且其中有 field */
	public boolean hasCache(String name, String field) {
		// Any field name can be checked, not only the list key putList writes.
		JsonObject o = read(name);
		return o != null && o.has(field);
	}

	/** 缓存的列表；没有缓存时返回 defaultList */
	public <T> List<T> getList(String name, Class<T> type, List<T> defaultList) {
		JsonObject o = read(name);
		// The default list is returned for a missing entry, unparsable text, or a "jsonObject"
		// value that is not an array.
		if (o == null || !o.has(FIELD) || !o.get(FIELD).isJsonArray()) {
			return defaultList;
		}
		List<T> list = new ArrayList<T>();
		Gson gson = new Gson();
		JsonArray array = o.getAsJsonArray(FIELD);
		for (JsonElement e : array) {
			list.add(gson.fromJson(e, type));
		}
		return list;
	}

	/**
	 * Returns null for empty or missing text, text that is not JSON, or JSON that is not an
	 * object, because parsing and getAsJsonObject throw runtime exceptions for those cases.
	 */
	private JsonObject read(String name) {
		String text = jsonCache.getFileCache(name);
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new JsonParser().parse(text).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}
}

/*
 * Caches JSON response strings by key in a lazily created singleton. It pairs an in-memory LRU of
 * strings with files in the application's file directory. saveFile2Cache writes through
 * FileUtil.WriteToFile after clearing the directory once it exceeds 5 MB. getFileCache checks
 * memory first and then the file named by the key under DIR_CACHE, returning null when neither has
 * data. Keys are used as file names without change.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.util.FileUtil;

import java.io.File;

public class JsonCache {
	private static final String JsonCache_Log = FileUtil
			.makeLogTag(JsonCache.class);// 类标识
	public static JsonCache jsonCache;// 单例
	private final static long DIR_CACHE_LIMIT = 5 * 1024 * 1024;// 缓存最大为5M
	/**
	 * Evaluated when the instance is constructed, from BaseContext.getFilePath().
	 */
	private final String DIR_CACHE = BaseContext.getFilePath();// 存放缓存路径（创建它的应用的）
	Context context;
	private LruCache<String, String> lruCache;// 存储数据
	private File cacheFileDir;// 存放的文件

	public static JsonCache getInstance(Context context) {
		if (jsonCache == null)
			jsonCache = new JsonCache(context);
		return jsonCache;
	}

	private JsonCache(Context context) {
		this.context = context;
		// 缓存空间的大小
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 设置缓存为可用内存大小的1/8。
		int cacheSize = maxMemory / 8;
		lruCache = new LruCache<String, String>(cacheSize) {
			@Override
			protected int sizeOf(String key, String fileString) {
				// Example: a 10,240-character string counts as 10,240 / 2 / 1024 = 5 units.
				int s = fileString.length() / 2 / 1024;
				return s;
			}
		};
		// 存放缓存路径
		cacheFileDir = FileUtil.createFileDir(context, DIR_CACHE);
	}

	// 若内存缓存中不存在该数据,则存入Lrucache
	private void addLruCache(String key, String fileString) {
		if (getFileFromMemCache(key) == null && null != fileString) {
			lruCache.put(key, fileString);
		}
	}

	/**
	 * 从 内存缓存中获取数据
	 */
	private String getFileFromMemCache(String key) {
		return lruCache.get(key);
	}

	/**
	 * 缓存字符串到文件中
	 */
	public void saveFile2Cache(String url, String data) {
		// Over 5,242,880 bytes, the directory contents are deleted before the new file is written.
		if(FileUtil.getFileSize(cacheFileDir)>DIR_CACHE_LIMIT) FileUtil.delFile(cacheFileDir,false);
		// The key is not hashed, so a URL containing path separators produces nested or invalid
		// paths.
		String urlKey = url;
		FileUtil.WriteToFile(context, urlKey, data);
	}

	/**
	 * 删除缓存
	 * 
	 * @param url
	 */
	public void delCacheFile(String url) {
		try {
			// Any failure while deleting is swallowed, so a missing file is not reported.
			String filePath = DIR_CACHE + File.separator + url;
			FileUtil.delFile(filePath);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取缓存,优先获取内存缓存,再获取文件缓存,若没有缓存则返回null
	 */
	public String getFileCache(String url) {
		String urlKey = url;
		String cacheString = null;
		String filePath = DIR_CACHE + File.separator + urlKey;
		if (getFileFromMemCache(url) != null) {
			cacheString = getFileFromMemCache(url);
		} else {
			boolean exists = FileUtil.fileIsExists(filePath);
			long fileSize = FileUtil.getFileSize(new File(DIR_CACHE, urlKey));
			// A missing or zero-length file yields null.
			if (exists && fileSize > 0) {
				cacheString = FileUtil.readFile(filePath);
			}
		}
		return cacheString;
	}

}

/*
 * A singleton that needs a context through init before any query; it reads image file paths from
 * the external media store, newest first, and can group them by the name of their parent folder.
 */
package com.dalvario.dgq.util.select;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读手机里的图片 (媒体库): 按时间倒序的全部图片, 或按相册目录分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver resolver;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** 全部图片, 新拍的在前 */
	public List<ImageItem> getImagesListByTimet() {
		List<ImageItem> list = new ArrayList<ImageItem>();
		// Only the DATA column is requested, so index 0 is the file path.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imagePath = cursor.getString(0);
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * 按所在目录分组的图片
	 * @param refresh 是否重新读 (每次都重新读媒体库)
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// LinkedHashMap keeps buckets in the order they are first seen, which follows the
		// newest-first listing, so the bucket holding the newest image comes first.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		for (ImageItem item : getImagesListByTimet()) {
			File parent = new File(item.imagePath).getParentFile();
			// Grouping is by folder name only, so two folders with the same name in different
			// places share one bucket; a path with no parent is grouped under an empty name.
			String name = parent == null ? "" : parent.getName();
			ImageBucket bucket = buckets.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				buckets.put(name, bucket);
			}
			bucket.imageList.add(item);
			bucket.count++;
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}

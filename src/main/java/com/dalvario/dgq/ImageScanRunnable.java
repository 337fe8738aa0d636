/*
 * Queries MediaStore for jpeg and png images ordered by modification date and visits each parent
 * folder once, using dirSet. The folder with the most entries becomes cacheFile. That folder's
 * file names are sorted and filtered by extension into imagePaths. Then dirSet is released and
 * 0x110 is sent so ImageScanHandler continues on its own thread.
 */
package com.dalvario.dgq;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

/**
 * 后台扫描手机里的 jpeg/png 图片: 图片最多的目录成为 cacheFile, 它的文件名进 imagePaths;
 * 扫完给 handler 发 0x110
 */
public class ImageScanRunnable implements Runnable {

	private final PictureSlelectActivity activity;

	public ImageScanRunnable(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		int most = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File parent = path == null ? null : new File(path).getParentFile();
				// Rows with a null path or no parent are skipped, as are folders already seen and
				// every row when dirSet is null. The count comes from parent.list(), so it
				// includes all entries, not only images.
				if (parent == null || activity.dirSet == null || activity.dirSet.contains(parent.getAbsolutePath())) {
					continue;
				}
				activity.dirSet.add(parent.getAbsolutePath());
				String[] names = parent.list();
				int count = names == null ? 0 : names.length;
				// The comparison is strict, so ties keep the earlier folder. For example, folders
				// with 30, 12 and 30 entries leave the first 30-entry folder as cacheFile.
				if (count > most) {
					most = count;
					activity.cacheFile = parent;
				}
			}
			cursor.close();
		}
		if (activity.cacheFile != null) {
			String[] names = activity.cacheFile.list();
			if (names != null) {
				// Sorting gives alphabetical order by name. The extension test lowercases first,
				// so "A.JPG" is kept and "a.gif" is not.
				Arrays.sort(names);
				for (String name : names) {
					String lower = name.toLowerCase();
					if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
						activity.imagePaths.add(name);
					}
				}
			}
		}
		PictureSlelectActivity.releaseDirSet(activity);
		// The message is sent even when the cursor was null or no folder was found, so the handler
		// always runs.
		activity.handler.sendEmptyMessage(0x110);
	}
}

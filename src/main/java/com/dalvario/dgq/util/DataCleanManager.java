/*
 * Deletes the plain files directly inside a directory, leaving subdirectories and their contents
 * alone, and can show a toast saying the cache was cleared.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

	/**
	 * 删除目录下的文件（不删子目录）
	 * 
	 * @param silent
	 *            true 时不提示（界面自己清理），false 时提示用户已清除
	 */
	public static void deleteFilesByDirectory(File directory, Context context, boolean silent) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File item : files) {
					if (item.isFile()) {
						item.delete();
					}
				}
			}
		}
		// The toast appears even when the directory was missing or nothing was deleted.
		if (!silent) {
			Toast.makeText(context, "缓存已清除", Toast.LENGTH_SHORT).show();
		}
	}
}

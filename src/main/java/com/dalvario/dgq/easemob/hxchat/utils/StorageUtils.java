/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import android.os.Environment;

public class StorageUtils {

	/**
	 * 是否有SD卡
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}

/*
 * Searches the otherapp folder on external storage for a downloaded APK whose package matches,
 * reading the package name from inside each archive.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.dalvario.dgq.entity.MyFile;

import java.io.File;

/**
 * 在应用下载目录（SD 卡 otherapp，见 Download）里找某个应用已下载好的安装包
 */
public class ApkSearchUtils {
	private Context context;

	public ApkSearchUtils(Context context) {
		this.context = context;
	}

	/**
	 * 找包名为 packageName 的 apk；没有时返回的 MyFile 包名为 null
	 */
	public MyFile hasAPK(String packageName) {
		MyFile myFile = new MyFile();
		File[] files = new File(Environment.getExternalStorageDirectory().getPath() + "/otherapp").listFiles();
		// A missing or unreadable folder, or a null package name, returns an empty MyFile rather
		// than null.
		if (files == null || packageName == null) {
			return myFile;
		}
		PackageManager pm = context.getPackageManager();
		for (File file : files) {
			// Only regular files ending in .apk, in any letter case, are opened. The first match
			// wins and the search stops there.
			if (!file.isFile() || !file.getName().toLowerCase().endsWith(".apk")) {
				continue;
			}
			// getPackageArchiveInfo returns null for a corrupt or partial download, and that file
			// is then skipped.
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
			if (info != null && packageName.equals(info.packageName)) {
				myFile.setPackageName(info.packageName);
				myFile.setFilePath(file.getAbsolutePath());
				break;
			}
		}
		return myFile;
	}
}

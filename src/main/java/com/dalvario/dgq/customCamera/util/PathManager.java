/*
 * Supplies a crop-photo directory under the app root, creating it on demand, and timestamped JPEG
 * file paths built from it.
 */
package com.dalvario.dgq.customCamera.util;

import com.dalvario.dgq.util.FileUtil;

import java.io.File;

/***
 * 路径管理类
 * */
public class PathManager {

	/****
	 * 创建照片保存路径
	 * 
	 * @return File
	 * */
	public static File getCropPhotoPath() {
		File f = null;
		// Joins the directory's absolute path, the current epoch milliseconds and .jpeg; each call
		// also creates the directory if needed.
		f = new File(getCropPhotoDir().getAbsolutePath() + System.currentTimeMillis() + ".jpeg");
		return f;
	}

	/***
	 * 获取照片保存目录
	 * 
	 * @return File
	 * */
	public static File getCropPhotoDir() {
		String viewImagePath = FileUtil.getRootPath() + "/nimei/crop/";
		File dirPath = new File(viewImagePath);
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}
		return dirPath;
	}
}

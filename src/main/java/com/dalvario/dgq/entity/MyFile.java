/*
 * Pairs a package name with a file path, both plain Strings that callers must check for null
 * before use.
 */
package com.dalvario.dgq.entity;

/**
 * 手机里找到的安装包：包名和文件路径（没找到时都为 null）
 */
public class MyFile {
	private String packageName;
	private String filePath;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}

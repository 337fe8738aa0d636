/*
 * A plain mutable record of an app's name, package, version name and version code.
 */
package com.dalvario.model;

/**
 * 程序信息实体类
 *
 */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
}

package com.dalvario.dgq.entity;

/**
 * 下载信息
 * 
 */
public class DownLoadInfo {
	/**
	 * Size and install count are kept as strings, not numbers.
	 */
	public String desc;//apk描述
	public String icon;//apk图标
	public String app_url;//apk下载地址 
	public String name;//apk名称
	public String app_size;//apk大小
	public String add_number;//apk安装人数
	public int status;
	public int download;
	public int app_id;
	/**
	 * Package name of the app.
	 */
	public String identifier;//包名
}

/*
 * Plain record of one video: id, title, length, size, path.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;// 单位：秒
	public int size;// 单位：B
	public String filePath;
}

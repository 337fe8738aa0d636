/*
 * Serializable post record for a photo-scoring list. It holds the author, the full and thumbnail
 * picture sizes, the score and several status flags as public fields. firstdata and is_upload
 * start at 0.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 帖子实体
 * 
 */
public class NumyphOrMangodInfo implements Serializable{
	/**
	 * The fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public int sort;
	public int diff;
	public int firstdata =0;// 控制标识
	public int number;
	public int sex;
	public int age;
	public int fsid;// 帖子的ID
	public int uid;
	public String referer;
	public int top;//0: 默认值 1: 置顶
	public double score;
	public String city;
	public String pic;
	public String min_pic;
	public int imagew;
	public int imageh;
	public int thid;
	public String datetime;
	public int is_upload = 0;//这一字段 0为未上传  1为已上传
	public int is_share;// 是否分享 0：未分享 1：已分享
	public String author;
	public String avater;
	public String grade;//新增判断是否评论
	public String grade_datetime;//打完分的时间
	public int min_width;
	public int min_height;
	public int is_grade;//是否评分
	public int width;//图片的宽
	public int height;//图片的高
}

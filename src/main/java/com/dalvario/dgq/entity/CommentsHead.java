/*
 * Public-field model for the head of a comment thread: the post's text, author, counters, attached
 * music and recommendation data. The three lists start as empty ArrayLists, so they can be read or
 * added to without a null check unless a caller assigns null.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论头部
 * 
 */
public class CommentsHead {
	public String message;// 微博内容
	public String image;// 微博的图片
	public String color;
	public int is_admin;
	public String avatar;// 头像
	public String author;// 用户
	public int sex;
	public String feeling;
	public String datetime;// 发送时间
	public int posts;// 评论数
	public int good;
	public int goodstatus;
	public int thid;
	public int tid;
	public int uid;
	public int is_waiter;// 小二
	public int rank;
	public String tag;
	public String message_long;
	public int posttype;
	public int anonymity_uid;// 匿名贴的匿名id
	public String musicName;// 音乐名
	public String musicID;
	public String singer;// 歌手
	public String songPic;// 原图
	public String musicURL;// 音乐链接地址
	public String lyric_url;
	public int music_listen;//听歌时间
	public int topMark;
	public String recommendIcon;//广告图标
	public String recommendTitle;//广告内容
	public int tuid;
	public int recommendTid;
	public String towntalk;
	public int displays;//浏览数
	/**
	 * images and imagesMax are separate lists, and nothing here keeps their sizes equal.
	 */
	public List<String> images = new ArrayList<String>();
	public List<String> imagesMax = new ArrayList<String>();
	public List<GoodInfo> goodInfoList = new ArrayList<GoodInfo>();

}

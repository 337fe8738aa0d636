package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博
 * 
 */
public class PostDanymic {
	public String message;// 内容
	public int tid;// 说说楼层的ID
	public int thid; // 当做帖子的ID
	public int sex;
	public String datetime;// 日期
	public long newtime;// 用于计时：时间戳 datetime的long
	public String tag;//标签
	/**
	 * Several image URLs joined by commas in one string.
	 */
	public String image;// 图片链接 地址，逗号分隔：
	public String towntalk; //用于家乡：城市家乡
	public String avatar;// 头像
	public int uid;// 用户ID
	public String author;
	public int posttype;
	public int rank;
	public int is_admin;//是否为admin
	public int goodstatus;// 是否点赞 0：未赞 1：已赞
	public int good; 
	public int posts;// 回复数
	public String fnick;//转发昵称
	public int fcount;//转发数
	public String desc;//转发内容
	public String recommendIcon;//广告图标
	public String recommendTitle;//广告内容
	public String recommendInfo;//广告要显示的信息
	public int recommendTid;//广告tid
	public List<PostScan> scanInfoList = new ArrayList<PostScan>();
	
	public String musicName;// 音乐名
	public String musicID;
	public String singer;// 歌手
	public String songPic;// 原图
	public String musicURL;// 音乐链接地址
	public String lyric_url;
	public int music_listen;//听歌时间
	
	
	public List<String> images = new ArrayList<String>();
	/**
	 * Player state starts at stop for every post.
	 */
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;//说说中的音乐播放器
	
	/**
	 * Flag codes: 0 system, 100 current helper, 200 former helper, 300 helper suggestion, 400
	 * examiner suggestion, 1 official.
	 */
	public int topMark = 0;// 顶楼标志位: 0：系统 100:顶楼小二 200：过气小二
                           // 300：小二提議帖 400：考官提議 1：官方建議
    public int displays ;//浏览数                       
	/**
	 * The meaning is inverted from other classes: here 1 means not following, and it defaults to
	 * 1.
	 */
	public int is_follow = 1; //判断是否关注 1:未关注 0:已关注            
}

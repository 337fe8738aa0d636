package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情实体
 * 
 */
public class PostDetail {
	/**
	 * Flag meanings below differ from similar fields in PostDanymic.
	 */
	public int tid;
	public int thid;
	public int sex;
	public int sort;
	public String feeling;
	public int rank;
	public String post_content;
	public String author;
	/**
	 * -1 means the topic itself, 0 means a direct reply to the topic, and any other value is the
	 * floor number.
	 */
	public int pid;//(评论的pid是几楼，若主题集散为-1，若直接回复主题集散为0)
	public String avatar;
	public int uid;
	public String usrip;
	public String tag;//标签
	public int show;//-1，0：无效 1： 有效
	public int posttype;
	public String color;
	public int admin;//0：无效 1：已超级管理员操作
	public int is_admin;
	public String datetime;
	public String newtime;//日期
	public int time;//时间
	public String title;
	public int goodstatus; 
	public int posts;
	public int displays;
	public int mark;
	public String towntalk;
	public int hot_datetime;//0：无效
	public int is_group ;//( 是否有版块类型，1：资讯，2：活动,不会传3：非入社闲聊)
	public int status;//0: 默认值 1: 不能评论了
	public String nickname ;//昵称
	public int good;
	public int adddate;//0: 默认值 1: 创建时间
	public String city ;// 城市
	public String lat;//纬度
	public String lng;//经度
	public int image_size ;//用于老系统兼容
	public String  message; //说说内容
	/**
	 * 0 normal, 1 quick Q&A, 2 event, 3 paid question, 4 matchmaking.
	 */
	public int type; //0 普通帖， 1轻问答， 2活动召集帖， 3付费提问帖。4找妹子
	public String  message_long;//说说内容
	/**
	 * Images joined by commas; the images list holds them separately.
	 */
	public String  image;//说说组图  以','分隔
	public int is_jjb;//0: 默认值 1:是否开启 金角币分享
	public String api_version;
	public String recommendIcon;//广告图标
	public String recommendTitle;//广告内容
	public String recommendInfo;//广告要显示的信息
	public int recommendTid;//广告tid
	public String  musicName;//音乐名
	public String  musicID;
	public String  singer;//歌手
	public String  songPic;//原图
	public String  musicURL;//音乐链接地址
	public String lyric_url;
	public int listen;// 0：展示收藏和分享。1： 展示付费按钮
	public int showAD;//0. 默认值 华为广告
	public int music_listen;//听歌时间
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;//说说中的音乐播放器
	/**
	 * Here 100 helper, 200 former, 1 official, 400 support, 500 recruiter, 600 Q&A.
	 */
	public int topMark ;//0:100小二 200过气 1：官方建議 400安全客服 500招聘官 600灌灌答疑
	public List<GoodInfo> goodInfoList = new ArrayList<GoodInfo>();
	/**
	 * 0 means following, 1 means not following.
	 */
	public int  is_follow;//是否关注，0：已关注 1：未关注 
	public int  daily_share_status;//是否为每日分享文案 0：不是 1：是
	public int  is_search;//是否是搜索进入
	public List<String> images = new ArrayList<String>();
}

/*
 * Plain data holder for the newer post details screen, filled by CommentsHeadPresenter.parse. The
 * nested objects and lists are created up front, so the parser can assign their fields and append
 * to them without null checks.
 */
package com.dalvario.dgq.Comments.model;

import com.dalvario.dgq.entity.ImageListEntity;
import com.dalvario.dgq.entity.TowntalkInfo;
import com.dalvario.dgq.entity.UidInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版帖子详情的帖子头: 作者、圈子、图片、音乐、点赞的人
 */
public class CommentsHead {

	/** 作者 */
	public static class Users {
		public String nickname;
		public int sex;
		/**
		 * Starts empty, and parse replaces a null avatar with an empty string, so this field is
		 * not null after parsing.
		 */
		public String fullAvatar = "";
		public int rank;
		public int isWaiter;
	}

	/** 帖子的图片: 封面和大图列表 */
	public static class Images {
		public String image;
		public List<ImageListEntity> image_list = new ArrayList<ImageListEntity>();
	}

	/** 音乐帖的歌 */
	public static class Music {
		public String artist;
		public String musicName;
	}

	public int thid;
	public int tid;
	public int uid;
	public int tuid;
	public int type;
	public String author;
	public String textMessage;
	public String longMessage;
	/** 长帖中每张图片的 "宽x高", 逗号隔开 */
	public String threadImagesSize;
	public String color;
	public String feeling;
	public String tag;
	public String city;
	public int adddate;
	public int updateTime;
	public int good;
	public int goodstatus;
	public int posts;
	public int rank;
	public int is_waiter;
	public int isFollow;
	public int isSearch;
	public int topMark;
	public int threadDisplays;
	public String musicURL;
	public String songPic;
	public String lyric_url;
	public int musicChcek;
	public String shareTitle;
	public String shareUrl;
	public Users users = new Users();
	public Images images = new Images();
	public Music musicInfo = new Music();
	public TowntalkInfo towntalkInfo = new TowntalkInfo();
	public TowntalkInfo recomTowntalkInfo = new TowntalkInfo();
	/**
	 * Filled from the like list in parse, one entry per user carrying uid, sex and avatar.
	 */
	public List<UidInfo> goodUidAvatar = new ArrayList<UidInfo>();
}

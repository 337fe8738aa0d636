/*
 * Loads the post head for the newer details screen. It sends the first-page request built by
 * getTextParam1020 and converts the answer with the older CommentsAPI parser. The result is copied
 * into the newer CommentsHead model and handed to onHeadLoaded. A few fields that the older parser
 * does not read are taken straight from the "thread" object of the raw JSON.
 */
package com.dalvario.dgq.Comments.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.Comments.view.CommentsView;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.CommentsAPI;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.ImageListEntity;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.util.SharePreferenceUtil;

import org.json.JSONObject;

/**
 * 载入帖子头 (a 1020 第一页的 thread), 交给页面的 onHeadLoaded
 */
public class CommentsHeadPresenter {

	private final AppCompatActivity activity;
	private final CommentsView view;

	public CommentsHeadPresenter(AppCompatActivity activity) {
		this.activity = activity;
		// Construction throws ClassCastException when the activity does not implement
		// CommentsView.
		this.view = (CommentsView) activity;
	}

	public void loadHead(int thid) {
		// Passes 0 and page 1 in the slots where the reply presenter passes the last shown sort
		// and the next page number.
		String text = new APItxtParams(activity).getTextParam1020(thid, 0, 1, 0, 1);
		new Http_Post(activity).doPost(text, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// A non-zero status, or success without data, is dropped silently, with neither
				// onHeadLoaded nor a toast.
				if (status == 0 && resultData != null) {
					view.onHeadLoaded(parse(resultData));
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
			}
		});
	}

	/** 旧版解析 (CommentsAPI) 的帖子头, 加上新版页面多读的几项 */
	CommentsHead parse(Object resultData) {
		com.dalvario.dgq.entity.CommentsHead old = new CommentsAPI().getHeadMessge(resultData,
				SharePreferenceUtil.getInstance(activity));
		CommentsHead head = new CommentsHead();
		head.thid = old.thid;
		head.tid = old.tid;
		head.uid = old.uid;
		head.tuid = old.tuid;
		// The older model's posttype becomes type, and the older author fills both author and
		// users.nickname.
		head.type = old.posttype;
		head.author = old.author;
		head.textMessage = old.message;
		head.longMessage = old.message_long;
		head.color = old.color;
		head.feeling = old.feeling;
		head.tag = old.tag;
		head.good = old.good;
		head.goodstatus = old.goodstatus;
		head.posts = old.posts;
		head.rank = old.rank;
		head.is_waiter = old.is_waiter;
		head.topMark = old.topMark;
		head.threadDisplays = old.displays;
		head.musicURL = old.musicID;
		head.songPic = old.songPic;
		head.lyric_url = old.lyric_url;
		head.musicChcek = old.music_listen;
		head.musicInfo.artist = old.singer;
		head.musicInfo.musicName = old.musicName;
		head.users.nickname = old.author;
		head.users.sex = old.sex;
		head.users.fullAvatar = old.avatar == null ? "" : old.avatar;
		head.users.rank = old.rank;
		head.users.isWaiter = old.is_waiter;
		head.towntalkInfo.tid = old.tid;
		head.towntalkInfo.towntalk = old.towntalk;
		head.recomTowntalkInfo.tid = old.recommendTid;
		head.recomTowntalkInfo.towntalk = old.recommendTitle;
		head.recomTowntalkInfo.fullIcon = old.recommendIcon;
		head.images.image = old.image;
		// Each large-image URL becomes one ImageListEntity with only max set.
		for (String max : old.imagesMax) {
			ImageListEntity entity = new ImageListEntity();
			entity.max = max;
			head.images.image_list.add(entity);
		}
		for (GoodInfo good : old.goodInfoList) {
			UidInfo info = new UidInfo();
			info.uid = good.getUid();
			info.sex = good.getSex();
			info.fullAvatar = good.getAvatar();
			head.goodUidAvatar.add(info);
		}
		try {
			// optJSONObject returns null when "thread" is missing. The next line then throws, and
			// the catch leaves city and the fields after it unset while the rest of the head is
			// kept.
			JSONObject thread = new JSONObject(resultData.toString()).optJSONObject("thread");
			head.city = thread.optString("city");
			head.adddate = thread.optInt("datetime");
			head.isFollow = thread.optInt("isFollow");
			head.threadImagesSize = thread.optString("images_size");
			head.shareTitle = thread.optString("share_title");
			head.shareUrl = thread.optString("share_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A post written by the current user always counts as followed, whatever isFollow the
		// server sent.
		if (head.uid == BaseApp.userBaseInfos.uid) {
			head.isFollow = 1;
		}
		return head;
	}
}

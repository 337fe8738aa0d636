/*
 * Runs the topic header requests for an activity that must also implement TopicListView, since the
 * constructor casts it. Stars, notices and heat go through CidBindClient with ReplyCallback, which
 * passes data on only for status 0. Follow and unfollow post 1010 and 1030 through Http_Post and
 * share AttentionListener. That listener toasts the server message and reports success to the
 * view.
 */
package com.dalvario.dgq.postList.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.postList.model.Them;
import com.dalvario.dgq.postList.view.TopicListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 圈子头部的操作: 圈子明星、置顶公告、加热, 关注 (a 1010) 和取消关注 (a 1030)
 */
public class TopicHeatPresenter {

	private final AppCompatActivity activity;
	private final TopicListView view;

	public TopicHeatPresenter(AppCompatActivity activity) {
		this.activity = activity;
		this.view = (TopicListView) activity;
	}

	/** 圈子明星 */
	public void loadHeatInfo(int tid) {
		CidBindClient.request(ApiUrls.topicStarsUrl(tid), new ReplyCallback() {
			@Override
			void onData(Object data) {
				// data is read as a JSON array of stars. Missing data arrives as "[]" and gives an
				// empty list.
				List<Them> stars = new Gson().fromJson(data.toString(), new TypeToken<List<Them>>() {
				}.getType());
				view.setTopicStars(stars);
			}
		});
	}

	/** 置顶公告 (第一页), 公告加了或删了之后重新载入 */
	public void loadNotices(int tid) {
		CidBindClient.request(ApiUrls.topicNoticesUrl(tid, 1), new ReplyCallback() {
			@Override
			void onData(Object data) {
				List<PostNoticeData> notices = new Gson().fromJson(data.toString(),
						new TypeToken<List<PostNoticeData>>() {
						}.getType());
				view.setPostNotices(notices);
			}
		});
	}

	/** 加热, 每天一次 */
	public void addHeat(int tid) {
		CidBindClient.request(ApiUrls.addHeatUrl(tid), new ReplyCallback() {
			@Override
			void onData(Object data) {
				view.onHotAdded();
			}
		});
	}

	public void addAttention(int tid) {
		new Http_Post(activity).doPost(new APItxtParams(activity).getTextParam1010(tid), new AttentionListener(true));
	}

	public void removeAttention(int tid) {
		new Http_Post(activity).doPost(new APItxtParams(activity).getTextParam1030(tid), new AttentionListener(false));
	}

	private class AttentionListener implements HttpPostListener {
		private final boolean add;

		AttentionListener(boolean add) {
			this.add = add;
		}

		@Override
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			// The server message is toasted before the status check, so the user sees it on both
			// success and failure.
			view.showToast(resultMsg);
			if (status != 0) {
				return;
			}
			if (add) {
				view.onAttentionAdded();
			} else {
				view.onAttentionRemoved();
			}
		}

		@Override
		public void OnHttpError(int status, String resultMsg, Object resultData) {
			view.showToast(resultMsg);
		}
	}

	/** 新版接口的回复: status 0 时把 data 交给 onData, 否则提示 msg */
	private abstract class ReplyCallback implements CidBindClient.Callback {

		abstract void onData(Object data);

		@Override
		public void onSuccess(String result) {
			try {
				TopicReply reply = new TopicReply(result);
				// Null data is replaced with "[]" so the list parsers get an empty array; addHeat
				// ignores the data it is given.
				if (reply.status == 0) {
					onData(reply.data == null ? "[]" : reply.data);
				} else {
					view.showToast(reply.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String message) {
			view.showToast(message);
		}
	}
}

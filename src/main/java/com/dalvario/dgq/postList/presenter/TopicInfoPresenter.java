/*
 * Loads a topic's details through CidBindClient and hands the data, read by Gson as a JjbTolkInfo,
 * to the activity. The activity must implement TopicListView because the constructor casts it.
 */
package com.dalvario.dgq.postList.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.view.TopicListView;
import com.google.gson.Gson;

/**
 * 载入圈子资料 (圈主、简介、人数、加热), 交给页面的 setTopicInfo
 */
public class TopicInfoPresenter {

	private final TopicListView view;

	public TopicInfoPresenter(AppCompatActivity activity) {
		this.view = (TopicListView) activity;
	}

	public void loadTopicInfo(int tid) {
		CidBindClient.request(ApiUrls.topicInfoUrl(tid), new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					TopicReply reply = new TopicReply(result);
					// Unlike the list requests, a status 0 reply with no data counts as a failure
					// and toasts msg. Parse errors are only printed.
					if (reply.status == 0 && reply.data != null) {
						view.setTopicInfo(new Gson().fromJson(reply.data.toString(), JjbTolkInfo.class));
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
		});
	}
}

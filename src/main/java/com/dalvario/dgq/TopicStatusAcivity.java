/*
 * Runs a full-screen, title-less activity that requests the status of the topic id passed in the
 * intent and then routes on the parsed postStatus. A value of -1 shows a review toast, 0 opens
 * PostListActivity, and 1 opens ChannelDetailsNoDredgeActivity, each with the topic's fields
 * copied into extras. Each of these branches, and a request error, then finishes this activity.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.PostedAPI;

public class TopicStatusAcivity extends BaseActivity {

	private PostedAPI postedapi;
	private Context context;
	private int tid;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private TopicDetail topicDetailList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_get_topic_status_dialog);
		// A missing "tid" extra falls back to 0, and that value is still sent in the request.
		tid = getIntent().getIntExtra("tid", 0);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// context must be set here before initEvents, which hands it to Http_Post and
		// APItxtParams.
		context = this;
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		postedapi = new PostedAPI();
		// A placeholder that the parsed response replaces before any field is read.
		topicDetailList = new TopicDetail();
		doMag();
	}

	// 查看状态
	private void doMag() {
		String Txtdata = apItxtParams.getTextParam1087(tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// Only result status 0 is handled; other values fall through the switch without
				// any action.
				switch (status) {
				case 0:

					topicDetailList = postedapi.getTopicStatus(resultData);
					if (topicDetailList.postStatus == -1) {
						showLongToast("该频道正在审核中...");
						finish();
					} else if (topicDetailList.postStatus == 0) {// 审核成功
						Intent intentTopic = new Intent();
						intentTopic.setClass(context, PostListActivity.class);
						intentTopic.putExtra("towntalk", topicDetailList.towntalk);
						intentTopic.putExtra("author", topicDetailList.author);
						intentTopic.putExtra("desc", topicDetailList.desc);
						intentTopic.putExtra("mark", topicDetailList.mark);
						// This branch forwards the tid taken from the response, while the
						// postStatus 1 branch forwards the tid from the launching intent.
						intentTopic.putExtra("tid", topicDetailList.tid);
						intentTopic.putExtra("uid", topicDetailList.uid);
						intentTopic.putExtra("avatar", topicDetailList.avatar);
						intentTopic.putExtra("sex", topicDetailList.sex);
						intentTopic.putExtra("image", topicDetailList.icon);
						intentTopic.putExtra("threads", topicDetailList.threads);
						intentTopic.putExtra("members", topicDetailList.members);
						intentTopic.putExtra("posttype", topicDetailList.posttype);
						intentTopic.putExtra("postStatus", topicDetailList.postStatus);
						startActivity(intentTopic);
						finish();
					} else if (topicDetailList.postStatus == 1) {
						// 频道未开通，进入频道详情页
						if (topicDetailList != null) {
							Intent intentinfo = new Intent();
							intentinfo.setClass(context,ChannelDetailsNoDredgeActivity.class);						
							intentinfo.putExtra("tid", tid);
							intentinfo.putExtra("towntalk", topicDetailList.towntalk);
							intentinfo.putExtra("postStatus", topicDetailList.postStatus);
							intentinfo.putExtra("threads", topicDetailList.threads);
							intentinfo.putExtra("members", topicDetailList.members);
							intentinfo.putExtra("author", topicDetailList.author);
							intentinfo.putExtra("desc", topicDetailList.desc);
							intentinfo.putExtra("mark", topicDetailList.mark);
							intentinfo.putExtra("uid", topicDetailList.uid);
							intentinfo.putExtra("avatar", topicDetailList.avatar);
							intentinfo.putExtra("sex", topicDetailList.sex);
							intentinfo.putExtra("image", topicDetailList.icon);
							intentinfo.putExtra("posttype", topicDetailList.posttype);
							// check_time is forwarded only to the unopened-channel screen.
							intentinfo.putExtra("check_time", topicDetailList.check_time);
							startActivity(intentinfo);

						}
						finish();
					}
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,Object resultData) {
				showLongToast(resultMsg);
				// On a request error the message is toasted and the activity closes, so the caller
				// gets control back without any status screen.
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Replaces the content view with the dgq_null_act layout before the base class tears the
		// activity down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

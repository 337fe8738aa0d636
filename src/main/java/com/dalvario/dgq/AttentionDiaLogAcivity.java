/*
 * Shows a small action menu for one topic, built from extras passed in by the caller: the topic
 * name, a pin or unpin option, and a follow, unfollow or change-company option. initEvents reads
 * the extras into fields and sets each label from them; onClick then acts on those same fields.
 * Pinning goes through dgq_mgr, while follow and unfollow post a request and close the dialog on
 * success. The pin and follow options store true under the "ischange" preference, and cancel
 * stores false.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.HttpPostListener;

public class AttentionDiaLogAcivity extends BaseActivity implements
		View.OnClickListener {
	private TextView dgq_attention_dialog_tv_topic;
	private TextView dgq_attention_dialog_tv_top;
	private TextView dgq_attention_dialog_tv_attention;
	private TextView dgq_attention_dialog_tv_back;
	private Intent intent;
	private String towntalk;
	private int tid;
	private int postCount;
	private int showTop;
	private Gson gson;
	private int mark;
	private int posttype;
	private int binding;
	private TopicDetail rowData;
	/**
	 * Raw string of the rowData extra, passed unchanged to dgq_mgr.setTidTop when pinning.
	 */
	private String tidInfo; // 保存整个对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_attention_dialog);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		dgq_attention_dialog_tv_topic = (TextView) findViewById(R.id.dgq_attention_dialog_tv_topic);
		dgq_attention_dialog_tv_top = (TextView) findViewById(R.id.dgq_attention_dialog_tv_top);
		dgq_attention_dialog_tv_attention = (TextView) findViewById(R.id.dgq_attention_dialog_tv_attention);
		dgq_attention_dialog_tv_back = (TextView) findViewById(R.id.dgq_attention_dialog_tv_back);
	}

	@Override
	protected void initEvents() {
		intent = getIntent();
		// Missing int extras default to 0, so a caller that sends no mark or binding gets the
		// plain follow path.
		tid = intent.getIntExtra("tid", 0);
		mark = intent.getIntExtra("mark", 0);
		posttype = intent.getIntExtra("posttype", 0);
		binding = intent.getIntExtra("binding", 0);
		towntalk = intent.getStringExtra("towntalk");
		postCount = intent.getIntExtra("postCount", 0);
		showTop = intent.getIntExtra("showTop", 0); // 置顶
		tidInfo = intent.getStringExtra("rowData");
		dgq_attention_dialog_tv_topic.setText(towntalk);
		// showTop 1 offers unpinning; any other value offers pinning.
		if (showTop == 1) {
			dgq_attention_dialog_tv_top.setText("取消置顶");
		} else {
			dgq_attention_dialog_tv_top.setText("置顶");
		}
		// Label choice, e.g. mark 0, binding 0, posttype 2 hides the option; mark 0 with binding 1
		// shows change company whatever posttype is; any nonzero mark shows unfollow.
		if (mark == 0) {
			if (binding == 1) {
				dgq_attention_dialog_tv_attention.setText("更换公司");
			} else if (posttype == 0 || posttype == 1 || posttype == 4) {
				dgq_attention_dialog_tv_attention.setText("关注");
			} else {
				dgq_attention_dialog_tv_attention.setVisibility(View.GONE);
			}
		} else {
			dgq_attention_dialog_tv_attention.setText("取消关注");
		}
		// The topic label also gets this listener but has no case in onClick, so tapping it does
		// nothing.
		dgq_attention_dialog_tv_topic.setOnClickListener(this);
		dgq_attention_dialog_tv_top.setOnClickListener(this);
		dgq_attention_dialog_tv_attention.setOnClickListener(this);
		dgq_attention_dialog_tv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dgq_attention_dialog_tv_top: // 置顶
			// 修改不通知改变的值
			sp.setValue("ischange", true);
			// The pin state is toggled from the showTop value read at start, and the dialog closes
			// right afterwards.
			if (showTop == 1) {
				dgq_mgr.cancelTidTop(tid);
				dgq_attention_dialog_tv_top.setText("取消置顶");
			} else {
				dgq_mgr.setTidTop(tid, tidInfo);
				dgq_attention_dialog_tv_top.setText("置顶");
			}
			finish();
			break;

		case R.id.dgq_attention_dialog_tv_attention: // 关注
			// 修改不通知改变的值
			sp.setValue("ischange", true);
			// With mark 0 and binding 1, this sets the static CompanyListActivity.From to 3, opens
			// that screen for a result with request code 400, and leaves this dialog open. Mark 0
			// otherwise follows and mark 1 unfollows; other mark values only set ischange.
			if (mark == 0) {
				if (binding == 1) {
					CompanyListActivity.From = 3;
					Intent intent = new Intent();
					intent.setClass(AttentionDiaLogAcivity.this,
							CompanyListActivity.class);
					startActivityForResult(intent, 400);
				} else {
					clickLike(tid);
				}
			} else if (mark == 1) {
				cancelLike(tid);
			}
			break;
		// Cancel stores false under ischange before closing.
		case R.id.dgq_attention_dialog_tv_back: // 取消
			sp.setValue("ischange", false);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 关注事件
	 * 
	 * @param tid
	 *            话题ID
	 */
	private void clickLike(int tid) {
		// 请求发布信息
		String Txtdata = apItxtParams.getTextParam1010(tid);
		// Only a result with itag 0 updates mark and closes; the error callback is empty, so a
		// failed request leaves the dialog open with its old label.
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int itag, String error, Object caller) {

			}

			@Override
			public void OnHttpExecResult(int itag, String info, Object caller) {
				if (itag == 0) {
					mark = 1;
					dgq_attention_dialog_tv_attention.setText("取消关注");
					finish();
				}

			}
		});
	}

	/**
	 * 取消关注
	 * 
	 * @param tid
	 *            话题ID
	 */
	private void cancelLike(int tid) {
		// Mirror of clickLike: success sets mark back to 0, relabels the option and closes.
		String Txtdata = apItxtParams.getTextParam1030(tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int itag, String error, Object caller) {

			}

			@Override
			public void OnHttpExecResult(int itag, String info, Object caller) {
				if (itag == 0) {
					mark = 0;
					dgq_attention_dialog_tv_attention.setText("关注");
					finish();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// 释放占用的空间
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}

/*
 * Lets the user pick an icon for the topic identified by the tid extra and reports the choice back
 * to the caller. initEvents sets up the grid and requests the icon list through a cached POST.
 * Every cache or success callback rebuilds topicDetails. Tapping a cell marks it in the adapter
 * and stores its index in pos. Confirm returns the chosen image URL with result code 527, sends
 * the chosen icon to the server and closes the screen.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dalvario.dgq.adapter.TopicIconAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题图标
 */
public class TopicIconActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_topic_icon_cancel;
	private Button btn_topic_icon_confrim;
	private APItxtParams apItxtParams;
	private Context ctx;
	private GridView gv_topic_icon;
	private Http_Post http_Post;
	private TopicIconAdapter topicIconAdapter;
	private List<TopicDetail> topicDetails;
	private NewestAPI newestAPI;
	private int maxTid;
	private int tid;
	/**
	 * Index of the selected icon. It starts at 0, so confirming without a tap picks the first icon
	 * when the list is not empty.
	 */
	private int pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_icon);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		btn_topic_icon_cancel = (Button) findViewById(R.id.btn_topic_icon_cancel);
		btn_topic_icon_confrim = (Button) findViewById(R.id.btn_topic_icon_confrim);
		gv_topic_icon = (GridView) findViewById(R.id.gv_topic_icon);
	}
	@Override
	protected void initEvents() {
		btn_topic_icon_cancel.setOnClickListener(this);
		btn_topic_icon_confrim.setOnClickListener(this);
		ctx = this;
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		newestAPI = new NewestAPI(ctx);
		topicDetails = new ArrayList<TopicDetail>();
		topicIconAdapter = new TopicIconAdapter(ctx, topicDetails);
		gv_topic_icon.setAdapter(topicIconAdapter);
		// The tid extra defaults to 0 when the Intent lacks it. It is used by both the icon
		// request and the save request.
		tid = getIntent().getIntExtra("tid", 0);

		gv_topic_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter gets the position so it can mark the cell, and pos keeps the same
				// index for onClick.
				topicIconAdapter.setSelectedPosition(position);
				topicIconAdapter.notifyDataSetChanged();
				setItemPosition(position);
			}
		});
		getMsgData();
	}

	public void setItemPosition(int pos) {
		this.pos = pos;
	}

	/**
	 * 获取话题图标
	 */
	private void getMsgData() {
		// The request is built from the topic tid together with the fixed values 9 and 1.
		String Txtdata = apItxtParams.getTextParam1090(
				tid, 9, 1);
		http_Post.doPostWithCache(Txtdata,
				new HttpPostWithCacheListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						// Only status 0 applies the list. Other statuses leave the grid unchanged
						// and show no message.
						switch (status) {
						case 0:
							doRefreshUI(resultData);
							break;
						default:
							break;
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						showShortToast(resultMsg);
					}

					@Override
					public void OnHttpOnLineCache(int status, String resultMsg,
							Object resultData) {
						doRefreshUI(resultData);
					}

					@Override
					public void OnHttpOfflineCache(int status,
							String resultMsg, Object resultData) {
						doRefreshUI(resultData);
					}
				});
	}
	private void doRefreshUI(Object resultData){
		// The list is cleared and rebuilt rather than appended to, so a cache copy followed by the
		// live reply shows one set of icons.
		topicDetails.clear();
		topicDetails = newestAPI.getIconResult(topicDetails, resultData);
		topicIconAdapter.notifyDataSetChanged();
	}
	/**
	 * 保存图标
	 */
	private void saveTopicIcon(String icon) {
		// The topic tid and the chosen icon value are sent together, and only status 0 shows the
		// success toast.
		String Txtdata = apItxtParams.getTextParam1091(
				tid, icon);
		http_Post.doPost(Txtdata,
				new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						switch (status) {
						case 0:
							showShortToast("修改图标成功");
							break;
						default:
							break;
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						showShortToast(resultMsg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topic_icon_cancel:
			finish();
			break;
		case R.id.btn_topic_icon_confrim:
			// The bounds check covers an empty or shrunken list. In that case no result is set and
			// nothing is saved, but the screen still closes.
			if (pos >= 0 && pos < topicDetails.size()) {
				Intent intent = getIntent();
				// The "url" extra holds the icon's image field, while the save request sends its
				// icon field.
				intent.putExtra("url", topicDetails.get(pos).image);
				setResult(527, intent);
				saveTopicIcon(topicDetails.get(pos).icon);
			}
			// finish runs right after the save request is sent, without waiting for its reply.
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches this screen's
		// views.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

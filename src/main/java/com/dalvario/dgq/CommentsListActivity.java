/*
 * Shows a paged list for one item, identified by the "thid" intent extra, through pull-to-refresh
 * and load-more calls to request 1066. initEvents reads the extras, builds customdatas and the
 * adapter, registers both listeners and starts the first refresh. getMsgData posts the request; on
 * success doRefreshUI merges the result into customdatas. Every response also updates maxThid from
 * its "max" field, which the next load sends back, and updates the title from its "number" field.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CommentsListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.CommentsListAPI;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看0人在乎
 */
public class CommentsListActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private TextView tv_back;
	private Button btn_back;
	private FavorLayout fl_like_bg;// 点赞动画效果
	private AutoListView pull_refresh_comments_list_view;
	private CommentsListAPI commentsListAPI;
	private List<CommentsList> customdatas;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;

	private CommentsListAdapter commentsAdapter;

	/**
	 * uid and thid default to 0 when the intent lacks them; maxThid is the cursor taken from the
	 * server's "max" field.
	 */
	int uid, thid, maxThid;
	/**
	 * Holds the count from the latest response shown in the title.
	 */
	String number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comments_list);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		
		pull_refresh_comments_list_view = (AutoListView) findViewById(R.id.pull_refresh_comments_list_view);
		pull_refresh_comments_list_view.setRefreshMode(ALVRefreshMode.BOTH); 	//启用上拉和下拉支持
		// Placeholder title until the first response supplies the real count.
		tv_back.setText("有0人在乎");
		fl_like_bg = (FavorLayout) findViewById(R.id.fl_like_bg);
		
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		commentsListAPI = new CommentsListAPI();
		uid = getIntent().getIntExtra("uid", 0);
		thid = getIntent().getIntExtra("thid", 0);
		number = "";
		customdatas = new ArrayList<CommentsList>();
		// The adapter gets the same list instance that doRefreshUI fills.
		commentsAdapter = new CommentsListAdapter(context, customdatas,
				pull_refresh_comments_list_view, uid);
		pull_refresh_comments_list_view
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getMsgData(ListenerType.onRefresh);
					}
				});

		pull_refresh_comments_list_view.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		// The first request starts here, before the adapter is attached on the next line.
		pull_refresh_comments_list_view.onRefresh();
		pull_refresh_comments_list_view.setAdapter(commentsAdapter);

		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	/**
	 * 数据加载方式
	 * */
	protected void getMsgData(final ListenerType listenerType) {
		// A refresh resets the cursor to 0; a load sends the "max" from the previous response.
		if (listenerType==ListenerType.onRefresh) {
			maxThid = 0;
		}
		String Txtdata = apItxtParams.getTextParam1066(thid, maxThid,
				 pull_refresh_comments_list_view.pageID
						.getPageID(listenerType));
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int returnCode, String resultMsg,
					Object resultData) {
				// Read before returnCode is checked, so a failed response still updates the cursor
				// and the title; "max" of "57" makes the next load send 57, while null or empty
				// keeps the old value.
				String maxa = http_Post.getJsonObject(resultData, "max");
				if (maxa != null && !maxa.equals("")) {
					maxThid = Integer.valueOf(maxa);
				}
				number = http_Post.getJsonObject(resultData, "number");
				tv_back.setText("有"+number+"人在乎");
				// Code 0 means success; only then is the list data changed.
				switch (returnCode) {
				case 0:
					pull_refresh_comments_list_view.completeRefresh(true);// 归位listview正常布局

					doRefreshUI(listenerType, resultData);
					break;
				default:
					pull_refresh_comments_list_view.completeRefresh(false);
					break;
				}
			}

			@Override
			public void OnHttpError(int exceptionType, String msg,
					Object resultData) {
				// A network error ends the refresh and leaves the list, cursor and title as they
				// were.
				pull_refresh_comments_list_view.completeRefresh(false);
			}
		});
	}

	protected void doRefreshUI(final ListenerType listenerType,
			Object resultData) {
		// A refresh clears the list; a load appends to it.
		if (listenerType.equals(ListenerType.onRefresh)) {
			customdatas.clear();
		}
		// The field is reassigned from getComm's return value, so the adapter stays in step only
		// while getComm returns the list it was given.
		customdatas = commentsListAPI.getComm(customdatas, resultData);
		// Passes the total size, for example 40 after two loads of 20.
		pull_refresh_comments_list_view.setPageSize(customdatas.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back://返回
		case R.id.tv_back:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base class tears the activity down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}

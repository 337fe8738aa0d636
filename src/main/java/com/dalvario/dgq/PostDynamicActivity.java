/*
 * Shows a paged feed of posts in an AutoListView that supports both pull-to-refresh and load-more.
 * onCreate binds views in loadData, then initViews builds the adapter over the shared dataList,
 * wires both list listeners to fetchData and starts the first refresh. fetchData asks the list
 * view for the page id matching the listener type and sends the request through CidBindClient with
 * a DataCallback that carries the same list, type and adapter. handleResult is the static step
 * that merges a parsed response into dataList. The back button finishes the screen and the add
 * button opens AddFriendActivity.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.adapter.PostDynamicAdapter;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.PostScan;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.data.parser.DynamicParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 动态</p>
 */

@SuppressLint("HandlerLeak")
public class PostDynamicActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView addButton;
	AutoListView listView;
	PostDynamicAdapter adapter;
	List<PostDanymic> dataList;
	private int currentPageId;
	private DynamicParser parser;
	private FavorLayout likeLayout;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_post_dynamic);
		// loadData must run first because initViews reads addButton and listView, which are only
		// found here.
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("动态");
		addButton = (TextView) findViewById(R.id.tv_found_screen);
		likeLayout=(FavorLayout) findViewById(R.id.fl_like_bg);
		listView = (AutoListView) findViewById(R.id.alv_dynamic);
	}

	@Override
	protected final void initViews() {
		parser = new DynamicParser();
		dataList =new ArrayList<PostDanymic>();
		adapter = new PostDynamicAdapter(this, listView, dataList, screenWidth, null, handler);
		addButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.dgq_square_add);
		I1007Show mI1007Show=I1007Show.dynamic;
		// 设置刷新的模式

		listView.setRefreshMode(ALVRefreshMode.BOTH);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				fetchData(ListenerType.onRefresh, listView, dataList, adapter);
			}

		});

		listView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				fetchData(ListenerType.onload, listView, dataList, adapter);
			}

		});

		// The first page is requested before setAdapter is called, so the list starts empty until
		// a response arrives.
		fetchData(ListenerType.onRefresh, listView, dataList, adapter);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private void fetchData(final ListenerType type,final AutoListView pullToRefreshListView,final List<PostDanymic> dataList,final PostDynamicAdapter adapter) {
		// The page id comes from the list view's pageID for this listener type, so refresh and
		// load-more can ask for different pages.
		currentPageId = pullToRefreshListView.pageID.getPageID(type);
		CidBindClient.request(ApiUrls.dynamicList(currentPageId), new DataCallback(this, pullToRefreshListView, type, dataList, adapter));
	}

	/**
	 * A refresh clears dataList, appends the parsed posts, puts any hot entry (posttype 6) at the
	 * top and inserts a browsing-history entry (posttype 8) at index min(4, size). A load-more
	 * only appends posts. For example, a refresh with 10 posts plus a hot entry gives size 11, so
	 * the history entry goes at index 4. With 2 posts plus a hot entry the size is 3, so it goes
	 * at index 3, the end.
	 */
	protected static void handleResult(ListenerType type, Object data,final AutoListView pullToRefreshListView, final List<PostDanymic> dataList,final PostDynamicAdapter adapter){
		
		int endmark=JsonUtils.getInt(data, "endMark");
		if (type.equals(ListenerType.onRefresh)) {
			dataList.clear();
		}
		List<PostDanymic> list=new ArrayList<PostDanymic>();
		list=DynamicParser.parseDynamics(list, data);
		dataList.addAll(list);
		if (type.equals(ListenerType.onRefresh)) {
			PostDanymic hot=new PostDanymic();
			hot=DynamicParser.parseHot(hot, data);
			if(hot!=null){
			hot.posttype = 6;
			dataList.add(0, hot);
			}
			List<PostScan> lscanInfo=new ArrayList<PostScan>();
			lscanInfo=DynamicParser.parseScanInfos(lscanInfo, data);
			if(lscanInfo.size()>0){
				PostDanymic scanInfo=new PostDanymic();//论坛浏览记录
				scanInfo.posttype = 8;
				scanInfo.scanInfoList.addAll(lscanInfo);
				// Math.min keeps the index within 0..size, so add does not throw on short lists.
				dataList.add(Math.min(4, dataList.size()), scanInfo);
			}
		}
		// The endMark from the response is passed to the list view before the adapter is told to
		// redraw.
		pullToRefreshListView.setEndMark(endmark);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_found_screen:
			openPage(AddFriendActivity.class);
			break;
		default:
			break;
		}
	}
}

/*
 * Fetches a paged list with a cached POST request and shows it in a list that supports both
 * pull-to-refresh and load-more. onCreate runs initViews and then initEvents, which builds the
 * shared amList, the adapter and the DAOs, registers both list listeners and starts the first
 * refresh. Every refresh or load goes through getMsgData, whose callbacks pass the response to
 * getMessge. getMessge merges the data into amList, resets stored counters for the logged-in user,
 * and switches between the list and an empty-state image. maxThid is reset to 0 on every refresh
 * and never advanced in this class.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.AboutMineAdaptar;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.AboutMine;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.AboutMineAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * “回复我的”列表
 */
public class CommentMineActivity extends BaseActivity implements
		View.OnClickListener {

	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private AboutMineAPI aMineAPI;
	/**
	 * The same instance is handed to the adapter in initEvents; getMessge reassigns this field
	 * from getResult, so the adapter and this field stay in step only while getResult returns the
	 * list it was given.
	 */
	private List<AboutMine> amList;
	private TextView tv_back;
	private AutoListView lv_commentmine_list;
	private AboutMineAdaptar adaptar;
	private LinearLayout ll_commentmine_img;
	/**
	 * Decoded again every time a non-null response leaves the list empty.
	 */
	private Bitmap bitmap = null;//背景图片
	private ImageView iv_disagree_head;
	private Button btn_back;
	private FriendDao friendDao;
	private RecordNumberDao recordNumberDao;
	Context context;
	/**
	 * Sent as the second list argument of request 1035.
	 */
	int maxThid;
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comment_mine);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		lv_commentmine_list = (AutoListView) findViewById(R.id.lv_commentmine_list);
		ll_commentmine_img = (LinearLayout) findViewById(R.id.ll_commentmine_img);
		iv_disagree_head= (ImageView) findViewById(R.id.iv_disagree_head);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		
		tv_back.setText("回复我的");
		lv_commentmine_list.setRefreshMode(ALVRefreshMode.BOTH);
		// initViews runs before initEvents, so this header is in place before the adapter is set.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		// Assigned first because every DAO and HTTP helper below is built from it.
		context = this;
		maxThid = 0;
		recordNumberDao=new RecordNumberDaoI(context);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		aMineAPI = new AboutMineAPI();
		amList = new ArrayList<AboutMine>();
		friendDao = new FriendDaoI(context);
		adaptar = new AboutMineAdaptar(context,
				this.lv_commentmine_list, amList, 1, ll_commentmine_img,true);
		lv_commentmine_list.setAdapter(adaptar);
		lv_commentmine_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				Log.i("getMsgDataAttention index", "=========");
				getMsgData(ListenerType.onload);
			}
		});
		lv_commentmine_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// getMsgData resets maxThid again for onRefresh, so this line has no further
				// effect.
				maxThid = 0;
				getMsgData(ListenerType.onRefresh);
			}
		});
		// 调用处理网络数据的方法
		lv_commentmine_list.onRefresh();
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	private void initHeadView() {
		View handView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		lv_commentmine_list.addHeaderView(handView);
	}

	/**
	 * 数据加载方式
	 * */
	private void getMsgData(final ListenerType listenerType) {
		// A refresh always starts again from the first range, whatever earlier loads requested.
		if (listenerType==ListenerType.onRefresh) {
			maxThid = 0;
		}
		final int pageID =  lv_commentmine_list.pageID.getPageID(listenerType);
		String textParams = apItxtParams.getTextParam1035(1, maxThid, pageID);
		
		// Every data callback except the error one routes into getMessge; the online-cache
		// callback leaves completing the refresh to the result or error callback.
		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {
			
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				getMessge(listenerType, resultData);
			}
			
			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				lv_commentmine_list.completeRefresh(true);
				getMessge(listenerType, resultData);
			}
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// Status 0 means success; any other status ends the refresh as failed and leaves
				// the list untouched.
				if (status==0) {
					lv_commentmine_list.completeRefresh(true);
					getMessge(listenerType, resultData);
				} else {
					lv_commentmine_list.completeRefresh(false);
				}
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// On error the list is shown and the empty image hidden, even when no data has
				// ever arrived.
				lv_commentmine_list.completeRefresh(false);
				ll_commentmine_img.setVisibility(View.GONE);
				lv_commentmine_list.setVisibility(View.VISIBLE);
			}
		});
	}

	public void getMessge(ListenerType listenerType, Object resultData) {
		// A null result, for example an empty cache, changes neither the list nor the stored
		// counters.
		if (resultData != null) {
			// Any non-null response, cached or live, resets the stored post counter and the friend
			// status for the logged-in user.
			clearPostDB();
			friendDao.updateLastStatus(BaseApp.userBaseInfos.uid, -200, 0);
			// A refresh replaces the contents; a load appends to them.
			if (listenerType.equals(ListenerType.onRefresh)) {
				amList.clear();
			}
			amList = aMineAPI.getResult(amList, resultData);
			if (amList.size()==0) {
				lv_commentmine_list.setVisibility(View.GONE);
				ll_commentmine_img.setVisibility(View.VISIBLE);
				bitmap = ImageUtil.readBitmap(context, R.drawable.icn_huifu);
				iv_disagree_head.setImageBitmap(bitmap);	
			}
			// Receives the total item count, not the size of the last page: a refresh of 10
			// followed by a load of 10 passes 20.
			lv_commentmine_list.setPageSize(amList.size());
			if (amList.size() > 0) {
				ll_commentmine_img.setVisibility(View.GONE);
				lv_commentmine_list.setVisibility(View.VISIBLE);
				if (listenerType.equals(ListenerType.onRefresh)) {
					// Only a refresh jumps back to the top, so loading more keeps the scroll
					// position.
					lv_commentmine_list.setSelection(0);
				}
			}
			// Runs after every non-null response, including one that left the list empty.
			adaptar.notifyDataSetChanged();
		}
	}
	private void clearPostDB() {
		recordNumberDao.updateNumberByType("post", BaseApp.userBaseInfos.uid, 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back controls close the screen.
		case R.id.btn_back://返回
		case R.id.tv_back://返回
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

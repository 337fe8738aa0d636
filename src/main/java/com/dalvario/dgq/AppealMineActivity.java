/*
 * Shows a pull-to-refresh list of AboutMine items under the title "TA希望得到你的回复", loaded first from
 * a local JSON cache and then from a network request. onCreate binds the views, and initEvents
 * builds the helpers, the shared amList and its adapter, then starts a refresh. getMsgData then
 * fills amList from the cache file. Network results go from getMsgDataHttp into doUiData, which
 * rebuilds or extends amList and switches between the list panel and the empty-state image panel.
 * Each time the activity starts, onStart calls FriendDao.updateLastStatus for the current user.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.AboutMineAdaptar;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.AboutMine;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.httpclient.JsonCache;
import com.dalvario.dgq.dalvario.api.AboutMineAPI;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我的——求回复
 * 
 */
public class AppealMineActivity extends BaseActivity implements
		View.OnClickListener {
	// ----------上下文context------------
	Context context;
	// ----------全局变量------------
	private ImageView iv_appealmine_img_head, iv_appealmine_img_foot;
	private AutoListView lv_appealmine_list;
	private AboutMineAdaptar adaptar;
	private List<AboutMine> amList;
	private AboutMineAPI aMineAPI;
	private LinearLayout ll_appealmine_list, ll_appealmine_img;
	// ----------网络------------
	Http_Post http_Post;
	APItxtParams apItxtParams;
	private JsonCache jsonCache;
	private Button btn_back;
	private TextView tv_back;
	View handView;
	FriendDao friendDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_appeal_mine);
		initViews();
		initEvents();
		// getMsgData runs last because it needs jsonCache, aMineAPI and the adapter, which are all
		// created in initEvents.
		getMsgData();
	}

	@Override
	protected void onStart() {
		// friendDao is created in initEvents during onCreate, and onCreate runs before onStart, so
		// it is set here; the update repeats on every return to the foreground.
		super.onStart();

		/*---------------------设置好友最新未读消息状态---------------*/
		friendDao.updateLastStatus(BaseApp.userBaseInfos.uid, -500, 0);
	}

	@Override
	protected void initViews() {
		context = AppealMineActivity.this;
		lv_appealmine_list = (AutoListView) findViewById(R.id.lv_appealmine_list);
		ll_appealmine_list = (LinearLayout) findViewById(R.id.ll_appealmine_list);
		ll_appealmine_img = (LinearLayout) findViewById(R.id.ll_appealmine_img);
		iv_appealmine_img_head = (ImageView) findViewById(R.id.iv_appealmine_img_head);
		iv_appealmine_img_foot = (ImageView) findViewById(R.id.iv_appealmine_img_foot);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// initHeadView needs lv_appealmine_list and both image views found above.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		aMineAPI = new AboutMineAPI();
		amList = new ArrayList<AboutMine>();
		jsonCache = JsonCache.getInstance(context);
		tv_back.setText("TA希望得到你的回复");
		friendDao = new FriendDaoI(context);
		// The listener registered below reloads with ListenerType.onRefresh, which makes doUiData
		// clear amList before refilling it.
		lv_appealmine_list.setRefreshMode(ALVRefreshMode.HEAD);
		lv_appealmine_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataHttp(ListenerType.onRefresh);
			}
		});
		// The adapter is built over the amList created above and also gets the empty-state panel
		// ll_appealmine_img.
		adaptar = new AboutMineAdaptar(AppealMineActivity.this,
				lv_appealmine_list, amList, 3, ll_appealmine_img, false);
		// Asks the list to refresh before the adapter is attached; the refresh listener is already
		// registered at this point.
		lv_appealmine_list.onRefresh();
		lv_appealmine_list.setAdapter(adaptar);
		// ----------事件监听------------
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);

	}

	private void initHeadView() {
		handView = View.inflate(AppealMineActivity.this,
				R.layout.dgq_list_gray_head, null);
		lv_appealmine_list.addHeaderView(handView);
		iv_appealmine_img_head.setImageDrawable(getResources().getDrawable(
				R.drawable.disagree_head));
		iv_appealmine_img_foot.setImageDrawable(getResources().getDrawable(
				R.drawable.disagree_foot));
	}

	/**
	 * 获得本地数据
	 * 
	 */
	private void getMsgData() {
		// The cache file name is the MD5_32 digest of a fixed string, so every launch reads the
		// same file.
		String fileName = MD5.MD5_32("thread");
		String jsondata = jsonCache.getFileCache(fileName);
		// With no cached data nothing changes here, and the list waits for the network result.
		if (jsondata != null) {
			amList.clear();
			amList = aMineAPI.getAppeal(amList, jsondata);
			// Unlike doUiData, an empty cache result only switches to the image panel and never
			// switches back to the list.
			if (amList.size() == 0) {
				ll_appealmine_list.setVisibility(View.GONE);
				ll_appealmine_img.setVisibility(View.VISIBLE);
			}
			// Page size is the full item count, e.g. 8 cached items give a page size of 8.
			lv_appealmine_list.setPageSize(amList.size());
			adaptar.notifyDataSetChanged();
		}
	}

	/**
	 * 网络请求数据
	 * 
	 */
	public void getMsgDataHttp(final ListenerType listenerType) {
		String textParams = apItxtParams.getTextParam1079();
		http_Post.doPost(textParams, new HttpPostListener() {

			@Override
			public void OnHttpError(int itag, String error, Object caller) {
				// A failed request ends the refresh with false and leaves amList unchanged.
				lv_appealmine_list.completeRefresh(false);
			}

			@Override
			public void OnHttpExecResult(int itag, String info, Object caller) {
				// Only itag 0 counts as success; the refresh is completed before the list is
				// rebuilt and the adapter notified.
				if (itag == 0) {
					lv_appealmine_list.completeRefresh(true);
					doUiData(listenerType, caller);
					adaptar.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * UI处理
	 * 
	 */
	protected void doUiData(ListenerType listenerType, Object caller) {
		// A refresh clears amList first, so the response replaces the list; other listener types
		// pass the current items to getAppealHttp together with the response.
		if (listenerType == ListenerType.onRefresh) {
			amList.clear();
		}
		amList = aMineAPI.getAppealHttp(amList, caller);
		// Both panels are set every time, so a later non-empty response restores the list after an
		// empty one; e.g. 0 items shows ll_appealmine_img, while 5 items shows the list with page
		// size 5.
		if (amList.size() == 0) {
			ll_appealmine_list.setVisibility(View.GONE);
			ll_appealmine_img.setVisibility(View.VISIBLE);
		} else {
			ll_appealmine_list.setVisibility(View.VISIBLE);
			ll_appealmine_img.setVisibility(View.GONE);
		}
		lv_appealmine_list.setPageSize(amList.size());
	}

	@Override
	public void onClick(View v) {
		// The back button and its text label both close the screen.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 释放占用的空间
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}

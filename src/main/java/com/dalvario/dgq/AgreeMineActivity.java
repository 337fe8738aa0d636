/*
 * Shows a paged, pull-to-refresh list of "cares about me" entries, with an empty-state image when
 * the list is empty. getMsgData builds request type 1035 from maxThid and the list's page number,
 * then posts it through Http_Post with caching. Live, online-cache and offline-cache results all
 * go to getMessge. getMessge zeroes the local "good" counter, saves the server's "max" value, then
 * either replaces the list (refresh) or adds to it (load more). initViews must run before
 * initEvents, because initEvents uses the views and buttons that initViews finds.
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
 * @ClassName: AgreeMineActivity.java
 * @Description: 在乎我的界面
 * 
 */
public class AgreeMineActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_agreemine_list, ll_agreemine_img;
	private ImageView iv_agreemine_img_one;

	private AutoListView lv_agreemine_list;// 滚动加载的listview
	private AboutMineAdaptar adaptar;
	private List<AboutMine> amList;
	private RecordNumberDao recordNumberDao;

	/*
	 * 网络请求
	 */
	Context context;
	private AboutMineAPI aMineAPI;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;

	/**
	 * Cursor taken from the "max" field of each response and sent with the next request. It is
	 * reset to 0 whenever a refresh starts.
	 */
	int maxThid;
	private FriendDao friendDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_agree_mine);
		initViews();
		initEvents();
	}

	@Override
	protected void onStart() {
		super.onStart();
		friendDao.updateLastStatus(BaseApp.userBaseInfos.uid, -300,//
				0);
	}

	@Override
	protected void onResume() {
		// Each return to the foreground starts a refresh from the first page with maxThid 0.
		getMsgData(ListenerType.onRefresh);
		super.onResume();
	}

	@Override
	protected void initViews() {

		lv_agreemine_list = (AutoListView) findViewById(R.id.lv_agreemine_list);
		ll_agreemine_list = (LinearLayout) findViewById(R.id.ll_agreemine_list);
		ll_agreemine_img = (LinearLayout) findViewById(R.id.ll_agreemine_img);
		iv_agreemine_img_one = (ImageView) findViewById(R.id.iv_agreemine_img_one);
		// These fields are declared lower in the class but assigned here. initEvents calls setText
		// and setOnClickListener on them, so they must be found first.
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);

		// BOTH turns on pull-down refresh and load-more, which the listeners set in initEvents
		// handle.
		lv_agreemine_list.setRefreshMode(ALVRefreshMode.BOTH);
		initHeadView();
	}

	@Override
	protected void initEvents() {
		context = this;
		// 默认首页从0开始取
		maxThid = 0;

		friendDao = new FriendDaoI(context);
		recordNumberDao = new RecordNumberDaoI(context);

		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		aMineAPI = new AboutMineAPI();

		amList = new ArrayList<AboutMine>();

		tv_back.setText("在乎我的");

		// The adapter keeps this list object. getMessge reassigns amList from getResult, so rows
		// appear only while getResult returns this same object.
		adaptar = new AboutMineAdaptar(context, lv_agreemine_list, amList, 2,
				ll_agreemine_img, false);

		lv_agreemine_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// 加载更多
				Log.i("getMsgDataAttention index", "=========");
				getMsgData(ListenerType.onload);
			}

		});
		lv_agreemine_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
				maxThid = 0;
				getMsgData(ListenerType.onRefresh);

			}
		});
		lv_agreemine_list.onRefresh();
		lv_agreemine_list.setAdapter(adaptar);

		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);

	}

	private Button btn_back;
	private TextView tv_back;
	private View handView;

	private View v_seven, v_two;

	/**
	 * Adds a header row that shows the plain divider v_seven and hides the translucent divider
	 * v_two.
	 */
	private void initHeadView() {
		handView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		lv_agreemine_list.addHeaderView(handView);
		v_seven = handView.findViewById(R.id.v_seven);// 分割线7没带灰色跟进条
		v_two = handView.findViewById(R.id.v_two);// 分割线2带灰色透视
		v_seven.setVisibility(View.VISIBLE);
		v_two.setVisibility(View.GONE);

	}

	/**
	 * @Description: 请求网络加载数据
	 * 
	 */
	private void getMsgData(final ListenerType listenerType) {
		// This reset also covers the onResume call, which bypasses the refresh listener.
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		}

		// 页码
		int pageID = lv_agreemine_list.pageID.getPageID(listenerType);
		String textParams = apItxtParams.getTextParam1035(2, maxThid, pageID);

		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(final int requestid,
					final String method, final Object value) {
				// Results with any other request id are ignored.
				if (requestid == 0) {
					lv_agreemine_list.completeRefresh(true);
					getMessge(listenerType, value);
				}

			}

			@Override
			public void OnHttpError(int resultCode, String sreverDateTime,
					Object value) {
				// On failure, the whole list is hidden and the icn_poto placeholder is shown, even
				// if rows were already loaded.
				lv_agreemine_list.completeRefresh(false);
				ll_agreemine_list.setVisibility(View.GONE);
				ll_agreemine_img.setVisibility(View.VISIBLE);
				Bitmap bmt_one = ImageUtil.readBitmap(context,
						R.drawable.icn_poto);
				iv_agreemine_img_one.setImageBitmap(bmt_one);
			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String sreverDateTime,
					Object value) {
				// Cached data is shown here without calling completeRefresh, unlike the
				// offline-cache case.
				getMessge(listenerType, value);

			}

			@Override
			public void OnHttpOfflineCache(int resultCode,
					String sreverDateTime, Object value) {
				lv_agreemine_list.completeRefresh(true);
				getMessge(listenerType, value);
			}
		});

	}

	/**
	 * @Description: 获取后台返回数据
	 */

	public void getMessge(ListenerType listenerType, Object Obj) {
		// A null result leaves the list, maxThid and visibility unchanged.
		if (Obj != null) {
			// Every non-null result zeroes the "good" count, even on a load-more page.
			clearGoodDB();
			maxThid = http_Post.getValueByKey(Obj, "max");
			// A refresh replaces the rows; a load-more adds to them.
			if (listenerType.equals(ListenerType.onRefresh)) {
				amList.clear();
			}
			amList = aMineAPI.getResult(amList, Obj);

			// If nothing is left after merging, the empty-state image icn_zaihu is shown instead
			// of the list.
			if (amList.size() == 0) {
				ll_agreemine_list.setVisibility(View.GONE);
				ll_agreemine_img.setVisibility(View.VISIBLE);
				Bitmap bmt_one = ImageUtil.readBitmap(context,
						R.drawable.icn_zaihu);
				iv_agreemine_img_one.setImageBitmap(bmt_one);
			} else {
				ll_agreemine_list.setVisibility(View.VISIBLE);
				ll_agreemine_img.setVisibility(View.GONE);
			}
			// This passes the total accumulated count, not the size of the latest page. For
			// example, after two loads of 10 rows it passes 20.
			lv_agreemine_list.setPageSize(amList.size());
			adaptar.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * @Description: (清零在乎我的赞数据)
	 */
	private void clearGoodDB() {
		// Writes 0 to the "good" record for the logged-in user's uid.
		recordNumberDao.updateNumberByType("good", BaseApp.userBaseInfos.uid,
				0);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

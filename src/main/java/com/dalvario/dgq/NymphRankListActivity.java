/*
 * Shows three swipeable lists in a ViewPager, and the "sex" extra chooses both the tab labels and
 * which request builder each tab uses. Tabs one and two share getData and doRefreshUI with
 * NymphListAdapater instances and the lists passed to them, while tab three uses getHonyData and
 * doHonyRefreshUI with DearAdapter and the msgData3 field. Each list starts its own refresh during
 * setup. Responses arrive through HttpPostWithCacheListener callbacks, which may deliver cached as
 * well as live data. A pull-down refresh replaces a list's rows and a load appends to them.
 * onResume redraws the first two lists according to shared-preference flags and a data-table
 * entry.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.DearAdapter;
import com.dalvario.dgq.adapter.NymphListAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NumphyListAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class NymphRankListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate before initViews, which needs it for the layout inflater.
	 */
	private Context context;

	private Button btn_back;
	private TextView tv_back;
	private TextView tv_topic;

	private TextView tv_vpTab1;
	private TextView tv_vpTab2;
	private TextView tv_vpTab3;

	private ImageView iv_nymph_cursor;
	private ImageView iv_nymph_cursor1;
	private ImageView iv_nymph_cursor2;// 动画图片

	/**
	 * qi, isUpLoder, sex and fsid are read from the intent in initEvents and passed to the
	 * adapters and request builders.
	 */
	private int qi; // 帖子类型
	private boolean isUpLoder;// 是否是上传过美图的
	private ViewPager viewPager;
	private List<View> views;
	private View view1, view2, view3;
	int sex;// 是否显示男神还是女神
	/**
	 * The initial 1 is overwritten in initEvents, where a missing extra gives 0.
	 */
	int fsid = 1;// 版块

	/**
	 * Each list belongs to one adapter and is cleared and refilled by the refresh handlers.
	 */
	private ArrayList<NumyphOrMangodInfo> msgData1;// 女神 OR 男神
	private ArrayList<NumyphOrMangodInfo> msgData2;// 佳人 OR 美男
	private ArrayList<NumyphOrMangodInfo> msgData3;// 甜心 OR 暖男

	private AutoListView autoListView1, autoListView2, autoListView3;

	private NymphListAdapater adapater1;
	private NymphListAdapater adapater2;
	private DearAdapter adapater3;

	private NumphyListAPI numphyApi;
	public Http_Post http_Post;
	public APItxtParams apItxtParams;

	private String title;
	private int post;
	private int currIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_nymph_rank_list);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_topic = (TextView) findViewById(R.id.tv_topic);

		tv_vpTab1 = (TextView) findViewById(R.id.tv_nymph_list_nymph);
		tv_vpTab2 = (TextView) findViewById(R.id.tv_nymph_list_tries);
		tv_vpTab3 = (TextView) findViewById(R.id.tv_nymph_list_honey);
		iv_nymph_cursor = (ImageView) findViewById(R.id.iv_nymph_cursor);
		iv_nymph_cursor1 = (ImageView) findViewById(R.id.iv_nymph_cursor1);
		iv_nymph_cursor2 = (ImageView) findViewById(R.id.iv_nymph_cursor2);

		viewPager = (ViewPager) findViewById(R.id.vp_nymph_list);
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The three pages inflate the same layout, so each list is found by the same id inside its
		// own page view.
		view1 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		view2 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		view3 = inflater.inflate(R.layout.dgq_nymph_list_view, null);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		autoListView1 = (AutoListView) view1.findViewById(R.id.pull_nymph_list);
		autoListView2 = (AutoListView) view2.findViewById(R.id.pull_nymph_list);
		autoListView3 = (AutoListView) view3.findViewById(R.id.pull_nymph_list);
		// Must run after viewPager is assigned above, since the tab click listeners keep a
		// reference to it.
		initTextView();

		tv_topic.setText("分享");

	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);

		numphyApi = new NumphyListAPI();
		msgData1 = new ArrayList<NumyphOrMangodInfo>();
		msgData2 = new ArrayList<NumyphOrMangodInfo>();
		msgData3 = new ArrayList<NumyphOrMangodInfo>();

		sex = getIntent().getIntExtra("sex", 0);
		fsid = getIntent().getIntExtra("fsid", 0);
		title = getIntent().getStringExtra("title");
		isUpLoder = getIntent().getBooleanExtra("isUpLoder", false);
		qi = getIntent().getIntExtra("qi", 0);

		tv_back.setText(title);
		// The two list adapters differ only in their data list and in the index 0 or 1 passed to
		// them.
		adapater1 = new NymphListAdapater(context, autoListView1, msgData1,
				sex, 0, isUpLoder, fsid, qi);
		adapater2 = new NymphListAdapater(context, autoListView2, msgData2,
				sex, 1, isUpLoder, fsid, qi);
		// Passes the upload flag from the intent; onResume passes true later if the stored
		// "isupload" value is 1.
		adapater1.getIsMyImage(isUpLoder);
		adapater2.getIsMyImage(isUpLoder);

		adapater3 = new DearAdapter(context, autoListView3, msgData3, sex);

		// Each initTab call starts its list's first request right away.
		initTab1(NymphEnums.nymph);
		initTab2(NymphEnums.tries);
		initTab3(NymphEnums.honey);

		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new BasePagerAdapter(views));
		if (sex == 0) {
			tv_vpTab1.setText("女神");
			tv_vpTab2.setText("佳人");
			tv_vpTab3.setText("甜心");
		} else {
			tv_vpTab1.setText("男神");
			tv_vpTab2.setText("美男");
			tv_vpTab3.setText("暖男");
		}

		TextView[] textViews = { tv_vpTab1, tv_vpTab2, tv_vpTab3 };
		viewPager.setOnPageChangeListener(new MyOnPagerViewListener(textViews));

		btn_back.setOnClickListener(this);
		tv_topic.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Either a stored "ismark" of 1 or a present "NymphAndGodActivityOnResume" entry makes the
		// first two lists redraw; the third list is never touched here.
		int mark = sp.getValue("ismark", 0);
		Object object = BaseApp.getInstance().getDataTable("NymphAndGodActivityOnResume", true);
		post = sp.getValue("post", 0);
		int isupoad = sp.getValue("isupload", 0);
		if (isupoad == 1) {

			adapater1.getIsMyImage(true);
			adapater2.getIsMyImage(true);
			adapater1.notifyDataSetChanged();
			adapater2.notifyDataSetChanged();

		}

		if ((object != null || mark == 1)) {
			adapater1.notifyDataSetChanged();
			adapater2.notifyDataSetChanged();
		}
	}

	private void initTab1(final NymphEnums nymph) {
		// Hides the topic view that initViews labelled; initTab2 hides it again.
		tv_topic.setVisibility(View.GONE);
		autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView1.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData(nymph, ListenerType.onRefresh, autoListView1,
						adapater1, msgData1);

			}
		});
		autoListView1.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getData(nymph, ListenerType.onload, autoListView1, adapater1,
						msgData1);
			}
		});
		// Calls the refresh listener set just above directly, so the first request is issued
		// before the adapter is attached.
		autoListView1.onRefresh();
		autoListView1.setAdapter(adapater1);
	}

	private void initTab2(final NymphEnums tries) {
		tv_topic.setVisibility(View.GONE);
		autoListView2.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView2.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData(tries, ListenerType.onRefresh, autoListView2,
						adapater2, msgData2);
			}
		});
		autoListView2.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getData(tries, ListenerType.onload, autoListView2, adapater2,
						msgData2);
			}
		});
		autoListView2.onRefresh();
		autoListView2.setAdapter(adapater2);
	}

	private void initTab3(final NymphEnums honey) {
		autoListView3.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView3.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getHonyData(honey, ListenerType.onRefresh);// 亲爱的
			}
		});
		autoListView3.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getHonyData(honey, ListenerType.onload);
			}
		});
		autoListView3.onRefresh();
		autoListView3.setAdapter(adapater3);
	}

	/**
	 * @param nymph
	 *            此enum类,作用是用于区分,模块
	 * @param listenerType
	 *            下拉刷新或者上拉刷新
	 * 
	 */
	private void getData(NymphEnums nymph, final ListenerType listenerType,
			final AutoListView autoListView, final NymphListAdapater adapater,
			final List<NumyphOrMangodInfo> msgData) {
		// Stays null for any enum value other than nymph or tries; only those two are passed in.
		String textParams = null;
		if (nymph == NymphEnums.nymph) {
			if (sex == 0) {
				textParams = apItxtParams.getTextParam1112(fsid);// 女神
			} else {
				textParams = apItxtParams.getTextParam1119(fsid);// 男神
			}

		} else if (nymph == NymphEnums.tries) {
			if (sex == 0) {
				textParams = apItxtParams.getTextParam1113(fsid);// 佳人
			} else {
				textParams = apItxtParams.getTextParam1120(fsid);// 美男
			}
		}
		// Clears the stored "post" value before each request; onResume reads it back into post.
		sp.remove("post");
		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// Only status 0 ends the refresh and shows data; any other status leaves the list
				// in its current refresh state.
				if (status == 0) {
					autoListView.completeRefresh(true);
					doRefreshUI(adapater, autoListView, msgData, listenerType,
							resultData);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(false);

			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				// Online cache data is shown without ending the refresh, so the list keeps
				// refreshing until the live result or an error arrives.
				doRefreshUI(adapater, autoListView, msgData, listenerType,
						resultData);
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapater, autoListView, msgData, listenerType,
						resultData);
			}
		});
	}

	protected void doRefreshUI(NymphListAdapater adapater,
			AutoListView autoListView, List<NumyphOrMangodInfo> msgData,
			ListenerType listenerType, Object resultData) {
		// On refresh the list is emptied first so parsed rows replace the old ones; on load they
		// are appended.
		if (listenerType.equals(ListenerType.onRefresh))
			msgData.clear();

		// The reassignment changes only the local variable; the caller's list and the adapter keep
		// the list that was passed in, while setPageSize below reads the returned one.
		msgData = numphyApi.getNumyphListResult(msgData, resultData);

		// Every response updates these adapter-wide values, so each page loaded overwrites what
		// the previous page set.
		String score = http_Post.getJsonObject(resultData, "score");
		String top = http_Post.getJsonObject(resultData, "top");
		String member = http_Post.getJsonObject(resultData, "member");

		int thid = http_Post.getValueByKey(resultData, "thid");
		String pic = http_Post.getJsonObject(resultData, "pic");// 上传照片的图片
		adapater.setMember(member);
		adapater.setScore(score);
		adapater.setTop(top);
		adapater.setThid(thid);
		adapater.setPic(pic);
		// Passes the size of the whole list, not of the latest page; a refresh of 20 rows followed
		// by a load of 20 gives 40.
		autoListView.setPageSize(msgData.size());
		adapater.notifyDataSetChanged();
	}

	/**
	 * @功能描述：获取亲爱的
	 * @param :@param honey
	 * @return void
	 * 
	 */
	protected void getHonyData(final NymphEnums honey,
			final ListenerType listenerType) {
		String textParams;
		// Tab three always uses one of these two builders, so the honey enum passed in does not
		// affect the request.
		if (sex == 0) {
			textParams = apItxtParams.getTextParam1114(fsid);// 甜心
		} else {
			textParams = apItxtParams.getTextParam1121(fsid);// 暖男
		}
		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					autoListView3.completeRefresh(true);
					doHonyRefreshUI(listenerType, resultData);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// A failed request ends the refresh with false and leaves the existing rows in
				// place.
				autoListView3.completeRefresh(false);

			}

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {
				doHonyRefreshUI(listenerType, resultData);
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				autoListView3.completeRefresh(true);
				doHonyRefreshUI(listenerType, resultData);
			}
		});
	}

	protected void doHonyRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh))
			msgData3.clear();

		// Unlike doRefreshUI, this reassigns the field itself, so later calls and the size below
		// use the returned list.
		msgData3 = numphyApi.getDearLisrResult(msgData3, resultData);

		String score = http_Post.getJsonObject(resultData, "score");
		String top = http_Post.getJsonObject(resultData, "top");
		String member = http_Post.getJsonObject(resultData, "member");
		adapater3.setMember(member);
		adapater3.setScore(score);
		adapater3.setTop(top);
		autoListView3.setPageSize(msgData3.size());
		adapater3.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			// Returns result code 723 to the caller; a click on the topic view falls through to
			// default and does nothing.
			setResult(723);
			this.finish();
			break;
		default:
			break;
		}
	}

	public class MyOnPagerViewListener implements ViewPager.OnPageChangeListener {
		/**
		 * These are the same two colors initTextView applies, so the first tab starts out in the
		 * selected color.
		 */
		int color_normal = Color.parseColor("#888888");
		int color_selected = Color.parseColor("#399cff");
		private TextView[] textViews;

		MyOnPagerViewListener(TextView[] textViews) {
			this.textViews = textViews;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// A position above 2 only updates currIndex and leaves the labels and cursors
			// unchanged.
			currIndex = position;
			if (position == 0) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.VISIBLE);
				iv_nymph_cursor1.setVisibility(View.INVISIBLE);
				iv_nymph_cursor2.setVisibility(View.INVISIBLE);
			} else if (position == 1) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.INVISIBLE);
				iv_nymph_cursor1.setVisibility(View.VISIBLE);
				iv_nymph_cursor2.setVisibility(View.INVISIBLE);
			} else if (position == 2) {
				setTextViewColor(position);
				iv_nymph_cursor.setVisibility(View.INVISIBLE);
				iv_nymph_cursor1.setVisibility(View.INVISIBLE);
				iv_nymph_cursor2.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Gives exactly one label the selected color and all the others the normal color.
		 */
		private void setTextViewColor(int idx) {
			for (int i = 0; i < textViews.length; i++) {
				if (i == idx)
					textViews[i].setTextColor(color_selected);
				else
					textViews[i].setTextColor(color_normal);
			}
		}
	}

	private void initTextView() {
		// Each label switches the pager to its own page index, 0 to 2, matching the order of
		// views.
		tv_vpTab1.setOnClickListener(new TitleOnClickListener(0, viewPager));
		tv_vpTab2.setOnClickListener(new TitleOnClickListener(1, viewPager));
		tv_vpTab3.setOnClickListener(new TitleOnClickListener(2, viewPager));
		tv_vpTab1.setTextColor(Color.parseColor("#399cff"));
		tv_vpTab2.setTextColor(Color.parseColor("#888888"));
		tv_vpTab3.setTextColor(Color.parseColor("#888888"));
	}

	@Override
	protected void onDestroy() {
		// Replaces the content with an empty layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

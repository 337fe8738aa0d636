/*
 * Shows the user's wages screen: a header with nickname, avatar and coin balance, above a
 * ViewPager of list pages. onResume fills the header from BaseApp.userBaseInfos, or swaps it for a
 * login prompt when the user is logged out. The deploy setting dgq_exchange_mall_old is read once
 * in initViews and forced to 2 or 3. It decides whether the pager holds three pages (exchange mall
 * grid, wage detail list, exchange record list) or only the last two, and mall views and listeners
 * are used only when it is 3. Each page loads through http_Post.doPostWithCache, whose callbacks
 * hand the response to doRefreshUI or getdata; these parse it with MallAPI into the list the
 * adapter was built with, then notify that adapter.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.ChangeRecordsAdapter;
import com.dalvario.dgq.adapter.CircleListAdapter;
import com.dalvario.dgq.adapter.ExchangeMallAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.entity.ExchangeMallRecord;
import com.dalvario.dgq.entity.WagesDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.integral.MineCoinCentActivity;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.PullToRefreshView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the back, login and gold views, plus pull-to-refresh callbacks. The pull
 * callbacks are registered on main_pull_refresh_view in initEvents only in the three-page layout.
 */
public class MineMyCircleActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	// 我的工钱
	private Button btn_back;
	private TextView tv_back;
	private TextView tv_nickname;
	private TextView tv_mine_feel;
	private ImageView sex_icon;
	private RoundImageView iv_setmain_header;

	private TextView tv_vpTab1;
	private TextView tv_vpTab2;
	private TextView tv_vpTab3;
	private ViewPager vp_mine_my_circle;// 页卡内容
	private List<View> views;// Tab页面列表
	private View view1, view2, view3;// 各个页卡
	private PullToRefreshView main_pull_refresh_view;
	private GridView gv_mine_my_circle_one;
	private AutoListView alv_mine_my_circle_two;// 工钱明细
	private AutoListView alv_mine_my_circle_three;// 兑换记录

	private int offset = 0;// 动画图片偏移量
	/**
	 * Pager position last passed to onPageSelected; it is the start point of the next tab slide
	 * animation.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	private RelativeLayout rl_include_mine_top_2;
	private RelativeLayout rl_include_mine_top_3;
	private LinearLayout head;
	private Button btn_include_mine_top_gold;
	private TextView tv_include_mine_top_gold;
	private ImageView inner_icon;
	private LinearLayout ll_login_no;
	private BaseDeployInfo deployInfo;

	/**
	 * Page layout switch from deploy config, normalized in initViews to 2 (wage and record pages)
	 * or 3 (mall page first). onResume, initEvents and setPagerListener reach mall views only when
	 * it is 3, because initView1 finds them only then.
	 */
	private int exchange_mall_old;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_my_circle);

		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the mall grid
		// gets its adapter and first data here rather than in initEvents.
		if (exchange_mall_old == 3)
			initExchangeMall();
		// Reads the shared login state on each resume, so the header updates after returning from
		// LoginActivity.
		if (BaseApp.userBaseInfos.isLogin) {// 登陆
			tv_nickname.setVisibility(View.VISIBLE);
			rl_include_mine_top_3.setVisibility(View.VISIBLE);
			ll_login_no.setVisibility(View.GONE);
			iv_setmain_header.setVisibility(View.VISIBLE);
			setHeadImage();
			setSexImage();
			setHeadImage();
			// Appending to a StringBuilder yields a String whatever the field's type, so setText
			// always receives text.
			tv_nickname.setText(new StringBuilder().append(
					BaseApp.userBaseInfos.nickname).toString());
			tv_include_mine_top_gold.setText(new StringBuilder().append(
					BaseApp.userBaseInfos.money).toString());
		} else {// 未登陆
			tv_nickname.setVisibility(View.GONE);
			rl_include_mine_top_3.setVisibility(View.GONE);
			ll_login_no.setVisibility(View.VISIBLE);
			iv_setmain_header.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initViews() {
		// 我的工钱
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("我的工钱");
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		iv_setmain_header = (RoundImageView) findViewById(R.id.iv_setmain_header);
		sex_icon = (ImageView) findViewById(R.id.sex_icon);
		tv_mine_feel = (TextView) findViewById(R.id.tv_mine_feel);
		tv_include_mine_top_gold = (TextView) findViewById(R.id.tv_include_mine_top_gold);
		inner_icon = (ImageView) findViewById(R.id.inner_icon);
		rl_include_mine_top_2 = (RelativeLayout) findViewById(R.id.rl_include_mine_top_2);
		rl_include_mine_top_3 = (RelativeLayout) findViewById(R.id.rl_include_mine_top_3);
		btn_include_mine_top_gold = (Button) findViewById(R.id.btn_include_mine_top_gold);
		tv_mine_feel.setVisibility(View.GONE);
		sex_icon.setVisibility(View.GONE);
		tv_vpTab1 = (TextView) findViewById(R.id.tv_vpTab1);
		tv_vpTab2 = (TextView) findViewById(R.id.tv_vpTab2);
		tv_vpTab3 = (TextView) findViewById(R.id.tv_vpTab3);
		vp_mine_my_circle = (ViewPager) findViewById(R.id.vp_mine_my_circle);

		ll_login_no = (LinearLayout) findViewById(R.id.ll_login_no);
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.dgq_mine_my_circle_one, null);
		view2 = inflater.inflate(R.layout.dgq_mine_my_circle_two, null);
		view3 = inflater.inflate(R.layout.dgq_mine_my_circle_three, null);

		views = new ArrayList<View>();

		// The deploy info is read here, before any page is built, because its
		// dgq_exchange_mall_old picks the layout.
		deployInfo = BaseDeployAPI.getInstance().getDeployInfo(true);
		exchange_mall_old = deployInfo.dgq_exchange_mall_old;

		// Any value other than 2 or 3 falls back to 2; for example 0 or 5 gives the two-page
		// layout without the mall.
		if (!(exchange_mall_old == 2 || exchange_mall_old == 3))
			exchange_mall_old = 2;
		// The order of adds fixes the pager positions: with three pages, 0 is the mall, 1 wages
		// and 2 records; with two pages, 0 is wages and 1 records. initView1 runs only in this
		// branch, so gv_mine_my_circle_one and main_pull_refresh_view stay null in the two-page
		// layout.
		if (exchange_mall_old == 3) {
			tv_vpTab1.setVisibility(View.VISIBLE);
			views.add(view1);
			views.add(view2);
			views.add(view3);
			initView1();
			initView2();
			initView3();
		} else {
			tv_vpTab1.setVisibility(View.GONE);
			views.add(view2);
			views.add(view3);
			initView2();
			initView3();
		}

	}

	private void initView1() {
		// Looked up inside the inflated page rather than the activity layout, because each page is
		// inflated on its own with no parent.
		main_pull_refresh_view = (PullToRefreshView) view1
				.findViewById(R.id.main_pull_refresh_view);
		gv_mine_my_circle_one = (GridView) view1
				.findViewById(R.id.gv_mine_my_circle_one);

	}

	private void initView2() {
		alv_mine_my_circle_two = (AutoListView) view2
				.findViewById(R.id.alv_mine_my_circle_two);
	}

	private void initView3() {
		alv_mine_my_circle_three = (AutoListView) view3
				.findViewById(R.id.alv_mine_my_circle_three);
	}

	/**
	 * Parser used by both doRefreshUI overloads and by getdata; initEvents creates it before any
	 * load starts.
	 */
	private MallAPI mallAPI;
	private CircleListAdapter circleListAdapter;// 工钱明细适配器
	/**
	 * The same instance is handed to circleListAdapter, and doRefreshUI clears it in place, so the
	 * adapter keeps seeing the list it was built with.
	 */
	List<WagesDetail> wagesDetails;// 工钱明细集合

	private ChangeRecordsAdapter changeRecordsAdapter;
	List<ExchangeMallRecord> exchangeMallRecords;

	private ExchangeMallAdapter exchangeMallAdapter;
	List<ExchangeMall> exchangeMalls;

	@Override
	protected void initEvents() {
		// The parser and the three lists are created before initCircleList and ChangeRecords,
		// which pass these lists to their adapters and start their first loads.
		mallAPI = new MallAPI();
		inner_icon.setVisibility(View.GONE);
		rl_include_mine_top_2.setVisibility(View.GONE);
		btn_include_mine_top_gold.setVisibility(View.VISIBLE);
		wagesDetails = new ArrayList<WagesDetail>();
		exchangeMalls = new ArrayList<ExchangeMall>();
		exchangeMallRecords = new ArrayList<ExchangeMallRecord>();

		initCircleList();
		ChangeRecords();
		setPagerListener();
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);

		// The pull view exists only when the mall page was inflated and looked up.
		if (exchange_mall_old == 3) {
			main_pull_refresh_view.setOnHeaderRefreshListener(this);
			main_pull_refresh_view.setOnFooterRefreshListener(this);
		}

		btn_include_mine_top_gold.setOnClickListener(this);
		ll_login_no.setOnClickListener(this);
	}

	/**
	 * 兑换商城
	 */
	private void initExchangeMall() {

		// execute returns at once and onPostExecute is posted to the main thread, so getData runs
		// only after this method has assigned exchangeMallAdapter below.
		new GetDataTask().execute();
		exchangeMallAdapter = new ExchangeMallAdapter(context, exchangeMalls,
				mScreenWidth);
		gv_mine_my_circle_one.setAdapter(exchangeMallAdapter);
		gv_mine_my_circle_one
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent intent = new Intent();
						intent.setClass(MineMyCircleActivity.this,
								MineCoinCentActivity.class);
						// position indexes exchangeMalls, the list behind the grid; the item's
						// goods_id is passed to MineCoinCentActivity as the goodsid extra.
						intent.putExtra("goodsid", exchangeMalls.get(position).goods_id);
						startActivity(intent);

					}
				});

	}

	/**
	 * 工钱明细
	 */
	private void initCircleList() {

		circleListAdapter = new CircleListAdapter(context, wagesDetails);
		// HEAD mode gives the wage list pull-down refresh only, so getMsgData is reached with
		// onRefresh.
		alv_mine_my_circle_two.setRefreshMode(ALVRefreshMode.HEAD);
		alv_mine_my_circle_two.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(circleListAdapter, alv_mine_my_circle_two,
						wagesDetails, ListenerType.onRefresh);
			}
		});
		// Fires the listener above to request the first page; the adapter is attached right after.
		alv_mine_my_circle_two.onRefresh();
		alv_mine_my_circle_two.setAdapter(circleListAdapter);
	}

	/**
	 * 数据加载方法 获取更多
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param msgData
	 * @param listenerType
	 */
	private void getMsgData(final CircleListAdapter adapter,
			final AutoListView autoListView, final List<WagesDetail> msgData,
			final ListenerType listenerType) {
		// 获取maxthId
		int getMaxThid;
		// A refresh resets the max id to 0; otherwise the list's stored max id is used, which
		// doRefreshUI saved from the last response's max key. Here the value is only logged, and
		// the request is built from the page id alone.
		if (listenerType == ListenerType.onRefresh)
			getMaxThid = 0;
		else
			getMaxThid = autoListView.getMaxID();
		// The page id comes from the list view's page tracker for this listener type.
		int getPageID = autoListView.pageID.getPageID(listenerType);
		Log.i("getMaxThid:", getMaxThid + ",pageID:" + getPageID);

		// 获取数据
		String Txtdata = apItxtParams.getTextParam1045(getPageID);

		// A live result or an offline-cache result closes the refresh indicator as success and
		// rebuilds the rows. Online-cache data rebuilds the rows but leaves the indicator open
		// until the live result or an error arrives. An error closes it as failed and keeps the
		// current rows.
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}

			@Override
			public void OnHttpError(int errorCode, String errorMsg,
					Object errorData) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String resultMsg,
					Object resultData) {
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}
		});
	}

	/**
	 * On refresh the list is cleared before parsing, so the response replaces the rows; other
	 * listener types keep the existing rows. getDetail receives the same list the adapter shows,
	 * and the size of the list it returns is stored as the view's page size.
	 */
	private void doRefreshUI(CircleListAdapter adapter,
			AutoListView autoListView, List<WagesDetail> msgData,
			ListenerType listenerType, Object resultData) {
		// 保存maxthid
		int imax = http_Post.getValueByKey(resultData, "max");
		autoListView.setMaxID(imax);
		if (listenerType.equals(ListenerType.onRefresh)) {
			msgData.clear();
		}
		// 数据刷新
		autoListView.setPageSize(mallAPI.getDetail(msgData, resultData).size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * The record page allows both pull-down and load-more; both listeners call the record overload
	 * of getMsgData with ListenerType.onRefresh.
	 */
	private void ChangeRecords() {

		changeRecordsAdapter = new ChangeRecordsAdapter(context,
				exchangeMallRecords);
		alv_mine_my_circle_three.setRefreshMode(ALVRefreshMode.BOTH);
		alv_mine_my_circle_three.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getMsgData(changeRecordsAdapter, alv_mine_my_circle_three,
						exchangeMallRecords, ListenerType.onRefresh);
			}
		});
		alv_mine_my_circle_three.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getMsgData(changeRecordsAdapter, alv_mine_my_circle_three,
						exchangeMallRecords, ListenerType.onRefresh);

			}
		});
		// Starts the first load before the adapter is attached, the same order as initCircleList.
		alv_mine_my_circle_three.onRefresh();
		alv_mine_my_circle_three.setAdapter(changeRecordsAdapter);
	}

	/**
	 * 数据加载方法 获取更多
	 * 
	 * @param adapter
	 * @param autoListView
	 * @param msgData
	 * @param listenerType
	 */
	private void getMsgData(final ChangeRecordsAdapter adapter,
			final AutoListView autoListView,
			final List<ExchangeMallRecord> msgData,
			final ListenerType listenerType) {
		// 始终请求第一页
		int getPageID = 1;
		// 获取数据
		String Txtdata = apItxtParams.getTextParam1051(getPageID);

		// Same callback handling as the wage overload. Java picks this overload from the
		// ChangeRecordsAdapter and List<ExchangeMallRecord> argument types.
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}

			@Override
			public void OnHttpError(int errorCode, String errorMsg,
					Object errorData) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String resultMsg,
					Object resultData) {
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String resultMsg,
					Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, msgData, listenerType,
						resultData);
			}
		});
	}

	/**
	 * Mirrors the wage doRefreshUI but parses with getExchangeMallRecord. Because every request
	 * asks for page 1 with onRefresh, each response clears and replaces the rows.
	 */
	private void doRefreshUI(ChangeRecordsAdapter adapter,
			AutoListView autoListView, List<ExchangeMallRecord> msgData,
			ListenerType listenerType, Object resultData) {
		// 保存maxthid
		int imax = http_Post.getValueByKey(resultData, "max");
		autoListView.setMaxID(imax);
		if (listenerType.equals(ListenerType.onRefresh)) {
			msgData.clear();
		}
		// 数据刷新
		autoListView.setPageSize(mallAPI.getExchangeMallRecord(msgData,
				resultData).size());
		adapter.notifyDataSetChanged();
	}

	private void setHeadImage() {
		// A non-empty avatar URL is handed to ImageLoader. A null or empty one falls back to a
		// default head drawable chosen from the sex value.
		if(BaseApp.userBaseInfos.avatar!=null&&!BaseApp.userBaseInfos.avatar.equals(""))
			ImageLoader.getInstance().displayImage(BaseApp.userBaseInfos.avatar, iv_setmain_header);
		else
			iv_setmain_header.setImageResource(SexImageViewUtil.getSexDrawHead(BaseApp.userBaseInfos.sex));
		
	}

	private void setSexImage() {
		// sex 1 selects the man icon; every other value, including 0, selects the women icon.
		if (BaseApp.userBaseInfos.sex == 1) {
			sex_icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icn_man));
		} else {
			sex_icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icn_women));
		}
	}

	private void setPagerListener() {
		int color_normal = context.getResources().getColor(
				R.color.dgq_color_666666);
		int color_selected = context.getResources().getColor(R.color.dgq_white);
		int drawable_normal = R.drawable.dgq_canvas_rectangle_bg_white_3;
		int drawable_selected = R.drawable.dgq_canvas_rectangle_bg_yellow;
		tv_vpTab1.setText("兑换商城");
		tv_vpTab2.setText("工钱明细");
		tv_vpTab3.setText("兑换记录");

		// The first visible tab starts highlighted to match setCurrentItem(0) below. Each
		// TitleOnClickListener gets the pager position of its page, so in the two-page layout
		// tv_vpTab2 maps to 0 and tv_vpTab3 to 1.
		if (exchange_mall_old == 3) {
			tv_vpTab1.setTextColor(color_selected);
			tv_vpTab2.setTextColor(color_normal);
			tv_vpTab3.setTextColor(color_normal);
			tv_vpTab1.setBackgroundResource(drawable_selected);
			tv_vpTab2.setBackgroundResource(drawable_normal);
			tv_vpTab3.setBackgroundResource(drawable_normal);
			tv_vpTab1.setOnClickListener(new TitleOnClickListener(0,
					vp_mine_my_circle));
			tv_vpTab2.setOnClickListener(new TitleOnClickListener(1,
					vp_mine_my_circle));
			tv_vpTab3.setOnClickListener(new TitleOnClickListener(2,
					vp_mine_my_circle));
		} else {
			tv_vpTab2.setTextColor(color_selected);
			tv_vpTab3.setTextColor(color_normal);
			tv_vpTab2.setBackgroundResource(drawable_selected);
			tv_vpTab3.setBackgroundResource(drawable_normal);
			tv_vpTab2.setOnClickListener(new TitleOnClickListener(0,
					vp_mine_my_circle));
			tv_vpTab3.setOnClickListener(new TitleOnClickListener(1,
					vp_mine_my_circle));
		}

		// The adapter serves the views list built in initViews, so the pager has 2 or 3 pages.
		BasePagerAdapter basePagerAdapter = new BasePagerAdapter(views);
		vp_mine_my_circle.setAdapter(basePagerAdapter);
		vp_mine_my_circle.setCurrentItem(0);

		vp_mine_my_circle.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/** 页卡切换监听 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These initializers run when setPagerListener constructs the listener, after initViews
		 * has fixed exchange_mall_old. one and two are therefore computed once, from offset, bmpW
		 * and the final page count.
		 */
		int drawable_normal = R.drawable.dgq_canvas_rectangle_bg_white_3;
		int color_normal = context.getResources().getColor(
				R.color.dgq_color_888888);
		int drawable_selected = R.drawable.dgq_canvas_rectangle_bg_yellow;
		int color_selected = context.getResources().getColor(R.color.dgq_white);
		int one = offset * exchange_mall_old + bmpW;
		int two = one * exchange_mall_old;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// arg0 is a pager position, so its tab depends on the layout. With three pages, 0, 1
			// and 2 are tv_vpTab1 to tv_vpTab3; with two pages, 0 is tv_vpTab2 and 1 is tv_vpTab3.
			// Case 2 arises only with three pages, because the adapter holds just the views list.
			switch (arg0) {
			case 0:

				if (exchange_mall_old == 3) {
					tv_vpTab1.setTextColor(color_selected);
					tv_vpTab2.setTextColor(color_normal);
					tv_vpTab3.setTextColor(color_normal);
					tv_vpTab1.setBackgroundResource(drawable_selected);
					tv_vpTab2.setBackgroundResource(drawable_normal);
				} else {
					tv_vpTab2.setTextColor(color_selected);
					tv_vpTab3.setTextColor(color_normal);
					tv_vpTab2.setBackgroundResource(drawable_selected);
				}
				tv_vpTab3.setBackgroundResource(drawable_normal);
				break;
			case 1:
				if (exchange_mall_old == 3) {
					tv_vpTab1.setTextColor(color_normal);
					tv_vpTab2.setTextColor(color_selected);
					tv_vpTab3.setTextColor(color_normal);
					tv_vpTab1.setBackgroundResource(drawable_normal);
					tv_vpTab2.setBackgroundResource(drawable_selected);
					tv_vpTab3.setBackgroundResource(drawable_normal);
				} else {
					tv_vpTab2.setTextColor(color_normal);
					tv_vpTab3.setTextColor(color_selected);
					tv_vpTab2.setBackgroundResource(drawable_normal);
					tv_vpTab3.setBackgroundResource(drawable_selected);

				}
				break;
			case 2:
				if (exchange_mall_old == 3) {
					tv_vpTab1.setTextColor(color_normal);
					tv_vpTab2.setTextColor(color_normal);
					tv_vpTab3.setTextColor(color_selected);
					tv_vpTab1.setBackgroundResource(drawable_normal);
					tv_vpTab2.setBackgroundResource(drawable_normal);
					tv_vpTab3.setBackgroundResource(drawable_selected);
				}
				break;
			}
			// The slide runs from one times the old position to one times the new one; for
			// example, going from page 0 to page 2 moves from 0 to 2*one. currIndex is updated
			// afterward, so the next selection starts from this page.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
		}
	}

	@Override
	public void onClick(View v) {
		// btn_back and tv_back fall through to the same finish. The gold button opens
		// MineQuestRewardActivity only when the user is logged in, and LoginActivity otherwise.
		switch (v.getId()) {
		// 我的工钱
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.ll_login_no:
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_include_mine_top_gold:
			Intent intent2 = new Intent();
			if (BaseApp.userBaseInfos.isLogin) {
				intent2.setClass(this, MineQuestRewardActivity.class);
				startActivity(intent2);
			} else {
				intent2.setClass(this, LoginActivity.class);
				startActivity(intent2);
			}
			break;

		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer and header pulls both wait 1000 ms, posted on the pull view, then reload mall
		// page 1 through GetDataTask.
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				new GetDataTask().execute();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 刷新数据
				new GetDataTask().execute();
			}
		}, 1000);
	}

	/**
	 * Does no background work; its only effect is that getData runs from onPostExecute on the main
	 * thread, after the code that started it has returned.
	 */
	private class GetDataTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getData();
		}
	}

	private void getData() {
		// 获取数据
		String Txtdata = apItxtParams.getTextParam1048(1);
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String resultMsg,
					Object resultData) {
				getdata(resultData);
			}

			@Override
			public void OnHttpError(int errorCode, String errorMsg,
					Object errorData) {

			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String resultMsg,
					Object resultData) {
				getdata(resultData);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String resultMsg,
					Object resultData) {
				getdata(resultData);
			}
		});

	}

	private void getdata(Object resultData) {
		// Clears the list, then stores the list returned by getExchangeMall back into
		// exchangeMalls before notifying. The pull header is closed only in the three-page layout,
		// where main_pull_refresh_view exists.
		exchangeMalls.clear();
		// 获取兑换商城数据
		exchangeMalls = mallAPI.getExchangeMall(exchangeMalls, resultData);
		exchangeMallAdapter.notifyDataSetChanged();
		if (exchange_mall_old == 3)
			main_pull_refresh_view.onHeaderRefreshComplete();
	}

	@Override
	protected void onDestroy() {
		// Replaces the content with dgq_null_act before the base teardown, which removes this
		// screen's view tree from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

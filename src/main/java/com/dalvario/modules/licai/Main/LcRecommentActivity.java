/*
 * Shows the wealth-management home screen: a pull-to-refresh list whose header holds a banner
 * carousel, the user's total assets and earnings, and one featured product. initViews looks up
 * every view, and initData then sizes the banner, attaches the header and adapter, and wires a
 * refresh listener that asks the RecommentPresenter for earnings and projects. The presenter
 * answers through the LcRecommentView callbacks (setTopicList, showEarnings, showProjects,
 * showBanner, showError), which fill the views. Static state in BaseApp, LicaiConstants and
 * MineFragment carries the login redirect target, the refresh flag and the red dot between
 * screens. initData uses fields that only initViews sets, so initViews must run first.
 */
package com.dalvario.modules.licai.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.config.ProductIds;
import com.dalvario.modules.licai.Main.Model.MainWyPrj;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.adapter.RecommentAdapter;
import com.dalvario.modules.licai.Main.presenter.RecommentPresenter;
import com.dalvario.modules.licai.Main.view.LcRecommentView;
import com.dalvario.modules.licai.lcComments.CommentsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:理财页
 */
public class LcRecommentActivity extends CustomBaseActivity implements
		View.OnClickListener, LcRecommentView {
	private FrameLayout backLayout; // 返回
	private ImageView rightImage;
	private RelativeLayout goMineLayout;// 我的赚钱
	private RiseNumberTextView capitalText;// 总资产
	private TextView earningText;// 总收益
	private TextView annualYieldText; // 年化收益率
	private Button newOrderButton;
	private TextView productNameText; // 产品名称
	private TextView titleText;
	LinearLayout newOrderLayout; // 计划 计划利率view
	private ConvenientBanner banner;// 轮播
	Context context;

	private boolean isResumed = false;
	Activity activity = null;
	private List<TopicDetail> topicDetails;
	private ImageView topImage; // 单图view
	private View headerView; // 头部view
	View recommHeadView; // 左右布局
	private View dotView; // 红点
	/**
	 * True while the screen may still build its carousel. A multi-image banner clears it so later
	 * showBanner calls are ignored, and onPause sets it back so the carousel is rebuilt after the
	 * screen returns.
	 */
	private boolean bannerPending = true; // 是否需要轮播
	/**
	 * Page holder for ConvenientBanner. createView makes one stretched ImageView per page, and
	 * UpdateUI loads that page's image URL into it. The data is cast to TopicDetail, so every page
	 * item must be a TopicDetail.
	 */
	public final class BannerHolder implements Holder {
		private ImageView imageView;
		@Override
		public final View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}
		@Override
		public final void UpdateUI(Context context, int position, Object data) {
			TopicDetail item = (TopicDetail) data;
			ImageLoader.getInstance().displayImage(
				item.image, imageView, ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
		}
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_lc_recomment;
	}

	AutoListView listView;
	/**
	 * The adapter is given this same list instance. setTopicList and appendTopicList therefore
	 * change it in place instead of replacing it, and the adapter sees the change once
	 * notifyDataSetChanged runs.
	 */
	private List<JjbTopicEntity> topicList = new ArrayList<JjbTopicEntity>();
	private RecommentAdapter adapter;
	RecommentPresenter presenter;

	@Override
	protected final void initViews() {
		isResumed = true;
		context = LcRecommentActivity.this; // 上下文
		activity = LcRecommentActivity.this; // 上下文
		// The header is inflated with no parent and added to the list later in initData. Views
		// inside it are found through headerView, while the title, back button, dot and list are
		// found in the activity layout.
		headerView = LayoutInflater.from(activity).inflate(
				R.layout.lc_main_fragment_recomment_head, null); // 头部布局
		banner = (ConvenientBanner) headerView
				.findViewById(R.id.image_slide_show_lc); // 轮播布局
		listView = (AutoListView) findViewById(R.id.al_lr_project); // 自动上拉布局
		goMineLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_main_gomine); // 跳转我的赚钱Layout
		titleText = (TextView) findViewById(R.id.tv_center_txt); // 标题
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back); // 返回
		rightImage = (ImageView) findViewById(R.id.iv_right_image); // 消息
		dotView = findViewById(R.id.view_main_dot); // 红点
		capitalText = (RiseNumberTextView) headerView.findViewById(R.id.tv_recom_capital); // 总资产
		earningText = (TextView) headerView.findViewById(R.id.tv_recom_earning); // 总收益
		annualYieldText = (TextView) headerView.findViewById(R.id.tv_recom_annual_yield); // 年化收益率
		newOrderButton = (Button) headerView
				.findViewById(R.id.btn_recomm_right_newOrder); // 立即预定
		productNameText = (TextView) headerView
				.findViewById(R.id.tv_finince_productName); // 产品名称
		newOrderLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_recom_neworder_main); // 立即预定Layout
		recommHeadView = headerView
				.findViewById(R.id.view_recomm_head_view); // 左右布局
		topImage = (ImageView) headerView.findViewById(R.id.image_onetop); //轮播单个图片
	}

	@Override
	protected final void initData() {
		// Banner设置宽高
		int height = screenWidth * 282 / 720 - 12;
		// The banner keeps a 282:720 height-to-width ratio minus a small offset, using integer
		// division. Width 720 gives 270-12=258. Width 480 gives 188-8=180, and width 320 gives
		// 125-5=120, because 125.33 is truncated.
		if(screenWidth==480){
			height = screenWidth * 282 / 720 - 8; 
		}
		if(screenWidth==320){
			height = screenWidth * 282/ 720 - 5; 
		}
		
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(screenWidth,height);
		banner.setLayoutParams(cParams);
		titleText.setText("理财赚钱");
		rightImage.setVisibility(View.VISIBLE);
		updateDotView();
		MobclickAgent.onEvent(context, "lc_shouye");
		// The presenter must exist before the refresh listener below can call it. initData itself
		// makes no presenter call, so the first data load depends on the list's refresh.
		presenter = new RecommentPresenter(this, this);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
		// The product area stays hidden until showProjects receives at least one project, or until
		// onResume shows it on a needed refresh.
		newOrderLayout.setVisibility(View.GONE); // 立即预定Layout
		recommHeadView.setVisibility(View.GONE); // 左右布局
		listView.addHeaderView(headerView); //添加头部View
		if (BaseApp.licaiInfo.hideLcProduct) {
			newOrderLayout.setVisibility(View.GONE); // 立即预定Layout
			recommHeadView.setVisibility(View.GONE); // 左右布局
		}
		adapter = new RecommentAdapter(context, topicList, activity);
		listView.setAdapter(adapter);
		// Each pull-down reloads both earnings and projects, and their callbacks update the header
		// independently.
		listView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {  // 下拉刷新
				presenter.loadEarnings();
				presenter.loadProjects();
			}
		});
		listView.startRefresh(); // 加载动画
		backLayout.setOnClickListener(this);
		goMineLayout.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		newOrderLayout.setOnClickListener(this);
		newOrderButton.setOnClickListener(this);
		
	}
	/**
	 * 根据未读消息数显示或隐藏红点
	 */
	private void updateDotView() {
		// A zero count hides both this screen's dot and the static dot in MineFragment, and any
		// other count shows both. MineFragment.lcDotView must already be set when this runs.
		if (BaseApp.licaiInfo.lcRedDot == 0) {
			dotView.setVisibility(View.GONE);
			MineFragment.lcDotView.setVisibility(View.GONE);
		} else {
			dotView.setVisibility(View.VISIBLE);
			MineFragment.lcDotView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 展示零收益
	 */
	final void showZeroEarnings() {
		// showError uses this for the no-data and no-permission replies, so the header shows zero
		// instead of stale or empty values.
		capitalText.setText("0.00");
		earningText.setText(Html.fromHtml("当前收益"
				+ "<font color='#F85F1B'>" + "0.00" + "</font>元"));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_gomine:
			// When logged in, the featured product's ids are copied into LicaiConstants for the
			// next page to read. Otherwise the target page is saved in afterLoginClass, and
			// onResume opens it once the user returns logged in.
			if (BaseApp.isLogin()) {
				if (currentProject!=null) {
					LicaiConstants.projectId = currentProject.id;      //Id
					LicaiConstants.prdId = currentProject.prdId;  //prdId
				}
				openPage(MineActivity.class);
				activity.overridePendingTransition(R.anim.slide_in_from_right,
						0);
			} else {
				BaseApp.loginFrom = LoginFrom.licaiMainActivity;
				LicaiConstants.afterLoginClass = MineActivity.class;
				openPage(Loging_Activity.class);
			}
			break;
		case R.id.ll_recom_neworder_main: // 产品介绍
		// The layout and the button share one action. Nothing happens until showProjects has set
		// currentProject.
		case R.id.btn_recomm_right_newOrder:				
           if(currentProject!=null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", currentProject.prdName);
				MobclickAgent.onEvent(context, "lc_chanpin", map);
				Intent intent = new Intent();
				intent.setClass(context, CommentsActivity.class);
				intent.putExtra("Id", currentProject.id);
				intent.putExtra("prdName", currentProject.prdName);
				intent.putExtra("prdId", currentProject.prdId);
				// These static flags are set just before the comments screen starts so that it
				// reads the right mode.
				LicaiConstants.commentsType = 1;
				LicaiConstants.newbieMode = 1;
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		  }
			break;
		case R.id.fl_left_back: // 返回
			finish();
			break;
		case R.id.iv_right_image: // 消息
			if (BaseApp.isLogin()) {
				// Clears the stored red-dot count and hides the MineFragment dot at once. This
				// screen's own dot is refreshed by updateDotView on the next onResume.
				BaseApp.licaiInfo.put("lcreddot", 0);
				MineFragment.lcDotView.setVisibility(View.GONE);
				openPage(SysMessageActivity.class);
				activity.overridePendingTransition(R.anim.slide_in_from_right,0);
			} else {
				BaseApp.loginFrom = LoginFrom.licaiMainActivity;
				LicaiConstants.afterLoginClass = SysMessageActivity.class;
				openPage(Loging_Activity.class);
				activity.overridePendingTransition(R.anim.slide_in_from_right,0);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Stays null until showProjects receives a non-empty list. The click handlers check for null
	 * before using it.
	 */
	private MainWyPrj currentProject; // 当前产品
	@Override
	public final void notifyDataChanged() {   // 通知Adapter刷新
		adapter.notifyDataSetChanged();
	}
	@Override
	public final void setTopicList(List<JjbTopicEntity> topicList) {
		// A null list leaves the data empty rather than failing.
		this.topicList.clear();
		if (topicList != null)
			this.topicList.addAll(topicList);
	}
	@Override
	public final void appendTopicList(List<JjbTopicEntity> topicList) {
		// An append is ignored when the current list is empty or the new page is null, so a page
		// that arrives before setTopicList is dropped.
		if (this.topicList.size() > 0 && topicList != null)
			this.topicList.addAll(topicList);
	}
	@Override
	public final void onListLoaded() { // 完成加载完成 -- 刷新adapter
		adapter.notifyDataSetChanged();
	}
	@Override
	public final void showBanner(final List<TopicDetail> banners) { // 轮播显示
		// With exactly one image, a static picture is shown and bannerPending stays true, so a
		// later call can still switch to a carousel. With two or more, the carousel is built once
		// and turns every 2400 ms.
		if (bannerPending && banners != null && banners.size() > 0) {
			if (banners.size() == 1) {
				topImage.setVisibility(View.VISIBLE);
				banner.setVisibility(View.GONE);
				// 只有一张图片时不轮播，直接显示
				ImageLoader.getInstance().displayImage(banners.get(0).image,
						topImage);
				topImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {  // 广告页点击
						openBanner(0, banners);
					}
				});
			} else {
				topImage.setVisibility(View.GONE);
				banner.setVisibility(View.VISIBLE);
				bannerPending = false;
				topicDetails = banners;
				// Each page gets a new BannerHolder. The indicator uses two drawables, one for
				// unselected dots and one for the selected dot.
				banner.setPages(() -> new BannerHolder(), banners)
				// 设置两个点图片作为翻页指示器
				.setPageIndicator(new int[] { R.drawable.dot_defult, R.drawable.dot_select })
				// 设置指示器的方向
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
				// 设置自动切换（同时设置了切换时间间隔）
				banner.startTurning(2400L);
				// 设置点击监听事件
				banner.setOnItemClickListener(position -> openBanner(position, banners));
			}
		}
	}
	/**
	 * 轮播图点击跳转
	 */
	private void openBanner(int position, List<TopicDetail> banners) {
		// Chooses the target from detail.type: 0 opens a web page (only when url_web is not null),
		// 1 opens a topic, 2 opens a thread with its fields in a Bundle, and any other type does
		// nothing. Each handled type logs the lc_lunbotu event with its type name.
		TopicDetail detail = banners.get(position);
		Intent intent = new Intent();
		switch (detail.type) {
		case 0: // H5
			try {
				if (detail.url_web != null) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "H5");
					MobclickAgent.onEvent(activity, "lc_lunbotu", map);
					intent.setClass(context, WebviewActivity.class);
					intent.putExtra("loadurl", detail.url_web);
					intent.putExtra("webView_title", detail.towntalk);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1: { // 圈子
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "圈子");
			MobclickAgent.onEvent(activity, "lc_lunbotu", map);
			intent.setClass(context, TopicStatusAcivity.class);
			intent.putExtra("tid", detail.tid);
			intent.putExtra("towntalk", detail.towntalk);
			intent.putExtra("color", detail.color);
			context.startActivity(intent);
			break;
		}
		case 2: { // 帖子
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "帖子");
			MobclickAgent.onEvent(activity, "lc_lunbotu", map);
			// The full class name is written here because another CommentsActivity is already
			// imported for the product page.
			intent.setClass(context, com.dalvario.dgq.Comments.view.CommentsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("adid", detail.adid);
			bundle.putString("url", detail.url_web);
			bundle.putInt("tid", detail.tid);
			bundle.putInt("thid", detail.thread_thid);
			bundle.putInt("type", detail.type);
			bundle.putString("image", detail.image);
			bundle.putString("message", detail.thread_message);
			bundle.putString("author", detail.author);
			bundle.putString("datetime", detail.datetime);
			bundle.putString("avatar", detail.thread_avatar);
			bundle.putInt("sex", detail.thread_sex);
			bundle.putString("sort", detail.sort);
			bundle.putString("color", detail.color);
			bundle.putString("desc", detail.desc);
			bundle.putInt("displays", detail.displays);
			intent.putExtra("thread", bundle);
			context.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	@Override
	public final void showError(String message) { // 显示错误
		if (message != null) {
			// Replies are matched by exact text. A validation failure restarts the refresh and
			// shows a retry toast. The no-data and no-permission replies show zero earnings
			// without a toast. Any other text is shown as a toast, and null is ignored.
			if ("校验失败".equals(message)) {     // 参数校验失败，重新刷新
				listView.startRefresh();
				showShortToast("加载失败，请刷新后重试");
			} else if ("数据不存在".equals(message)) { // 我的赚钱无数据
				showZeroEarnings();
			} else if ("您还不是玖富用户，没此权限".equals(message)) {// 我的赚钱无权限
				showZeroEarnings();
			} else {
				showShortToast(message);
			}
		}
	}
	private boolean capitalAnimated = false; // 显示动画
	private float totalAssets = 0;
	@Override
	public final void showEarnings(MineMoneyEntity entity) { // 数据显示
		// Total assets are capital plus earnings, both parsed from strings. For example, "1000.50"
		// and "20.25" give 1020.75.
		totalAssets = Float.parseFloat(entity.capital)
				+ Float.parseFloat(entity.earnings);
		// The rising-number animation runs once per refresh cycle and only below one billion.
		// Later updates, or larger totals, set the float's plain text directly, for example
		// "1020.75".
		if (!capitalAnimated && totalAssets < 1000000000) {
			capitalAnimated = true;
			capitalText.setDuration(800);
			capitalText.startFloatRise(totalAssets);
		} else {
			capitalText.setText(totalAssets + "");
		}
		earningText.setText(Html.fromHtml("当前收益"
				+ "<font color='#ff6744'>" + entity.earnings + "</font>元"));
	}
	@Override
	public final void showProjects(List<MainWyPrj> projects) { // 产品显示
		// 有数据
		if (projects != null && projects.size() > 0) {
			// Only the first project is featured, and its id is also published in
			// ProductIds.currentId. profit is parsed as a float before display, so "8" shows as
			// "8.0%".
			currentProject = projects.get(0);
			ProductIds.currentId = currentProject.id;
			newOrderLayout.setVisibility(View.VISIBLE);
			recommHeadView.setVisibility(View.VISIBLE);
			productNameText.setText(currentProject.prdName);  // 产品名称
			float annualYield = Float.parseFloat(currentProject.profit);
			annualYieldText.setText(annualYield + "%"); // 年化收益率
		} else { // 无数据
			newOrderLayout.setVisibility(View.GONE);
			recommHeadView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("chanpin");
		isResumed = false;
		// Resetting this lets the next showBanner call rebuild the carousel.
		bannerPending = true;
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("chanpin");
		// 从登录页回来：登录成功时打开登录前要去的页面
		Class<?> afterLogin = LicaiConstants.afterLoginClass;
		// The redirect target is cleared before the login check, so it is used at most once. If
		// the user comes back without logging in, the target is dropped.
		LicaiConstants.afterLoginClass = null;
		if (afterLogin != null && BaseApp.isLogin()) {
			openPage(afterLogin);
		}
		if (BaseApp.isLcAvailable()) {
			updateDotView();
			// The reload runs only when another screen set needRefresh, and it also restarts the
			// asset animation. The flag is cleared right after the loads are requested.
			if (LicaiConstants.needRefresh) {
				capitalAnimated = false;
				presenter.loadEarnings();
				presenter.loadProjects();
				LicaiConstants.needRefresh = false;

				if (!BaseApp.licaiInfo.hideLcProduct) {
					newOrderLayout.setVisibility(View.VISIBLE);
					recommHeadView.setVisibility(View.VISIBLE);
				} else {
					newOrderLayout.setVisibility(View.GONE);
					recommHeadView.setVisibility(View.GONE);
				}
			}
		}
		super.onResume();
	}
}

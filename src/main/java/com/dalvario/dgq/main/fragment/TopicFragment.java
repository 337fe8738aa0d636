/*
 * Hosts a two-page topic screen. The recommend page has a carousel header and a feed list; the
 * attention page lists followed topics, with pinned entries taken from the local database.
 * onCreateView inflates both pages and their list headers in initViews. initEvents then builds the
 * API and database helpers, wires the pager and tab colours, and calls initTab1 and initTab2,
 * which attach pull-to-refresh and load-more listeners. Those listeners send requests whose
 * callbacks feed doRefreshRecommendUILunBo, doRefreshRecommendUI and doRefreshUI, which fill the
 * shared lists the adapters display. onResume and the page listener keep login-dependent panels,
 * red-dot hints and timing logs in step with the values stored in sp.
 */
package com.dalvario.dgq.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.dgq.AttentionDiaLogAcivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.FoundTopicActivity;
import com.dalvario.dgq.MainRegistrationActivity;
import com.dalvario.dgq.MyCreateActivity;
import com.dalvario.dgq.NewsTopicActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RankingActivity;
import com.dalvario.dgq.TopicGroupActivity;
import com.dalvario.dgq.TopicSearchActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.MainTopicAttentionNewAdapter;
import com.dalvario.dgq.adapter.MainTopicNewRecommendAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicDetailAiPaiPai;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.MineAPI;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.SlideShowView;
import com.dalvario.dgq.widget.CAlterDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the search fields, login and register buttons, header entries, create button and admin
 * tab all route to onClick, registered in initEvents.
 */
public class TopicFragment extends BaseFragment implements View.OnClickListener {
	private TextView dgq_topic_tv_vpTab;
	private TextView dgq_topic_tv_vpTab0;
	private TextView dgq_topic_tv_vpTab1;
	private View view1, view2;
	private ViewPager dgq_topic_vPager;
	private ArrayList<View> views;
	private View headView;
	private LinearLayout ll_topic_newstopic, dgq_main_topi_ll_ranking,dgq_main_topi_ll_group,
			ll_topic_backg,ll_topic_login,ll_topic_tvandiv_text,ll_topic_tvandiv,
			ll_attention_text;

	private AutoListView myListView_recommend,dgq_main_topic_listview_attention;
	private SlideShowView image_slide_show;
	private MainTopicNewRecommendAdapter mainTopicRecommendAdapter;
	private MainTopicAttentionNewAdapter mainTopicAttentionAdapter;
	private BasePagerAdapter basePagerAdapter;
	private RelativeLayout rl_topic_backg_attention,rl_head_topic;
	/** 主题按钮 **/
	private TextView btn_main_topic_create;
	private  RelativeLayout rl_main_topic;
	/**登录*/
	private 
	Button btn_login,btn_register;
	private MainFragmentActivity activity;
	private boolean first = true;// 轮播图只在第一次有数据时初始化
	private Timer autoGallery = new Timer();
	private boolean isExit = false;
	private int gallerypisition = 0;
	private ImageView dgq_topic_iv_cursor0, dgq_topic_iv_cursor1;
	public boolean timeFlag = true;
	private ImageView iv_head;
	private EditText topic_et_search,topic_et_search_text;
	//红点
	private TextView dgq_topic_tv_red,tv_attention_head_red, tv_attention_head_top,
	tv_attention_text,tv_might,tv_might_title;
	/**
	 * MD5 of the last attention response; doRefreshUI rebuilds the list only when it differs from
	 * cacheMD5.
	 */
	private String onlineMD5 = "";
	private boolean needCHKDB=false;
	String cacheMD5 = "";
	private CAlterDialog calertDialog;
	private AlertDialog alertDialog;
	private int maxThid;
	private NewestAPI newestAPI;
	private int maxTid;// 推荐帖子id
	private MineAPI mineAPI;
	long startTime;
	private CAlterDialog cAlter;
	private PopupWindow popupwindow;
	private View head;
	/**
	 * atMaxtid is the paging cursor sent with attention requests: reset to 0 on refresh and
	 * replaced by the response's max field on each reply.
	 */
	private int showTopnum, sw_image_count,atMaxtid;
	private RelativeLayout rl_topic_backg_attention_text;
	/**
	 * Value passed as the is_adm extra when an admin opens PostListActivity from the tab.
	 */
	private String is_adm = "is_adm";
	private Gson gson = new Gson();
	private DBManager dgq_mgr;
	private HttpPostV2 httpPostV2;
	private String homecity;

	/**
	 * Registers with the host activity so it can hide (what 0) or show (what 1) the create-topic
	 * bar rl_main_topic; other codes are ignored. The bar itself is looked up later in initViews.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		//不显示主题按钮监听
		activity.setPostBgTopicClickedListener(new MainFragmentActivity.OnPostBgTopicClickedListener() {
			@Override
			public void onPostBg(int what) {
				switch (what) {
								case 0:
									rl_main_topic.setVisibility(View.GONE);
									break;
								case 1:
									rl_main_topic.setVisibility(View.VISIBLE);
									break;

								default:
									break;
								}
			}
		});
	}
	
	/**
	 * 埋点计时
	 */
	@Override
	public void onPause() {
		// Both timing codes are closed with onPause when leaving, whichever page was active;
		// onPageSelected opens one and closes the other on page switches.
		dgq_mgr.save_user_log("147", OpType.onPause);
		dgq_mgr.save_user_log("148", OpType.onPause);
		super.onPause();
	}
	
	/**
	 * Reapplies login-dependent visibility each time the fragment returns, since the login state
	 * can change while another activity is in front.
	 */
	@Override
	public void onResume() {
		super.onResume();		
		if(BaseApp.userBaseInfos.isLogin){//如果已登录
			ll_topic_login.setVisibility(View.GONE);
			ll_topic_backg.setVisibility(View.VISIBLE);
			rl_topic_backg_attention.setVisibility(View.VISIBLE);
			// The create button is shown only when a TopicFragment entry exists in the app data
			// table; otherwise its visibility is left as it was while logged in.
			Object object = BaseApp.getInstance().getDataTable("TopicFragment",true);
			if (object != null) {
				btn_main_topic_create.setVisibility(View.VISIBLE);
			}
		}else{
			btn_main_topic_create.setVisibility(View.GONE);
		}
		if(BaseApp.isLogin()){
			// The admin tab is visible only when the stored is_admi flag equals 1; INVISIBLE
			// rather than GONE keeps its space in the tab row.
			int integer = sp.getValue("is_admi",0);
			if(integer == 1){
				dgq_topic_tv_vpTab.setVisibility(View.VISIBLE);
			}else{
				dgq_topic_tv_vpTab.setVisibility(View.INVISIBLE);
			}
		}else{
			dgq_topic_tv_vpTab.setVisibility(View.INVISIBLE);
		}
		// When the ischange flag is true (the default if unset) the attention list is refreshed.
		Boolean isChange = sp.getValue("ischange", true);
		if (isChange) {
			getMsgDataAttention(ListenerType.onRefresh);
			sp.setValue("ischange", true);
		}
		if (BaseApp.userBaseInfos.isLogin) { // 已登录
			// Opens the daily sign-in screen only when today is neither signed nor already
			// prompted, then marks it prompted so later resumes skip it.
			if (!DailySgin.isTodaySigned() && !DailySgin.isShowedSigned()) {
				startActivity(MainRegistrationActivity.class);
				DailySgin.setShowedSigned();
			}
		} else { // 未登录
			// Logged-out users see the red-packet dialog only on the first entry; the flag is
			// cleared right after so later resumes skip it.
			boolean isfirstentry = sp.getValue("isfirstentry", true);

			if (isfirstentry) {
				String dialogText = "恭喜你，获得官方赠送的抽奖红包，登陆后最高可抽取：";
				String btnText = "立即登录抽奖";
				float moneyFloat = 50;
				setHuoDong2Dialog(moneyFloat, dialogText, btnText);
				sp.setValue("isfirstentry", false);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_topic, container,
				false);
		// initViews must run before initEvents, which attaches adapters and listeners to the views
		// it looks up.
		initViews(view);
		initEvents();
		return view;
	}
	/**
	 * Looks up the tab bar, inflates the two pager pages (view1 recommend, view2 attention) and
	 * the two list headers (headView, head), then resolves each widget from the view that contains
	 * it; looking one up in the wrong parent returns null.
	 */
	@Override
	protected void initViews(View v) {
		
		dgq_topic_tv_vpTab = (TextView) v.findViewById(R.id.dgq_topic_tv_vpTab);
		dgq_topic_tv_vpTab0 = (TextView) v.findViewById(R.id.dgq_topic_tv_vpTab0);
		dgq_topic_tv_vpTab1 = (TextView) v.findViewById(R.id.dgq_topic_tv_vpTab1);
		dgq_topic_iv_cursor0 = (ImageView) v.findViewById(R.id.dgq_topic_iv_cursor0);
		dgq_topic_iv_cursor1 = (ImageView) v.findViewById(R.id.dgq_topic_iv_cursor1);
		dgq_topic_vPager = (ViewPager) v.findViewById(R.id.dgq_topic_vPager);
		btn_main_topic_create = (TextView) v.findViewById(R.id.btn_main_topic_create);
		rl_main_topic = (RelativeLayout) v.findViewById(R.id.rl_main_topic);
		dgq_topic_tv_red = (TextView) v.findViewById(R.id.dgq_topic_tv_red);
		// Called after dgq_topic_vPager is assigned because the tab click listeners capture that
		// pager reference.
		initTextView();
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		view1 = inflater.inflate(R.layout.dgq_main_fragment_topic_recommend, null);
		view2 = inflater.inflate(R.layout.dgq_main_fragment_topic_attention, null);
		views.add(view1);
		views.add(view2);
		headView = inflater.inflate(
				R.layout.dgq_main_fragment_topic_recommend_head, null);

		myListView_recommend = (AutoListView) view1.findViewById(R.id.myTopic_listview_recommend);
		ll_topic_newstopic = (LinearLayout) headView.findViewById(R.id.ll_topic_newstopic);
		dgq_main_topi_ll_ranking = (LinearLayout) headView.findViewById(R.id.dgq_main_topi_ll_ranking);
		dgq_main_topi_ll_group = (LinearLayout) headView.findViewById(R.id.dgq_main_topi_ll_group);
		image_slide_show = (SlideShowView) headView.findViewById(R.id.image_slide_show);
		ll_topic_backg = (LinearLayout) headView.findViewById(R.id.ll_topic_backg);
		
		// head becomes the attention list header in initTab2; its search box, my-create row and
		// red-dot views are found here.
		head = View.inflate(context, R.layout.dgq_main_topic_item_head,null);
		dgq_main_topic_listview_attention = (AutoListView) view2.findViewById(R.id.dgq_main_topic_listview_attention);
		topic_et_search = (EditText) head.findViewById(R.id.topic_et_search);
		ll_topic_tvandiv = (LinearLayout) head.findViewById(R.id.ll_topic_tvandiv);
		rl_topic_backg_attention = (RelativeLayout) head.findViewById(R.id.rl_topic_backg_attention);
		tv_attention_head_top = (TextView) head.findViewById(R.id.tv_attention_head_top);
		tv_attention_head_red = (TextView) head.findViewById(R.id.tv_attention_head_red);
		rl_head_topic = (RelativeLayout) head.findViewById(R.id.rl_head_topic);
		
		ll_topic_login = (LinearLayout) view2.findViewById(R.id.ll_topic_login_v2);
		btn_register = (Button) view2.findViewById(R.id.btn_register);
		btn_login = (Button) view2.findViewById(R.id.btn_login);
		ll_attention_text = (LinearLayout) view2.findViewById(R.id.ll_attention_text);
		rl_topic_backg_attention_text = (RelativeLayout) view2.findViewById(R.id.rl_topic_backg_attention_text);
		
		topic_et_search_text = (EditText) view2.findViewById(R.id.topic_et_search_text);
		ll_topic_tvandiv_text = (LinearLayout) view2.findViewById(R.id.ll_topic_tvandiv_text);
		tv_attention_text = (TextView) view2.findViewById(R.id.tv_attention_text);
		tv_might = (TextView) view2.findViewById(R.id.tv_might);
		tv_might_title = (TextView) view2.findViewById(R.id.tv_might_title);
		iv_head = (ImageView) view2.findViewById(R.id.iv_head);
		// BOTH enables pull-to-refresh and load-more on each list.
		myListView_recommend.setRefreshMode(ALVRefreshMode.BOTH);
		dgq_main_topic_listview_attention.setRefreshMode(ALVRefreshMode.BOTH);
		iv_head.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
		tv_might_title.setText("兴趣热点");
		tv_might.setText("为你提供一种更纯粹的交友方式");
		Intent intent2 = new Intent();
		 intent2.getBundleExtra("thread");
		 /***
			 * 判断身份
			 */
			if(BaseApp.isLogin()){
				int integer = sp.getValue("is_admi", 0);
				if(integer == 1){
					dgq_topic_tv_vpTab.setVisibility(View.VISIBLE);
				}else{
					dgq_topic_tv_vpTab.setVisibility(View.INVISIBLE);
				}
			}else{
				dgq_topic_tv_vpTab.setVisibility(View.INVISIBLE);
			}
		//红点
			if (BaseApp.userBaseInfos.isLogin) { // 如果已登陆

				boolean isfristattention=sp.getValue("isfristattention", true);
				if (isfristattention) {
					tv_attention_head_top.setVisibility(View.VISIBLE);
					dgq_topic_tv_red.setVisibility(View.VISIBLE);
					sp.setValue("isfristattention", false);
				}else{
					tv_attention_head_top.setVisibility(View.GONE);
					dgq_topic_tv_red.setVisibility(View.GONE);
				}
			}
	}

	/**
	 * Order matters here: the helpers are created before initTab1 and initTab2 attach refresh
	 * listeners that use them, and the pager adapter is set before its page listener.
	 */
	@Override
	protected void initEvents() {
		// Publishes the handler so other code can post message 202 to reload an empty recommend
		// list.
		baseApp.setDataTable("topicFragmentHandler", topicFragmentHandler);
		maxThid = 0;
		httpPostV2 = new HttpPostV2(context);
		mineAPI = new MineAPI();
		newestAPI = new NewestAPI(context);
		cAlter = new CAlterDialog(context);
		calertDialog = new CAlterDialog(context);
		dgq_mgr = new DBManager(context);
		
		dgq_topic_vPager.setCurrentItem(0);
		basePagerAdapter = new BasePagerAdapter(views);
		dgq_topic_vPager.setAdapter(basePagerAdapter);
		
		// 绑定回调事件，取得ViewPager里的对象
		TextView[] textViews = {dgq_topic_tv_vpTab0, dgq_topic_tv_vpTab1};
		// The page listener recolours the two tab titles and swaps the cursor images on each page
		// change.
		dgq_topic_vPager.setOnPageChangeListener(new MyOnPagerViewListener(textViews));
		
		// The my-create red dot stays until the user opens MyCreateActivity from the attention
		// list, which clears isfristmycreate.
		boolean isfristmycreate = sp.getValue("isfristmycreate", true);	
		if(isfristmycreate){
			tv_attention_head_red.setVisibility(View.VISIBLE);
		}else{
			tv_attention_head_red.setVisibility(View.GONE);
		}
		initTab1();
		initTab2();
		int hight;
		// Carousel height follows a 720:282 width ratio minus a small width-dependent margin,
		// using integer division: 480 gives 480*282/720 - 8 = 180, 320 gives 125 - 5 = 120, and
		// 720 gives 282 - 12 = 270.
		if (mScreenWidth == 480) {
			hight = mScreenWidth * 282 / 720 - 8;
		} else if (mScreenWidth == 320) {
			hight = mScreenWidth * 282 / 720 - 5;
		} else {
			hight = mScreenWidth * 282 / 720 - 12;
		}
		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(mScreenWidth, hight);
		image_slide_show.setLayoutParams(imgvwDimens);
		// Hides the logged-out prompt on the attention page when a session already exists.
		if (BaseApp.isLogin()) {
			ll_topic_login.setVisibility(View.GONE);
			ll_topic_backg.setVisibility(View.VISIBLE);
			rl_topic_backg_attention.setVisibility(View.VISIBLE);
		}
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		ll_topic_newstopic.setOnClickListener(this);
		dgq_main_topi_ll_ranking.setOnClickListener(this);
		btn_main_topic_create.setOnClickListener(this);
		dgq_main_topi_ll_group.setOnClickListener(this);
		topic_et_search.setOnClickListener(this);
		topic_et_search_text.setOnClickListener(this);
		ll_topic_tvandiv.setOnClickListener(this);
		ll_topic_tvandiv_text.setOnClickListener(this);
		dgq_topic_tv_vpTab.setOnClickListener(this);
	}

	/**
	 * 初始化顶部的两个标签
	 */
	private void initTextView() {

		// Tab 0 starts selected: its title gets the dark colour and tab 1 the grey one, matching
		// the colours MyOnPagerViewListener uses.
		dgq_topic_tv_vpTab0.setOnClickListener(new TitleOnClickListener(0, dgq_topic_vPager));
		dgq_topic_tv_vpTab1.setOnClickListener(new TitleOnClickListener(1, dgq_topic_vPager));
		
		dgq_topic_tv_vpTab0.setTextColor(Color.parseColor("#00060b"));
		dgq_topic_tv_vpTab1.setTextColor(Color.parseColor("#999999"));
	}
	/**
	 * home recommend
	 */
	private List<TopicDetail> topicRecommend;
	/**
	 * Builds the recommend list. The adapter shares topicRecommend and topicAiPaiPai, so later
	 * updates show up through notifyDataSetChanged. Pull-to-refresh reloads both carousel and
	 * feed, while load-more fetches only the next feed page.
	 */
	private void initTab1() {
		topicRecommend = new ArrayList<TopicDetail>();
		topicAiPaiPai = new ArrayList<TopicDetailAiPaiPai>();
		// The header is added before setAdapter, as ListView on older Android versions requires.
		myListView_recommend.addHeaderView(headView);
		mainTopicRecommendAdapter = new MainTopicNewRecommendAdapter(context,
				myListView_recommend, topicRecommend,topicAiPaiPai);
		myListView_recommend.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgDataRecommend(ListenerType.onload);
			}
		});
		myListView_recommend.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataRecommendLunBo(ListenerType.onRefresh);
				getMsgDataRecommend(ListenerType.onRefresh);
			}
		});
		// Starts the list's refresh path at creation.
		myListView_recommend.onRefresh();
		myListView_recommend.setAdapter(mainTopicRecommendAdapter);
	}

	/**
	 * Builds the attention list with the head header, registers its refresh and load listeners,
	 * and maps row clicks and long presses to topic screens.
	 */
	private void initTab2() {
		topicAttention = new ArrayList<TopicDetail>();
		dgq_main_topic_listview_attention.addHeaderView(head);
		mainTopicAttentionAdapter = new MainTopicAttentionNewAdapter(context,
				dgq_main_topic_listview_attention, topicAttention,"attention");
		dgq_main_topic_listview_attention.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgDataAttention(ListenerType.onload);
			}
		});
		dgq_main_topic_listview_attention.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgDataAttention(ListenerType.onRefresh);
			}
		});
		dgq_main_topic_listview_attention.onRefresh();
		dgq_main_topic_listview_attention.setAdapter(mainTopicAttentionAdapter);
		dgq_main_topic_listview_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is offset by 2 into topicAttention: position 1 gives fpos -1,
				// the my-create header row, and position 2 gives index 0.
				int fpos = position - 2;
				Intent intent = new Intent();
				if (fpos == -1) {
					sp.setValue("isfristmycreate", false);
					tv_attention_head_red.setVisibility(View.GONE);
					intent.setClass(context, MyCreateActivity.class);
					context.startActivity(intent);
				} else {
					// Opening a topic marks it in the database via DisTID, zeroes its new-post
					// count in memory and redraws, so the badge disappears.
					TopicDetail rowData = topicAttention.get(fpos);
					mainTopicAttentionAdapter.setSelectedPosition(fpos);
					dgq_mgr.DisTID(rowData.tid);
					rowData.newPostCount = 0;
					mainTopicAttentionAdapter.notifyDataSetChanged();
					// A bound company topic with companyStatus -1 is marked read but opens
					// nothing.
					if(topicAttention.get(fpos).binding==1&&topicAttention.get(fpos).companyStatus==-1){
						//绑定公司没有数据什么都不要干
					}else{
						intent.setClass(context, TopicStatusAcivity.class);
						intent.putExtra("tid", rowData.tid);
						context.startActivity(intent);
					}
				}
			}
		});
		dgq_main_topic_listview_attention.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same offset as the click listener; returning false on the header row leaves that
				// long press unconsumed.
				int fpos = position - 2;
				if (fpos == -1) {
					return false;
				} else {
					Bundle mBundle = new Bundle();
					TopicDetail rowData = topicAttention.get(fpos);
					Intent intent = new Intent();
					intent.setClass(context, AttentionDiaLogAcivity.class);
					intent.putExtra("tid", rowData.tid);
					intent.putExtra("towntalk", rowData.towntalk);
					intent.putExtra("mark", rowData.mark);
					intent.putExtra("posttype", rowData.posttype);
					intent.putExtra("binding", rowData.binding);
					intent.putExtra("postCount", rowData.newPostCount);
					intent.putExtra("showTop", rowData.showTop);
					// The whole row is also passed as a JSON string alongside the single fields.
					intent.putExtra("rowData", gson.toJson(rowData));
					startActivity(intent);
					return true;
				}
			}
		});
	
	}

	private List<TopicDetail> topicAttention;
	int tid;
	private int myCreateTowntalkNum;
	private int pageSize;
	/**
	 * Counts pages loaded since the last refresh: reset to 1 on refresh, incremented on each
	 * load-more, and used by doRefreshUI to derive pageSize.
	 */
	int onloadnum=1;
	/**
	 * Requests the attention list; a refresh resets the cursor atMaxtid to 0 first. On success
	 * (what 0) the MD5 of the raw response is saved in onlineMD5 before doRefreshUI compares it.
	 * Any other code, or an HTTP error, ends the list's refresh as failed.
	 */
	private void getMsgDataAttention(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			atMaxtid = 0;
		}else {
			maxThid = dgq_main_topic_listview_attention.getMaxID();
		}
		String Txtdata = apItxtParams.getTextParam1009(atMaxtid,
				dgq_main_topic_listview_attention.pageID.getPageID(listenerType));
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int what, String tag, Object resultData) {
				// max is read before the status switch, so the cursor also moves when what is
				// non-zero.
				String value = http_Post.getJsonObject(resultData, "max");
				if(null != value && !value.equals("")){
					atMaxtid = Integer.valueOf(value);
				}
				switch (what) {
				case 0:
					onlineMD5 =MD5.MD5_32(resultData.toString());
					dgq_main_topic_listview_attention.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				default:
					dgq_main_topic_listview_attention.completeRefresh(false);
					break;
				}
				mainTopicAttentionAdapter.notifyDataSetChanged();
			}
			@Override
			public void OnHttpError(int what, String tag, Object resultData) {
				dgq_main_topic_listview_attention.completeRefresh(false);
			}
		});
	}

	/**
	 * Rebuilds topicAttention from one response: a refresh clears the list first, while load-more
	 * appends. Everything inside the digest check runs only when onlineMD5 differs from cacheMD5.
	 * The my-create header row visibility is set after that check either way, using the last
	 * parsed myCreateTowntalkNum.
	 */
	private void doRefreshUI(final ListenerType listenerType,Object resultData) {
		if (listenerType == ListenerType.onRefresh) {
			topicAttention.clear();
		}
		int  total= httpPostV2.getValueByKey(resultData, "total");
		TopicDetail home = newestAPI.getHometownResult(resultData, true,context);
		if (!onlineMD5.equalsIgnoreCase(cacheMD5)) { // 和缓存不一致
			// A non-empty company object means a company is bound: its tid is kept in the tid
			// field and stored as the user's binding, which later selects the pageSize formula.
			String isBindCompanyString=http_Post.getJsonObject(resultData, "company");
			if (isBindCompanyString.length()>0) {
				tid=http_Post.getValueByKey(isBindCompanyString, "tid");
				sp.setValue("BindCompanyOK", true);//已绑定公司
				BaseApp.userBaseInfos.setVaule("binding", tid);
			}else {
				sp.setValue("BindCompanyOK", false);//未绑定公司
			}
			needCHKDB = true;
			List<TopicDetail> topicAttentionDetail = new ArrayList<TopicDetail>();
			try {
				 // A parse failure leaves the previous count in place.
				 myCreateTowntalkNum =  new JSONObject(resultData.toString()).optInt("myCreateTowntalkNum", 0);
			} catch (JSONException e) {
				  e.printStackTrace();
			}
			topicAttentionDetail = newestAPI.getResultBindAttention(topicAttentionDetail, resultData, needCHKDB,context,home,listenerType);
			// Pinned topics come from the local database and are placed first, only on refresh, so
			// they are not repeated with each loaded page.
			List<TopicDetail> topicAttentionTop=dgq_mgr.getTopTopicInfo();
			if (listenerType == ListenerType.onRefresh) {
				if (topicAttentionTop!=null&&topicAttentionTop.size()!=0) {
					topicAttention.addAll(topicAttentionTop);
					//保存置顶帖子数量
					sp.setValue("showTopnum", topicAttentionTop.size());
				}
			}	
			topicAttention.addAll(topicAttentionDetail);
			// pageSize is the list size minus 30 per loaded page. It subtracts a further 2 when
			// both a bound company and a hometown entry are present, none when neither is, and 1
			// in the mixed case. Example: 62 rows after a refresh with tid and home set give 62 -
			// 1*30 - 2 = 30.
			if (topicAttention.size()>=1&&tid!=0&&home!=null) {
				if (listenerType == ListenerType.onload) {
					onloadnum++;
				}else {
					onloadnum=1;
				}
				pageSize=topicAttention.size()-onloadnum*30-2;
			}else if (topicAttention.size()>=1&&tid==0&&home==null) {
				if (listenerType == ListenerType.onload) {
					onloadnum++;
				}else {
					onloadnum=1;
				}
				pageSize=topicAttention.size()-onloadnum*30;
			}else if (topicAttention.size()==0) {
				if (listenerType == ListenerType.onload) {
					onloadnum++;
				}else {
					onloadnum=1;
				}
				pageSize=topicAttention.size()-onloadnum*30;
			}else {
				if (listenerType == ListenerType.onload) {
					onloadnum++;
				}else {
					onloadnum=1;
				}
				pageSize=topicAttention.size()-onloadnum*30-1;
			}
		
			if (topicAttention.size()==0) {
				ll_attention_text.setVisibility(View.VISIBLE);
			}else{
				ll_attention_text.setVisibility(View.GONE);
			}
			// The list's last-page size is the server's total field, unlike the recommend list,
			// which passes its row count.
			dgq_main_topic_listview_attention.setLastPageSize(total);
			mainTopicAttentionAdapter.notifyDataSetChanged();
		} 
		if (myCreateTowntalkNum>0) {
			rl_head_topic.setVisibility(View.VISIBLE);
		}else {
			rl_head_topic.setVisibility(View.GONE);
		}
	}
	/**
	 * Fetches carousel and "everyone is talking" data with caching. An online-cache hit updates
	 * the UI without ending the refresh, leaving that to the network result. An offline-cache hit
	 * ends it as successful, a network result ends it by its what code, and an error ends it as
	 * failed.
	 */
	private void getMsgDataRecommendLunBo(final ListenerType listenerType) {
		
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getTextParam1138();
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
			
			@Override
			public void OnHttpOnLineCache(int what, String tag, Object resultData) {
				doRefreshRecommendUILunBo(listenerType, resultData);
			}
			
			@Override
			public void OnHttpOfflineCache(int what, String tag, Object resultData) {
				myListView_recommend.completeRefresh(true);
				doRefreshRecommendUILunBo(listenerType, resultData);
			}
			
			@Override
			public void OnHttpExecResult(int what, String tag, Object resultData) {
				if (what == 0) {
					myListView_recommend.completeRefresh(true);
					doRefreshRecommendUILunBo(listenerType, resultData);
				} else {
					myListView_recommend.completeRefresh(false);
				}
			}
			
			@Override
			public void OnHttpError(int what, String tag, Object resultData) {
				myListView_recommend.completeRefresh(false);
			}
		});
		
	}
	/**
	 * Requests a feed page chosen by the list's page id for this listener type, with the same
	 * cache handling as the carousel request. maxThid is reset on refresh and otherwise taken from
	 * the list's largest id; the response's max updates maxTid whether or not what is 0.
	 */
	private void getMsgDataRecommend(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		} else {
			maxThid = myListView_recommend.getMaxID();
		}
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getTextParam1137(myListView_recommend.pageID.getPageID(listenerType));
		httpPostV2.doPostWithCache(apiRequest,
				new HttpPostWithCacheListener() {
					
					@Override
					public void OnHttpOnLineCache(int what, String tag,
							Object resultData) {
						doRefreshRecommendUI(listenerType, resultData);
					}
					
					@Override
					public void OnHttpOfflineCache(int what, String tag,
							Object resultData) {
						myListView_recommend.completeRefresh(true);
						doRefreshRecommendUI(listenerType, resultData);
					}
					
					@Override
					public void OnHttpExecResult(int what, String tag, Object resultData) {
						String value = http_Post.getJsonObject(resultData, "max");
						if(null != value && !value.equals("")){
							maxTid = Integer.valueOf(value);
						}
						if (what == 0) {
							myListView_recommend.completeRefresh(true);
							doRefreshRecommendUI(listenerType, resultData);
						} else {
							myListView_recommend.completeRefresh(false);
						}
					}
					
					@Override
					public void OnHttpError(int what, String tag, Object resultData) {
						myListView_recommend.completeRefresh(false);
					}
				});
	}
	/**
	 * Static, so the latest carousel items are shared across instances; replaced on each carousel
	 * response.
	 */
	public static List<TopicDetail> imgs;
	/**
	 * Row count after the last feed response; the handler's 202 message reloads only while it is
	 * 0.
	 */
	int count=0;
	/**
	 * 最新版请求处理轮播图数据
	 */
	
	private List<TopicDetailAiPaiPai> topicAiPaiPai;
	/**
	 * A refresh clears the "everyone is talking" list before the API fills it, and topicAiPaiPai
	 * then holds the list the API returns. The slide show receives data only once, the first time
	 * imgs is non-empty, guarded by first.
	 */
	private void doRefreshRecommendUILunBo(
			final ListenerType listenerType, Object resultData) {
		imgs = newestAPI.getResultIndexNew(resultData);// 轮播图
		if (listenerType == ListenerType.onRefresh) {
			topicAiPaiPai.clear();
		}
		topicAiPaiPai = newestAPI.getTopicNewAiPaiPai(topicAiPaiPai, resultData);// 大家都在说
		if (first && imgs.size() > 0) {
			first = false;
			initLunBo();
		}
			mainTopicRecommendAdapter.notifyDataSetChanged();

	}
	
	/**
	 * 处理推荐列表数据
	 */
	
	private void doRefreshRecommendUI(final ListenerType listenerType,
			Object resultData) {
		// On load-more the existing rows stay, and the list returned by the API replaces
		// topicRecommend; count and the last-page size then follow its size.
		if (listenerType == ListenerType.onRefresh) {
			topicRecommend.clear();
		}
		topicRecommend = newestAPI.getPostAttentionResultNew(topicRecommend,resultData);
		count = topicRecommend.size();
		myListView_recommend.setLastPageSize(topicRecommend.size());

		mainTopicRecommendAdapter.notifyDataSetChanged();
	}
	/***
	 * 点击事件
	 */
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. All four search widgets open TopicSearchActivity, and login
		// passes type 0. Creating a topic needs a non-zero uid; without one it goes to login with
		// type 0.
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_topic_tvandiv:
		case R.id.topic_et_search_text:
		case R.id.ll_topic_tvandiv_text:
		case R.id.topic_et_search:
			startActivity(TopicSearchActivity.class);
			break;
		case R.id.btn_login:
			mBundle.putInt("type", 0);
			startActivity(LoginActivity.class, mBundle);
			break;
		case R.id.btn_register:
			startActivity(RegisterOneActivity.class);
			break;
		case R.id.ll_topic_newstopic:// 最新话题
			dgq_mgr.save_user_log("140", OpType.onClick);
			startActivity(NewsTopicActivity.class);
			break;
		case R.id.dgq_main_topi_ll_ranking:// 查看排名
			startActivity(RankingActivity.class);
			break;
		case R.id.dgq_main_topi_ll_group:// 圈子
			dgq_mgr.save_user_log("146", OpType.onClick);
			Intent intentgroup = new Intent();
			intentgroup.setClass(context, TopicGroupActivity.class);
			startActivity(intentgroup);
			break;
		case R.id.btn_main_topic_create:// 创建话题
			if (BaseApp.userBaseInfos.uid != 0) {
				Intent intentTopic = new Intent();
				intentTopic.setClass(context, FoundTopicActivity.class);
				intentTopic.putExtra("et_search", "");
				startActivity(intentTopic);
			} else {
				mBundle.putInt("type", 0);
				startActivity(LoginActivity.class, mBundle);
			}
			break;
		// The popup cases dismiss popupwindow after starting the target screen.
		case R.id.tv_searchCompasss:
			CompanyListActivity.From=2;
			startActivity(CompanyListActivity.class);
			popupwindow.dismiss();
			break;
		case R.id.tv_searchTopic:
			startActivity(TopicSearchActivity.class);
			popupwindow.dismiss();
			break;
		// The admin flag is checked again at click time; only the value 1 opens PostListActivity
		// with the is_adm extra.
		case R.id.dgq_topic_tv_vpTab:
			int integer = sp.getValue("is_admi",0);
			if(integer == 1){
				Intent intentjx = new Intent();
				intentjx.putExtra("is_adm", is_adm);
				intentjx.setClass(context, PostListActivity.class);
				startActivity(intentjx);
			}
			break;
		default:
			break;
		}
	}
    /**
     * Message 202 restarts the recommend refresh only when the last feed response left count at 0;
     * other codes are ignored.
     */
    final Handler topicFragmentHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 202:
				if (count==0) {
					myListView_recommend.onRefresh();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Keeps the tab titles, cursors, timing logs and attention-page panels in step with the
	 * selected page.
	 */
	public class MyOnPagerViewListener implements  ViewPager.OnPageChangeListener {

		/** 设定字体black **/
		int color_selected = Color.parseColor("#00060b");
		int color_normal = Color.parseColor("#999999");
		/** 子页TextView文字的颜色 **/
		private TextView[] textViews;

		MyOnPagerViewListener(TextView[] textViews) {
			this.textViews = textViews;
		}

		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Selecting page 0 opens timing code 147 and closes 148; page 1 does the reverse.
			if (index == 0) {
				dgq_mgr.save_user_log("147", OpType.onResume);
				dgq_mgr.save_user_log("148", OpType.onPause);
				setTextViewColor(index);
				dgq_topic_iv_cursor0.setVisibility(View.VISIBLE);
				dgq_topic_iv_cursor1.setVisibility(View.INVISIBLE);
				if (BaseApp.isLogin()) {//如果已经登录了	
					// If the one-time hint flag is still set, page 0 shows the hint and red dot
					// and clears the flag, so the shared block below then finds it false.
					boolean isfristattention=sp.getValue("isfristattention", true);
					if (isfristattention) {
						tv_attention_head_top.setVisibility(View.VISIBLE);
						dgq_topic_tv_red.setVisibility(View.VISIBLE);
						sp.setValue("isfristattention", false);
					}else{
						tv_attention_head_top.setVisibility(View.GONE);
						dgq_topic_tv_red.setVisibility(View.GONE);
					}
				}
			} else if (index == 1) {
				dgq_mgr.save_user_log("147", OpType.onPause);
				dgq_mgr.save_user_log("148", OpType.onResume);
				setTextViewColor(index);
				dgq_topic_iv_cursor0.setVisibility(View.INVISIBLE);
				dgq_topic_iv_cursor1.setVisibility(View.VISIBLE);
				if (BaseApp.isLogin()) {//如果已经登录了
					// Visiting the attention page while logged in counts as seeing the hint: the
					// flag is cleared and the red dot hidden.
					sp.setValue("isfristattention", false);
					dgq_topic_tv_red.setVisibility(View.GONE);
		}
				// The empty-state text shows when no followed topics are loaded.
				if (topicAttention.size()==0) {
					ll_attention_text.setVisibility(View.VISIBLE);
				}else{
					ll_attention_text.setVisibility(View.GONE);
				}
			} 
			// Runs for every page. Logged-in users get the attention panel, plus the one-time hint
			// if the flag is still set. Logged-out users get the login panel, with the hint row
			// visible and the red dot hidden.
			if (BaseApp.isLogin()) {//如果已经登录了
				ll_topic_login.setVisibility(View.GONE);
				rl_topic_backg_attention.setVisibility(View.VISIBLE);

				boolean isfristattention=sp.getValue("isfristattention", true);
				if (isfristattention) {
					tv_attention_head_top.setVisibility(View.VISIBLE);
					dgq_topic_tv_red.setVisibility(View.VISIBLE);
					sp.setValue("isfristattention", false);
				}
			}else {
				ll_topic_login.setVisibility(View.VISIBLE);
				rl_topic_backg_attention.setVisibility(View.GONE);
				tv_attention_head_top.setVisibility(View.VISIBLE);
				dgq_topic_tv_red.setVisibility(View.GONE);
			}
		}
		/**
		 * Colours the title at index as selected and every other title as normal.
		 */
		private void setTextViewColor(int index) {
			for (int i = 0; i < textViews.length; i++) {
				if (i == index) {
					textViews[i].setTextColor(color_selected);
				} else {
					textViews[i].setTextColor(color_normal);
				}
			}
		}
	}

	private Thread timeThread;
	private ImageTimerTask timeTaks;
	/**
	 * When run, the task blocks while timeCondition is false, sleeping one second and then waiting
	 * on its own monitor until notified, then rechecking. When the flag is true it returns at
	 * once. An interrupt clears the thread's interrupt status and the loop continues.
	 */
	public class ImageTimerTask extends TimerTask {
		public volatile boolean timeCondition = true;

		@Override
		public void run() {
			//暂停不播放
			synchronized (this) {
				while (!timeCondition) {
					try {
						Thread.sleep(1000L);//线程休眠
						wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}
		}
	}

	/**
	 * Hands the static imgs list to the slide show.
	 */
	private void initLunBo() {
		image_slide_show.setData(imgs);
	}

	
	/**
	 * huo dong
	 */
	private void setHuoDong2Dialog(float moneyFloat, String dialogText, String btnText) {
		// Builds a red-packet dialog with a custom layout that cannot be dismissed by tapping
		// outside. It is shown before its window content is set, because showing an AlertDialog
		// installs its default content, which would otherwise replace the custom layout.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.jjb_hongbao_dialog);
		TextView tv_hongbao_dialog_number = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_number);
		TextView tv_hongbao_dialog_text = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_text);
		ImageView iv_hongbao_comm_cancel = (ImageView) window
				.findViewById(R.id.iv_hongbao_comm_cancel);
		TextView tv_hongbao_dialog_confrim = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_confrim);

		// 设置相关数据
		tv_hongbao_dialog_confrim.setText(btnText);
		tv_hongbao_dialog_text.setText(dialogText);
		// The amount prints as a float, so 50 shows as "50.0 元".
		tv_hongbao_dialog_number.setText(moneyFloat+" 元");

		iv_hongbao_comm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		tv_hongbao_dialog_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens login and closes the dialog; the cancel icon only closes it.
				startActivity(LoginActivity.class);
				alertDialog.cancel();
			}
		});
	}
}

/*
 * Shows a user's profile page for the uid passed in the Intent: a shared header above three tabbed
 * AutoListViews holding an introduction built from the profile, the user's posts and the channels
 * the user follows. onCreate finds views, wires listeners, sends the first posts and channels
 * requests and then fetches the profile. onResume fetches the profile again and picks up cropped
 * avatar or background images, which arrive through shared preferences or mHandler, and uploads
 * them. Comparing uid with BaseApp.userBaseInfos.uid picks owner mode (editing, image changes,
 * guide overlay) or visitor mode (bottom bar with like, follow, private chat and a menu for
 * blacklist, report and unfollow). Profile fields from the server are copied into activity fields
 * that initHeadview renders, and the maxThid and maxThid2 cursors hold the paging state.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.IntroduceCenterAdapater;
import com.dalvario.dgq.adapter.MainTopicAttentionAdapter;
import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.entity.ChatChanceCount;
import com.dalvario.dgq.entity.ImageEntity;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.ImageAPI;
import com.dalvario.dgq.dalvario.api.MedalAPI;
import com.dalvario.dgq.dalvario.api.MineAPI;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.damp.DampView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetIEditorialActivity extends BaseActivity implements OnClickListener {
	/**
	 * Mirrors the profile's is_follow. requestNetwork sets it to true when the server reports that
	 * the signed-in user follows this profile.
	 */
	boolean flag = false;
	private TextView tv_setie_ranking;// 排名
	private LinearLayout ll_hong_background;// 本月顶门背景
	private ImageView iv_hong_image;// 本月顶门image
	private TextView tv_stauts_edit;
	private TextView tv_my_users_rank;
	private TextView tv_dgq_days;
	/**
	 * Filled from the profile response. initHeadview passes bgUrl to setBgImage each time it
	 * redraws the header.
	 */
	String rankUrl = null;
	String bgUrl = null;

	private TextView tv_add_attention;// 添加关注
	private ProgressBar pb_editorial_add_attention;// 添加关注的圈圈
	private LinearLayout ll_add_attention;
	private LinearLayout ll_bottomBar;
	private Button btn_back;// 返回键
	private TextView tv_back;// 上个界面标题
	private TextView tv_topic;// 标题
	private ImageButton ib_arrow;// 标题旁边的箭头 ;
	private ImageView iv_adm_icon;// 管理员图标;
	/**
	 * The three lists share one header view. autoListView shows the introduction tab (tab 0),
	 * autoListView1 the posts tab and autoListView2 the channels tab. Each tab click in onClick
	 * shows one list and hides the other two.
	 */
	private AutoListView autoListView;
	private AutoListView autoListView1;
	private AutoListView autoListView2;
	private RoundImageView iv_seteditorial_user_avater;// 头像
	private RelativeLayout ll_editorial_user_compile;// 编辑按钮
	private ImageView iv_editorial_user_compile;
	private TextView tv_editorial_user_compile;// 编辑文字
	private ProgressBar pb_editorial_user_compile;// 编辑的圈圈
	private ImageView iv_editorial_user_sex;// 性别
	private TextView tv_editorial_user_nickname;// 昵称
	private TextView iv_editorial_user_rankname;// 等级
	private TextView tv_editoer_comment_number;// 好友多少个
	private TextView tv_editoer_salary_number;// 多少人在乎它
	private TextView tv_editoer_like_number;// 多少个赞
	private TextView tv_like_ta;// 赞一下
	private LinearLayout ll_editorial_user_age;// 年龄背景
	private ImageView iv_editoer_cursor;// Tab第0个游标
	private LinearLayout ll_editore_tab0;// tab第0个
	private TextView tv_editore_tab;// tab第0个文字
	private LinearLayout ll_editore_tab1;// tab第1个
	private TextView tv_editore_tab1;// tab第1个文字
	private ImageView iv_editoer_cursor_one;// Tab第一个游标
	private LinearLayout ll_editore_tab2;// tab第2个
	private TextView tv_editore_tab2;// tab第2个文字
	private ImageView iv_editoer_cursor_two;// Tab第二个游标
	private TextView tv_editorial_user_age;// 年龄字
	private TextView tv_set_editorial_remove_attention;// 取消关注

	static int capX;
	static int capY;

	/**
	 * Profile value handed to TopMarkViewUtil at the end of initHeadview to style the ranking
	 * badge in the header.
	 */
	private int topMark;

	private MainTopicAttentionAdapter topicAdapter;
	private PostedAdapter myPublishAdapter;
	private IntroduceCenterAdapater centerAdapater;
	private CAlterDialog alterDialog;

	private PopupWindow popupWindow;

	private Context context;

	/**
	 * Header inflated once in initHeadView. setEditorialView looks up most header widgets inside
	 * it, so it must exist before initViews touches ll_editoer_bg or iv_editoer_bg.
	 */
	View handView;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private NewestAPI newestAPI;
	private PostedAPI foundAPI;
	private MineAPI mineAPI;
	private ImageAPI imgApi;
	private ScaleImageView iv_editoer_bg;
	private LinearLayout ll_editoer_bg;
	private Animation animation;

	private LinearLayout ll_like_anima;
	private DampView dv_header_bg;
	AlertDialog alert;
	private AlertDialog jalert;
	private AlertDialog alert1;

	private ImageView iv_dgq_guide_five;
	private boolean is_first_type_guide_five_dgq;
	private HttpPostV2 httpPostV2;
	private MedalAPI medalAPI;
	private List<MedalData> mymedalDatas;
	private List<MedalData> allmedalDatas;
	private String tv_nickname;
	private String tv_mine_value_experience_txt;
	private int rank;
	private LinearLayout ll_setieditorial_default;// 默认
	private LinearLayout tv_talk_user_private;// 私聊

	private LinearLayout ll_like_ta;// 赞tA
	private View v_line_white;
	private ImageView iv_setieditorial_default;
	Bitmap mBitmap;
	private FavorLayout fl_like_bg;
	private LinearLayout ll_editoer_like_number;
	private View v_blank_right;
	/**
	 * Backing lists for the introduction, posts and channels adapters. initEvents creates them
	 * before initTab1 and initTab2 give them to their adapters and send the first requests.
	 */
	private List<IntroduceCenterInfo> msgData;
	private List<PostDetail> msgData1;
	private List<TopicDetail> msgData2;
	/**
	 * Paging cursors for the posts and channels requests. A refresh resets the cursor to 0, and
	 * each reply's max field replaces it, so load-more sends the last max received. Example: a
	 * refresh sends 0, the reply carries max 512, and the next scroll load sends 512.
	 */
	int maxThid;
	int maxThid2;
	/**
	 * Read from the Intent. When isPost is true, follow and unfollow write position, uid and the
	 * new follow state into shared preferences.
	 */
	int position;
	boolean isPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_ieditorial_new);
		context = this;
		// initViews must run before initEvents, which attaches listeners to the views it found.
		// getCustomInfo's callback then renders into those same views.
		initViews();
		initEvents();
		getCustomInfo();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		ib_arrow = (ImageButton) findViewById(R.id.ib_arrow);
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		// For the owner, the title doubles as the edit entry handled in onClick. initHeadview
		// hides it for visitors.
		tv_topic.setText("编辑");
		tv_stauts_edit = (TextView) findViewById(R.id.tv_stauts_edit);
		// The header must be inflated first, because the lookups below use handView and
		// ll_editoer_bg, which initHeadView sets.
		initHeadView();
		autoListView = (AutoListView) findViewById(R.id.alv_ieditorial_new_list);
		autoListView1 = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_one);
		autoListView2 = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_two);
		ll_setieditorial_default = (LinearLayout) findViewById(R.id.ll_setieditorial_default);
		iv_setieditorial_default = (ImageView) findViewById(R.id.iv_setieditorial_default);
		tv_talk_user_private = (LinearLayout) findViewById(R.id.tv_talk_user_private);
		// 赞tA
		ll_like_ta = (LinearLayout) findViewById(R.id.ll_like_ta);
		tv_like_ta = (TextView) findViewById(R.id.tv_like_ta);
		v_line_white = findViewById(R.id.v_line_white);
		tv_add_attention = (TextView) findViewById(R.id.tv_add_attention);
		ll_add_attention = (LinearLayout) findViewById(R.id.ll_add_attention);

		pb_editorial_add_attention = (ProgressBar) findViewById(R.id.pb_editorial_add_attention);
		ll_bottomBar = (LinearLayout) findViewById(R.id.ll_bottomBar);
		dv_header_bg = (DampView) findViewById(R.id.dv_header_bg);
		iv_editoer_bg = (ScaleImageView) handView.findViewById(R.id.iv_editoer_bg);
		dv_header_bg.setImageView(iv_editoer_bg);
		ll_like_anima = (LinearLayout) findViewById(R.id.ll_like_anima);

		v_blank_right = findViewById(R.id.v_blank_right);

		// Intent extras seed rank, avatar, author and sex, so the header can show something before
		// the profile reply arrives. uid is 0 when the extra is missing.
		Intent intent = getIntent();
		position=getIntent().getIntExtra("position", 0);
		isPost=getIntent().getBooleanExtra("isPost", false);
		uid=getIntent().getIntExtra("uid", 0);
		rank=intent.getIntExtra("rank",0);
		avatar=intent.getStringExtra("avatar");
		author=intent.getStringExtra("author");
		sex=intent.getIntExtra("sex",0);
		// The background-change area is visible only on one's own profile.
		if (uid == BaseApp.userBaseInfos.uid) {
			ll_editoer_bg.setVisibility(View.VISIBLE);
		} else {
			ll_editoer_bg.setVisibility(View.GONE);
		}
		autoListView.addHeaderView(handView);
		autoListView1.addHeaderView(handView);
		autoListView2.addHeaderView(handView);
		// initHeadview (lower-case v) renders fields into the header, unlike initHeadView, which
		// inflates it. Here it draws the Intent values with zero counts.
		initHeadview();
		// Private chat counts as unrestricted until a profile reply with a nonzero im_status says
		// otherwise.
		islimited = false;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		newestAPI = new NewestAPI(context);
		foundAPI = new PostedAPI();
		mineAPI = new MineAPI();
		imgApi = new ImageAPI();
		isBund = false;
		medalAPI = new MedalAPI();
		mymedalDatas = new ArrayList<MedalData>();
		allmedalDatas = new ArrayList<MedalData>();
		fl_like_bg = (FavorLayout) findViewById(R.id.fl_like_bg);
	}

	@Override
	protected void initEvents() {
		// Owner: the bottom bar is hidden for uid 600000039, and the guide overlay appears only
		// when logged in; otherwise the more arrow and the guide are hidden. Visitor: both post
		// lists get a 40dp bottom margin for the bottom bar and the more arrow appears, except for
		// uid 600000039, which gets neither.
		if (uid == BaseApp.userBaseInfos.uid){
			if(uid==600000039){
				ll_bottomBar.setVisibility(View.GONE);
			}
			if(BaseApp.isLogin()){
				setGuide(iv_dgq_guide_five);
			}else{
				ib_arrow.setVisibility(View.GONE);
				iv_dgq_guide_five.setVisibility(View.GONE);
			}
		}else{
			if (uid != 600000039) {
				setMargin(autoListView2);
				setMargin(autoListView1);
				ib_arrow.setVisibility(View.VISIBLE);
			}else{
				ib_arrow.setVisibility(View.GONE);
			}
			iv_dgq_guide_five.setVisibility(View.GONE);
		}
		animation = AnimationUtils.loadAnimation(context, R.anim.dgq_likeupchannel);
		httpPostV2 = new HttpPostV2(context);
		// These lists must exist before initTab1 and initTab2 build adapters around them and fire
		// their first requests.
		msgData = new ArrayList<>();
		msgData1 = new ArrayList<>();
		msgData2 = new ArrayList<>();
		alterDialog = new CAlterDialog(context);
		initTab1();
		initTab2();
		// The daily private-chat cap shown by dialogAlertChatMax depends on the signed-in user's
		// rank, not the viewed profile's.
		setChanceCountMax(BaseApp.userBaseInfos.rank);
		setOnClickView();
	}

	private void initHeadView() {
		handView = View.inflate(this, R.layout.dgq_set_ieditorial_new_botton, null);
		setEditorialView(handView);
	}

	/** 查看他人时为底部栏留出间距 */
	private void setMargin(View view) {
		// The cast requires the list's parent to be a LinearLayout. Only the bottom margin
		// changes.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.bottomMargin = BaseContext.dip2px(40);
		view.setLayoutParams(params);
	}

	private void setOnClickView() {
		// Every header and bar widget routes its clicks to onClick. setEditorialView must have
		// filled these fields first, or the calls fail on null.
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		iv_seteditorial_user_avater.setOnClickListener(this);
		iv_editorial_user_compile.setOnClickListener(this);
		tv_editorial_user_compile.setOnClickListener(this);
		ll_editore_tab0.setOnClickListener(this);
		ll_editore_tab1.setOnClickListener(this);
		ll_editore_tab2.setOnClickListener(this);
		tv_editore_tab.setOnClickListener(this);
		tv_editore_tab1.setOnClickListener(this);
		tv_editore_tab2.setOnClickListener(this);
		iv_editoer_bg.setOnClickListener(this);
		ll_editoer_bg.setOnClickListener(this);
		iv_editorial_user_rankname.setOnClickListener(this);
		ib_arrow.setOnClickListener(this);
		tv_topic.setOnClickListener(this);
		tv_talk_user_private.setOnClickListener(this);
		ll_like_ta.setOnClickListener(this);
		tv_like_ta.setOnClickListener(this);
		tv_add_attention.setOnClickListener(this);
		ll_add_attention.setOnClickListener(this);
		ll_editoer_like_number.setOnClickListener(this);
		tv_editoer_like_number.setOnClickListener(this);
	}

	private void setEditorialView(View handView1) {
		// With a null header, every field below stays null, and setOnClickView would then throw.
		if (handView1 != null) {
			ll_editoer_bg = (LinearLayout) handView1.findViewById(R.id.ll_editoer_bg);
			iv_seteditorial_user_avater = (RoundImageView) handView1.findViewById(R.id.iv_seteditorial_user_avater);
			ll_editorial_user_compile = (RelativeLayout) handView1.findViewById(R.id.rl_editorial_user_compile);
			iv_editorial_user_compile = (ImageView) handView1.findViewById(R.id.iv_editorial_user_compile);
			tv_editorial_user_compile = (TextView) handView1.findViewById(R.id.tv_editorial_user_compile);
			pb_editorial_user_compile = (ProgressBar) handView1.findViewById(R.id.pb_editorial_user_compile);
			iv_editorial_user_sex = (ImageView) handView1.findViewById(R.id.iv_editorial_user_sex);
			tv_editorial_user_nickname = (TextView) handView1.findViewById(R.id.tv_editorial_user_nickname);
			iv_editorial_user_rankname = (TextView) handView1.findViewById(R.id.iv_editorial_user_rankname);
			tv_editoer_comment_number = (TextView) handView1.findViewById(R.id.tv_editoer_comment_number);
			tv_editoer_salary_number = (TextView) handView1.findViewById(R.id.tv_editoer_salary_number);
			ll_editorial_user_age = (LinearLayout) handView1.findViewById(R.id.ll_editorial_user_age);
			tv_editorial_user_age = (TextView) handView1.findViewById(R.id.tv_editorial_user_age);
			tv_setie_ranking = (TextView) handView1.findViewById(R.id.iv_setie_ranking);
			ll_hong_background = (LinearLayout) handView1.findViewById(R.id.ll_hong_background);
			iv_hong_image = (ImageView) handView1.findViewById(R.id.iv_hong_image);
			ll_editore_tab0 = (LinearLayout) handView1.findViewById(R.id.ll_editore_tab0);
			ll_editore_tab1 = (LinearLayout) handView1.findViewById(R.id.ll_editore_tab1);
			ll_editore_tab2 = (LinearLayout) handView1.findViewById(R.id.ll_editore_tab2);
			tv_editore_tab = (TextView) handView1.findViewById(R.id.tv_editore_tab);
			tv_editore_tab1 = (TextView) handView1.findViewById(R.id.tv_editore_tab1);
			tv_editore_tab2 = (TextView) handView1.findViewById(R.id.tv_editore_tab2);
			iv_editoer_cursor = (ImageView) handView1.findViewById(R.id.iv_editoer_cursor);
			iv_editoer_cursor_one = (ImageView) handView1.findViewById(R.id.iv_editoer_cursor_one);
			iv_editoer_cursor_two = (ImageView) handView1.findViewById(R.id.iv_editoer_cursor_two);
			iv_dgq_guide_five = (ImageView) handView1.findViewById(R.id.iv_dgq_guide_five);
			ll_editoer_like_number = (LinearLayout) handView1.findViewById(R.id.ll_editoer_like_number);
			tv_editoer_like_number = (TextView) handView1.findViewById(R.id.tv_editoer_like_number);
			tv_my_users_rank = (TextView) handView1.findViewById(R.id.tv_my_users_rank);
			tv_dgq_days = (TextView) handView1.findViewById(R.id.tv_dgq_days);
			iv_adm_icon = (ImageView) handView1.findViewById(R.id.iv_adm_icon);
		}
	}

	/**
	 * playLikeanima:赞的动画. <br/>
	 * 
	 * @param x
	 *            底部赞的xy坐标决定
	 * @param y
	 */
	public void playLikeanima(int x, int y) {
		// The coordinates go to fl_like_bg before addFavor, so the start point is set before the
		// favor view is added.
		fl_like_bg.getXY(x, y);
		fl_like_bg.addFavor();

	}

	/**
	 * Path of the latest scaled image saved by ImageUtil.saveBitmap2SD. getHeadImage and
	 * getBackgroundImage read it, so it must be set right before either is called.
	 */
	String fileName;
	int uid;

	private String affectivestatus = "";

	private String signature = "";

	private String hometown = "";
	private String residecity = "";

	private String interest = "";

	/**
	 * A birthyear of 0 means unknown and hides the age label in initHeadview.
	 */
	private int birthyear = 0;
	private int birthmonth = 0;
	private int birthday = 0;

	private List<Photo> photoInfoList = null;

	public int dgq_days;
	private int myGoodstatus;

	int like_number;

	int towntalk;

	int good;

	int publish;

	int money;

	int fans;

	int follow;

	int sex;

	String author;

	private String rank_name;

	String nickname;

	String number;

	String feel;

	int feelid;

	boolean ismine;

	/**
	 * Online flag parsed from the response's online field. A nonzero value shows tv_stauts_edit to
	 * visitors.
	 */
	int zaixian;

	private int photo_number = 0;
	private int medal_number = 0;

	MyInfo itemData;

	String avatar;

	private int is_admin;

	private void getCustomInfo() {
		// Requests the profile for uid through the cached client. Online-cache replies,
		// offline-cache replies and fresh replies with code 0 all reach requestNetwork, so the
		// header can redraw more than once per fetch.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1028(uid);
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				String strNetwork;
				// The online field is read before the result code is checked, so even a failed
				// fresh reply can update zaixian.
				strNetwork = http_Post.getJsonObject(result, "online");
				if (strNetwork != null && !strNetwork.equals("")) {
					zaixian = Integer.valueOf(strNetwork);
				}
				switch (resultCode) {
				case 0:
					requestNetwork(result);
					break;
				}

			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				// On error only a toast appears, and the header keeps what it last rendered.
				networkOk = false;
				showShortToast(msg);
			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String msg, Object result) {
				String strNetwork;
				strNetwork = http_Post.getJsonObject(result, "online");
				if (strNetwork != null && !strNetwork.equals("")) {
					zaixian = Integer.valueOf(strNetwork);
				}
				requestNetwork(result);

			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String msg, Object result) {
				String strNetwork;
				strNetwork = http_Post.getJsonObject(result, "online");
				if (strNetwork != null && !strNetwork.equals("")) {
					zaixian = Integer.valueOf(strNetwork);
				}
				requestNetwork(result);

			}
		});
	}

	private boolean networkOk = false;
	int last_sign_type = 1;
	int todaySigned = 1;

	private void requestNetwork(Object result) {
		String strNetwork = http_Post.getJsonObject(result, "online");
		if (strNetwork != null && !strNetwork.equals("")) {
			zaixian = Integer.valueOf(strNetwork);
		}
		// networkOk is set here and cleared by this request's and addLike's error callbacks.
		networkOk = true;
		result.toString();
		// Copies every profile field that the header and tabs use into activity fields. itemData
		// itself is kept for the introduction tab, follow state, chat and the edit screen.
		itemData = mineAPI.getMyInfoResult(result);
		todaySigned = itemData.todaySigned;
		last_sign_type = itemData.last_sign_type;
		rankUrl = itemData.rank_icon;
		bgUrl = itemData.background;
		avatar = itemData.avatar;
		sex = itemData.sex;
		rank = itemData.rank;
		nickname = itemData.nickname;
		rank_name = itemData.rank_name;
		follow = itemData.friend_number;
		fans = itemData.fans;
		money = itemData.money;
		publish = itemData.publish;
		towntalk = itemData.towntalk;
		birthyear = itemData.birthyear;
		good = itemData.good;
		like_number = itemData.like_number;
		dgq_days = itemData.dgq_days;
		myGoodstatus = itemData.myGoodstatus;
		affectivestatus = itemData.affectivestatus;
		signature = itemData.signature;
		hometown = itemData.hometown;
		// residecity is replaced only when the province or the city is non-empty; otherwise it
		// keeps its earlier value, initially the empty string.
		if ((itemData.resideprovince != null && !itemData.resideprovince.equals(""))
				|| (itemData.residecity != null && !itemData.residecity.equals(""))) {
			residecity = itemData.resideprovince + "  " + itemData.residecity;
		}
		interest = itemData.interest;
		birthyear = itemData.birthyear;
		birthmonth = itemData.birthmonth;
		birthday = itemData.birthday;
		photoInfoList = itemData.photoInfoList;
		photo_number = itemData.photo_number;
		medal_number = itemData.medal_number;
		is_admin = itemData.is_admin;
		topMark = itemData.topMark;
		// is_follow 0 means not following. Any other value counts as following.
		if (itemData.is_follow == 0) {
			flag = false;
		} else {
			flag = true;
		}
		// A nonzero im_status restricts private chat to users who are fans of the signed-in user
		// (see the chat case in onClick).
		if (itemData.im_status == 0) {
			islimited = false;
		} else {
			islimited = true;
		}
		// initTab rebuilds tab 0's adapter from the fresh itemData before the header is redrawn.
		initTab();
		initHeadview();
	}

	private void initHeadview() {

		// Tab labels carry counts. For example, publish 12 and towntalk 3 render as 帖子(12) and
		// 频道(3).
		tv_editore_tab1.setText("帖子(" + publish + ")");
		tv_editore_tab2.setText("频道(" + towntalk + ")");
		tv_editoer_comment_number.setText("好友" + " " + follow);
		tv_editoer_salary_number.setText("被在乎" + " " + good);
		iv_editorial_user_rankname.setText(rank_name);
		tv_back.setText(nickname);
		tv_editoer_like_number.setText(like_number + "");
		tv_dgq_days.setText("圈龄" + dgq_days + "天");
		setSexImage(avatar, tv_editorial_user_nickname, sex, nickname);
		RankImageViewUtil.setRankDraw(rank, tv_my_users_rank);
		// myGoodstatus 0 means the signed-in user can still like this profile today. Any other
		// value switches the label to the next-day text.
		if (myGoodstatus == 0) {
			tv_like_ta.setText("赞一下");
		} else {
			tv_like_ta.setText("明天再赞");
		}
		// The admin icon is shown when is_admin is 1. Nothing here hides it again.
		if (is_admin == 1) {
			iv_adm_icon.setVisibility(View.VISIBLE);
			iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}
		// 按性别设置年龄背景
		if (sex == 0) {
			ll_editorial_user_age.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		} else {
			ll_editorial_user_age.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		}
		setBgImage(bgUrl);

		// Visitor mode: the bottom bar shows unless uid is 600000039, the edit title is hidden,
		// and the online status and follow button depend on the profile.
		if (uid != BaseApp.userBaseInfos.uid) {
			if(uid==600000039){
				ll_bottomBar.setVisibility(View.GONE);
			}else{
				ll_bottomBar.setVisibility(View.VISIBLE);
			}
			tv_stauts_edit.setVisibility(View.GONE);
			tv_topic.setVisibility(View.GONE);
			if (zaixian != 0) {
				tv_stauts_edit.setVisibility(View.VISIBLE);
			}
			// The follow button and its divider appear while not following. Before any profile has
			// loaded, they default to visible.
			if (itemData != null) {
				if (itemData.is_follow == 0) {
					v_line_white.setVisibility(View.VISIBLE);
					ll_add_attention.setVisibility(View.VISIBLE);
				} else {
					v_line_white.setVisibility(View.GONE);
					ll_add_attention.setVisibility(View.GONE);
				}
			} else {
				v_line_white.setVisibility(View.VISIBLE);
				ll_add_attention.setVisibility(View.VISIBLE);
			}

		} else {
			// Owner mode: no bottom bar, the edit title shows, and the edit area is restyled.
			ll_bottomBar.setVisibility(View.GONE);
			ll_editorial_user_compile.setBackgroundColor(Color.WHITE);
			tv_editorial_user_compile.setTextColor(Color.parseColor("#399cff"));
			tv_topic.setVisibility(View.VISIBLE);

		}
		// Age is the current year from DateUtil.getYear_bak minus birthyear. For example, a
		// current year 25 above birthyear shows 25.
		if (birthyear != 0) {
			int age = (Integer.parseInt(DateUtil.getYear_bak()) - birthyear);
			tv_editorial_user_age.setVisibility(View.VISIBLE);
			tv_editorial_user_age.setText(age + "");

		} else {
			tv_editorial_user_age.setVisibility(View.GONE);
		}
		TopMarkViewUtil.setTopMarkView(context, ll_hong_background, tv_setie_ranking, iv_hong_image, ll_hong_background, topMark);
	}

	boolean islimited;
	boolean isBund;

	private void initTab() {
		// Tab 0 never calls the network. Refresh is disabled, and the programmatic onRefresh below
		// runs getMsgIntrData, which builds rows from itemData.
		autoListView.setRefreshMode(ALVRefreshMode.DISABLE);
		if(msgData==null){
			msgData = new ArrayList<>();
		}
		// A new adapter is built each time the profile arrives, over the same msgData list.
		centerAdapater = new IntroduceCenterAdapater(context, msgData, autoListView,uid);
		autoListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgIntrData(ListenerType.onRefresh);
			}
		});
		autoListView.setAdapter(centerAdapater);
		autoListView.onRefresh();
	}

	protected void getMsgIntrData(ListenerType listenerType) {
		// A refresh empties the list so rows are not duplicated. The list is recreated if it is
		// missing.
		if (msgData != null) {
			if (listenerType == ListenerType.onRefresh) {
				msgData.clear();
			}
		} else {
			msgData = new ArrayList<>();
		}
		// Rows come from the cached profile in itemData. The adapter gets the photo and medal
		// counts, and the list gets the row count as its page size.
		msgData = mineAPI.getIntroduceResult(msgData, itemData);
		centerAdapater.setPhotoNum(photo_number);
		centerAdapater.setMedalNum(medal_number);
		autoListView.setPageSize(msgData.size());
	}

	private void initTab1() {
		// FOOT mode supports load-more only. The first page is requested right away, before the
		// listener is attached.
		autoListView1.setRefreshMode(ALVRefreshMode.FOOT);
		myPublishAdapter = new PostedAdapter(context, autoListView1, msgData1, MyMsgType.ipublished, mScreenWidth, this);
		getMsgData(ListenerType.onRefresh);
		autoListView1.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		autoListView1.setAdapter(myPublishAdapter);
	}

	protected void getMsgData(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		}
		// The request carries uid, the paging cursor and the page id that autoListView1.pageID
		// derives from the listener type.
		String Txtdata = apItxtParams.getTextParam1034(uid, maxThid, autoListView1.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				// Fresh success, error and offline-cache replies end the list's refresh state. The
				// online-cache path updates rows but leaves it running.
				switch (resultCode) {
				case 0:
					autoListView1.completeRefresh(true);
					doRefreshUI(listenerType, result);
					break;
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				autoListView1.completeRefresh(false);

			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String msg, Object result) {
				doRefreshUI(listenerType, result);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String msg, Object result) {
				autoListView1.completeRefresh(true);
				doRefreshUI(listenerType, result);
			}
		});
	};

	// 界面刷新
	private void doRefreshUI(final ListenerType listenerType, Object result) {
		// Stores the reply's max as the cursor for the next load-more. A missing or empty max
		// keeps the old cursor.
		String strMax = http_Post.getJsonObject(result, "max");
		if (strMax != null && !strMax.equals("")) {
			maxThid = Integer.valueOf(strMax);
		}

		// Only a refresh clears the rows. Load-more appends to the existing rows.
		if (listenerType.equals(ListenerType.onRefresh)) {
			msgData1.clear();
		}
		msgData1 = foundAPI.getPostDetail(msgData1, result);
		autoListView1.setPageSize(msgData1.size());
		// The empty-state placeholder for posts is managed here only on the owner's profile. An
		// empty list also hides the footer.
		if (uid == BaseApp.userBaseInfos.uid) {
			if (msgData1.size() != 0 && msgData1.size() >= 0) {
				ll_setieditorial_default.setVisibility(View.GONE);
			} else {
				ll_setieditorial_default.setVisibility(View.VISIBLE);
				Bitmap bmt_default = ImageUtil.readBitmap(context, R.drawable.setieditorial_default_top);
				iv_setieditorial_default.setImageBitmap(bmt_default);
				autoListView1.setFootInVisibilityPublic();
			}
		}
		myPublishAdapter.notifyDataSetChanged();
	}

	private void initTab2() {
		// Same paging pattern as the posts tab, using maxThid2 and the 1064 request.
		autoListView2.setRefreshMode(ALVRefreshMode.FOOT);
		topicAdapter = new MainTopicAttentionAdapter(this, autoListView2, msgData2, false);
		getMsgDataAttention(ListenerType.onRefresh);
		autoListView2.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgDataAttention(ListenerType.onload);
			}
		});
		autoListView2.setAdapter(topicAdapter);
		autoListView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Row 0 is the shared header, so adapter positions are shifted by one. For
				// example, tapping the first channel gives position 1, which maps to index 0.
				if (position > 0) {
					position -= 1;
					TopicDetail rowData = msgData2.get(position);
					topicAdapter.setSelectedPosition(position);
					dgq_mgr.DisTID(rowData.tid);
					// Zeroes the row's new-post count, and the adapter is redrawn before the
					// channel page opens.
					rowData.newPostCount = 0;
					topicAdapter.notifyDataSetChanged();

					// Channels with binding 1 open only when companyStatus is not -1. Unbound
					// channels always open.
					if (msgData2.get(position).binding == 1) {
						if (msgData2.get(position).companyStatus != -1) {
							Intent intent = new Intent();
							intent.setClass(context, TopicStatusAcivity.class);
							intent.putExtra("tid", rowData.tid);
							context.startActivity(intent);
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(context, TopicStatusAcivity.class);
						intent.putExtra("tid", rowData.tid);
						context.startActivity(intent);
					}

				}

			}
		});
	}

	// 获得关注频道数据
	protected void getMsgDataAttention(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxThid2 = 0;
		}
		String Txtdata = apItxtParams.getTextParam1064(uid, maxThid2, autoListView2.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					autoListView2.completeRefresh(true);
					doTopicRefreshUI(listenerType, result);
					break;
				}

			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				autoListView2.completeRefresh(false);

			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String msg, Object result) {
				doTopicRefreshUI(listenerType, result);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String msg, Object result) {
				autoListView2.completeRefresh(true);
				doTopicRefreshUI(listenerType, result);

			}
		});
	};

	protected void doTopicRefreshUI(final ListenerType listenerType, Object result) {
		String strMax = http_Post.getJsonObject(result, "max");
		if (strMax != null && !strMax.equals("")) {
			maxThid2 = Integer.valueOf(strMax);
		}

		if (listenerType.equals(ListenerType.onRefresh)) {
			msgData2.clear();
		}
		msgData2 = newestAPI.getResult(msgData2, result);
		autoListView2.setPageSize(msgData2.size());
		// An empty channel list hides the load-more footer.
		if (msgData2.size() == 0 || (msgData2.size() < 0)) {
			autoListView2.setFootInVisibilityPublic();
		}
		topicAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending crop paths so a later visit does not upload them again from onResume.
		sp.remove("headImage");
		sp.remove("bgOutImage");
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the profile on every return to the page, such as after editing, in addition to
		// the fetch in onCreate.
		getCustomInfo();
		int postion = sp.getValue("position", -1);
		int minThid = sp.getValue("thid", 0);
		// Removes a post row only when the stored position is inside msgData1 and that row's thid
		// equals the stored thid. Resetting position to -1 makes this happen once.
		if (postion > -1 && msgData1.size() > 0 && postion < msgData1.size() && minThid == msgData1.get(postion).thid) {
			msgData1.remove(postion);
			myPublishAdapter.notifyDataSetChanged();
			autoListView1.invalidate();
			sp.setValue("position", -1);
		}
		// A stored avatar path is loaded, scaled to 200x200, saved and uploaded. getHeadImage
		// removes the key only when the upload succeeds.
		String outputImage = sp.getValue("headImage", "");
		if (!outputImage.equals("")) {
			SaveDebugLog("剪切后获取图片成功");
			mBitmap = ImageUtil.getLoacalBitmap(outputImage);
			if (null != mBitmap) {
				mBitmap = ImageUtil.zoomImg(mBitmap, 200, 200);
				fileName = ImageUtil.saveBitmap2SD(mBitmap);
				getHeadImage();
			}
		}
		// A stored background path is saved without scaling and uploaded. getBackgroundImage
		// removes the key whatever the outcome.
		String outBgImage = sp.getValue("bgOutImage", "");
		if (!outBgImage.equals("")) {
			mBitmap = ImageUtil.getLoacalBitmap(outBgImage);
			if (null != mBitmap) {
				fileName = ImageUtil.saveBitmap2SD(mBitmap);
				getBackgroundImage();
			}
		}
		if (uid == BaseApp.userBaseInfos.uid) {
			if (BaseApp.isLogin()) {
				iv_dgq_guide_five.setVisibility(View.VISIBLE);
				setGuide(iv_dgq_guide_five);
			} else {
				iv_dgq_guide_five.setVisibility(View.GONE);
			}
		} else {
			iv_dgq_guide_five.setVisibility(View.GONE);
		}

		// Visitors cannot tap the avatar, background or rank label. The owner can.
		if (uid != BaseApp.userBaseInfos.uid) {
			iv_seteditorial_user_avater.setEnabled(false);
			iv_editoer_bg.setEnabled(false);
			iv_editorial_user_rankname.setEnabled(false);
		} else {
			iv_seteditorial_user_avater.setEnabled(true);
			iv_editoer_bg.setEnabled(true);
			iv_editorial_user_rankname.setEnabled(true);
		}
		// The owner's name comes from BaseApp.userBaseInfos, and a visitor sees the author extra
		// from the Intent.
		if (uid == BaseApp.userBaseInfos.uid) {
			tv_back.setText(BaseApp.userBaseInfos.nickname);
			tv_editorial_user_nickname.setText(BaseApp.userBaseInfos.nickname);
		} else {
			tv_back.setText(author);
			tv_editorial_user_nickname.setText(author);
		}

		// With no avatar URL, the default picture follows the signed-in user's sex, not the viewed
		// profile's.
		if (avatar != null) {
			ImageLoader.getInstance().displayImage(avatar, iv_seteditorial_user_avater);
		} else {
			if (BaseApp.userBaseInfos.sex == 0) {
				iv_seteditorial_user_avater.setBackgroundResource(R.drawable.defult_women);
			} else {
				iv_seteditorial_user_avater.setBackgroundResource(R.drawable.defult_man);
			}
		}
	}

	String url;

	// 首页头像设置方法
	private void setSexImage(String url, TextView nicknameTextView, int sex, String nickname) {
		// The sex icon comes from SexImageViewUtil. The avatar loads with sex-specific loader
		// options, and a missing URL falls back to the default drawable for that sex (0 uses
		// defult_women).
		Bitmap bitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(SexImageViewUtil.getSexTrantDrawn(sex)));
		iv_editorial_user_sex.setImageBitmap(bitmap);
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(url, iv_seteditorial_user_avater,
					ImageLoaderOptions.getHeadImage(sex).getOptions(), ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
		} else {
			if (sex == 0) {
				iv_seteditorial_user_avater.setBackgroundResource(R.drawable.defult_women);
			} else {
				iv_seteditorial_user_avater.setBackgroundResource(R.drawable.defult_man);
			}
		}
		nicknameTextView.setText(nickname);
	}

	// 首页背景图片的设置方法
	private void setBgImage(String url) {
		// The fallback bitmap is read up front, so it is ready if displayImage throws or runs out
		// of memory, and when there is no URL.
		Bitmap bitmap = ImageUtil.readBitmap(context, R.drawable.ad_lunbo);
		if (url != null && !url.equals("")) {
			try {
				ImageLoader.getInstance().displayImage(url, iv_editoer_bg, ImageLoaderOptions.getPostImage().getOptions(),
						ImageLoaderOptions.getPostImage().getAnimateFirstListener());
				iv_editoer_bg.setScaleType(ScaleType.CENTER_CROP);
			} catch (Exception e) {
				iv_editoer_bg.setImageBitmap(bitmap);
				iv_editoer_bg.setScaleType(ScaleType.CENTER_CROP);
			} catch (OutOfMemoryError e) {
				iv_editoer_bg.setImageBitmap(bitmap);
				iv_editoer_bg.setScaleType(ScaleType.CENTER_CROP);
			}

		} else {
			iv_editoer_bg.setImageBitmap(bitmap);
			iv_editoer_bg.setScaleType(ScaleType.CENTER_CROP);
		}
	}

	/*
	 * 点赞
	 */
	private void addLike() {
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1152(uid);
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				// On success the label switches to the next-day text and the count rises by one
				// locally, without refetching the profile.
				if (resultCode == 0) {
					tv_like_ta.setText("明天再赞");
					like_number++;
					tv_editoer_like_number.setText(like_number + "");
					setLikeAnima();// 点赞动画方法调用
				} else {
					showShortToast(msg);
				}

			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				networkOk = false;
				showShortToast(msg);
			}

		});
	}

	private void setLikeAnima() {
		ll_like_anima.setVisibility(View.VISIBLE);
		ll_like_anima.startAnimation(animation);
		// The like overlay animates, then is hidden again after 1500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_like_anima.setVisibility(View.GONE);
			}
		}, 1500);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and filled only by the cases that start an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back: // 返回
		case R.id.tv_back: // 返回
			finish();
			break;
		case R.id.ib_arrow: // 更多
			showMoreDialog();
			break;
		// Clears the guide and opens the second edit screen with the full profile. Its answer
		// comes back through onActivityResult with result code 201.
		case R.id.tv_topic: // 编辑
			sp.setValue("is_first_type_guide_five", false);
			iv_dgq_guide_five.setVisibility(View.GONE);
			intent.setClass(context, SetIEditorialTwoActivity.class);
			intent.putExtra("MyInfo", itemData);
			startActivityForResult(intent, 222);
			break;
		// Each tab case shows its own list and cursor, colors its label #399cff and the others
		// #888888. It shows the empty placeholder when its list has no rows.
		case R.id.ll_editore_tab1:// 帖子tab
		case R.id.tv_editore_tab1:
			autoListView1.setVisibility(View.VISIBLE);
			iv_editoer_cursor_one.setVisibility(View.VISIBLE);
			tv_editore_tab1.setTextColor(Color.parseColor("#399cff"));
			tv_editore_tab2.setTextColor(Color.parseColor("#888888"));
			tv_editore_tab.setTextColor(Color.parseColor("#888888"));
			autoListView.setVisibility(View.GONE);
			iv_editoer_cursor.setVisibility(View.INVISIBLE);
			autoListView2.setVisibility(View.GONE);
			iv_editoer_cursor_two.setVisibility(View.INVISIBLE);
			if (msgData1.size() != 0 && msgData1.size() >= 0) {
				ll_setieditorial_default.setVisibility(View.GONE);
			} else {
				ll_setieditorial_default.setVisibility(View.VISIBLE);
				Bitmap bmt_default = ImageUtil.readBitmap(context, R.drawable.setieditorial_default_top);
				iv_setieditorial_default.setImageBitmap(bmt_default);
				autoListView1.setFootInVisibilityPublic();
			}
			break;
		case R.id.ll_editore_tab2:// 频道tab
		case R.id.tv_editore_tab2:
			autoListView1.setVisibility(View.GONE);
			iv_editoer_cursor_one.setVisibility(View.INVISIBLE);
			tv_editore_tab1.setTextColor(Color.parseColor("#888888"));
			tv_editore_tab2.setTextColor(Color.parseColor("#399cff"));
			tv_editore_tab.setTextColor(Color.parseColor("#888888"));
			autoListView.setVisibility(View.GONE);
			iv_editoer_cursor.setVisibility(View.INVISIBLE);
			autoListView2.setVisibility(View.VISIBLE);
			iv_editoer_cursor_two.setVisibility(View.VISIBLE);
			if (msgData2.size() != 0 && msgData2.size() >= 0) {
				ll_setieditorial_default.setVisibility(View.GONE);
			} else {
				ll_setieditorial_default.setVisibility(View.VISIBLE);
				Bitmap bmt_default = ImageUtil.readBitmap(context, R.drawable.setieditorial_default_top);
				iv_setieditorial_default.setImageBitmap(bmt_default);
				autoListView2.setFootInVisibilityPublic();
			}
			break;
		// These ids belong to the report dialog from showjubaoDialog, which registers this
		// activity as their listener. Each case sends its reason text through jubao and closes
		// that dialog.
		case R.id.tv_jubao_lajigg:
			String str = "广告欺诈";
			jubao(uid, str);
			jalert.cancel();
			break;
		case R.id.tv_jubao_seqing:
			str = "色情暴力";
			jubao(uid, str);
			jalert.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			str = "诋毁诽谤";
			jubao(uid, str);
			jalert.cancel();
			break;
		case R.id.tv_jubao_weifa:
			str = "不符合频道主题";
			jubao(uid, str);
			jalert.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			str = "大量发水帖/刷回复";
			jubao(uid, str);
			jalert.cancel();
			break;
		// When chat is restricted, the viewed user must be a fan and the signed-in rank at least
		// 2. Otherwise a rank above 2 is enough, and lower ranks see the rank dialog. Example:
		// rank 2 chats only under restriction with is_fans 1, and gets the dialog without
		// restriction.
		case R.id.tv_talk_user_private:// 私聊
			if (itemData != null) {
				if (islimited) {
					if (itemData.is_fans == 1 && BaseApp.userBaseInfos.rank >= 2) {
						startChat();
					} else {
						showShortToast("Ta还未关注你，不能和Ta私聊");
					}
				} else {
					if (BaseApp.userBaseInfos.rank > 2) {
						startChat();
					} else {
						dialogAlertRank();
					}
				}
			}
			break;
		case R.id.ll_like_ta:
		case R.id.tv_like_ta: // 赞tA
			// Likes are sent only when a network connection is reported. Otherwise a toast is
			// shown.
			if (!BaseContext.isNetworkConnected(context)) {
				showShortToast("无网络连接");
			} else {
				addLike();
			}
			break;
		case R.id.ll_add_attention:
		case R.id.tv_add_attention:// 关注
			// The spinner shows and clicks are disabled before the network check. Each later path,
			// including no network, restores them.
			pb_editorial_add_attention.setVisibility(View.VISIBLE);
			tv_add_attention.setVisibility(View.GONE);
			ll_add_attention.setClickable(false);
			if (!BaseContext.isNetworkConnected(context)) {
				showShortToast("无网络连接");
				pb_editorial_add_attention.setVisibility(View.GONE);
				tv_add_attention.setVisibility(View.VISIBLE);
				ll_add_attention.setClickable(true);
			} else {
				addAttention();
			}
			break;
		case R.id.ll_editoer_like_number:// 被赞
		case R.id.tv_editoer_like_number:
			// The list of who liked this profile opens only for the owner.
			if (uid == BaseApp.userBaseInfos.uid) {
				intent.setClass(context, WhoLikeMeActivity.class);
				startActivity(intent);
			}
			break;
		// Type 1 in selectPicture changes the background and type 0 changes the avatar. Both need
		// a loaded profile.
		case R.id.ll_editoer_bg:
			if (itemData != null) {
				selectPicture(1);
			}
			break;
		case R.id.iv_seteditorial_user_avater:
			if (itemData != null) {
				selectPicture(0);
			}
			break;
		case R.id.iv_editorial_user_rankname:// 等级
			if (itemData != null) {
				try {
					// Opens the level page in a WebviewActivity with the session encrypted by DES
					// appended as the data parameter. Encryption errors are only printed.
					String session = DES.encrypt_str(BaseApp.userBaseInfos.PHPSESSID);
					String iv_url2 = "https://api.example/index.php?m=Dgq&c=Order&data=" + session;
					intent.setClass(context, WebviewActivity.class);
					intent.putExtra("loadurl", iv_url2);
					intent.putExtra("webView_title", "我的等级");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_editoer_comment_number:// 好友
			if (itemData != null) {
				if (uid == BaseApp.userBaseInfos.uid) {
					intent.setClass(context, MyAttentionActivity.class);
					intent.putExtra("uid", uid);
					startActivity(intent);
				}
			}
			break;
		case R.id.tv_editoer_salary_number:// 被在乎
			if (uid == BaseApp.userBaseInfos.uid) {
				intent.setClass(context, MineMyCircleActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_editore_tab0:
		case R.id.tv_editore_tab:
			autoListView.setVisibility(View.VISIBLE);
			iv_editoer_cursor.setVisibility(View.VISIBLE);
			tv_editore_tab.setTextColor(Color.parseColor("#399cff"));
			tv_editore_tab1.setTextColor(Color.parseColor("#888888"));
			tv_editore_tab2.setTextColor(Color.parseColor("#888888"));
			autoListView1.setVisibility(View.GONE);
			iv_editoer_cursor_one.setVisibility(View.INVISIBLE);
			autoListView2.setVisibility(View.GONE);
			iv_editoer_cursor_two.setVisibility(View.INVISIBLE);
			ll_setieditorial_default.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 
	 * 功能描述: 头像和背景图片公共的dialog
	 */
	private void selectPicture(final int type) {
		// The dialog offers gallery and camera. type 0 targets the avatar and any other value the
		// background.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alert = builder.create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_select_picture);
		// 设置相册
		TextView tv_from_picture = (TextView) window.findViewById(R.id.tv_from_picture);
		// 设置相机
		TextView tv_from_camera = (TextView) window.findViewById(R.id.tv_from_camera);

		tv_from_picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (alert != null && alert.isShowing()) {
					alert.cancel();
				}
				Intent intent = new Intent();
				// Registers mHandler with baseApp so crop results can come back as messages 200 or
				// 201.
				baseApp.setHandler(mHandler);
				if (type == 0) {
					// Gallery picks use sourceType 20 and camera picks use 10. The output path
					// names match the preference keys that onResume reads.
					TakeImageActivity.sourceType = 20;
					TakeImageInfo info = new TakeImageInfo();
					info.takeImageType = TakeImageType.isPost;
					info.imageOutputPath = "headImage";
					info.photoOrCamera = PhotoOrCamera.photo;
					TakeImageActivity.sourceType = 20;
					intent.setClass(context, TakeImageActivity.class);
					intent.putExtra("takeimageinfo", info);
					context.startActivity(intent);
				} else {
					TakeImageActivity.sourceType = 20;
					TakeImageInfo info = new TakeImageInfo();
					info.takeImageType = TakeImageType.bgOutImage;
					info.imageOutputPath = "bgOutImage";
					info.photoOrCamera = PhotoOrCamera.photo;
					TakeImageActivity.sourceType = 20;
					intent.setClass(context, TakeImageActivity.class);
					intent.putExtra("takeimageinfo", info);
					context.startActivity(intent);
				}
			}
		});
		// 相机选择
		tv_from_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (alert != null && alert.isShowing()) {
					alert.cancel();
				}
				Intent intent = new Intent();
				baseApp.setHandler(mHandler);
				if (type == 0) {
					TakeImageInfo info = new TakeImageInfo();
					info.takeImageType = TakeImageType.isPost;
					info.imageOutputPath = "headImage";
					info.photoOrCamera = PhotoOrCamera.camera;
					TakeImageActivity.sourceType = 10;
					intent.setClass(context, TakeImageActivity.class);
					intent.putExtra("takeimageinfo", info);
					context.startActivity(intent);
				} else {
					TakeImageInfo info = new TakeImageInfo();
					info.takeImageType = TakeImageType.bgOutImage;
					info.imageOutputPath = "bgOutImage";
					info.photoOrCamera = PhotoOrCamera.camera;
					TakeImageActivity.sourceType = 10;
					intent.setClass(context, TakeImageActivity.class);
					intent.putExtra("takeimageinfo", info);
					context.startActivity(intent);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 200 carries the cropped avatar and 201 the background. Both scale the bitmap
			// to 200x200, save it and start the matching upload.
			switch (msg.what) {
			case 200:// 裁剪大头像后获取裁剪后的bitmap
				mBitmap = (Bitmap) msg.obj;
				if (null != mBitmap) {
					mBitmap = ImageUtil.zoomImg(mBitmap, 200, 200);
					fileName = ImageUtil.saveBitmap2SD(mBitmap);
					getHeadImage();
				}
				break;

			case 201:// 裁剪背景图像后获取裁剪后的bitmap
				mBitmap = (Bitmap) msg.obj;
				if (null != mBitmap) {
					mBitmap = ImageUtil.zoomImg(mBitmap, 200, 200);
					fileName = ImageUtil.saveBitmap2SD(mBitmap);
					getBackgroundImage();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode. Result 201 must carry data with nickname and
		// url, which update the stored nickname, the title and the avatar.
		switch (resultCode) {
		case 201:
			getCustomInfo();
			String nickname = data.getStringExtra("nickname");
			sp.setValue("NICK_NAME", nickname);
			String url = data.getStringExtra("url");
			tv_back.setText(nickname);
			tv_editorial_user_nickname.setText(nickname);
			ImageLoader.getInstance().displayImage(url, iv_seteditorial_user_avater);
			break;
		}
	}

	public void showMoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alert1 = builder.create();
		alert1.setCancelable(true);
		alert1.show();
		Window window = alert1.getWindow();
		window.setContentView(R.layout.dgq_set_editorial_dialog);
		tv_set_editorial_remove_attention = (TextView) window.findViewById(R.id.tv_set_editorial_remove_attention);
		// The unfollow entry is visible only while following. It stays as the layout defines it if
		// no profile has loaded.
		if (itemData != null) {
			if (itemData.is_follow == 0) {
				tv_set_editorial_remove_attention.setVisibility(View.GONE);;
			} else {
				tv_set_editorial_remove_attention.setVisibility(View.VISIBLE);
			}
		}

		window.findViewById(R.id.tv_set_editorial_black_list).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
				alert1.cancel();
			}
		});
		window.findViewById(R.id.tv_set_editorial_jubao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showjubaoDialog();
			}
		});
		window.findViewById(R.id.tv_set_editorial_remove_attention).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeAttention();
				alert1.cancel();
			}
		});

	}

	/**
	 * 
	 * 功能描述: 加入黑名单dialog
	 */
	private void dialog() {
		alterDialog.showAlterDialog("是否关进小黑屋!!!", new CAlterDialog.AlterListener() {
			private String textJsonParam = "";

			@Override
			public void onAlterResult(int resultCode) {
				// Result 0 confirms and sends the blacklist request for uid. Result 1 does
				// nothing.
				switch (resultCode) {
				case 0:// 确定选取
					textJsonParam = apItxtParams.getTextParam1129(uid);
					http_Post.doPost(textJsonParam, new HttpPostListener() {

						@Override
						public void OnHttpExecResult(int resultCode, String msg, Object result) {
							switch (resultCode) {
							case 0:
								Toast.makeText(context, "已被关进小黑屋...", Toast.LENGTH_SHORT).show();
								break;
							default:
								showShortToast(msg);
								break;
							}
						}

						@Override
						public void OnHttpError(int resultCode, String msg, Object result) {

						}
					});
					break;
				case 1:// 取消
					break;
				}
			}
		});
	}

	public void showjubaoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		jalert = builder.create();
		jalert.show();
		Window window = jalert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView tv_jubao_seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);
		TextView tv_jubao_weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);
		TextView tv_jubao_lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
		TextView tv_jubao_reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
		TextView tv_jubao_xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
		// Closes the more menu so only the report dialog remains.
		if (alert1 != null && alert1.isShowing()) {
			alert1.cancel();
		}
		// One reason is hidden, leaving four selectable reasons.
		tv_jubao_weifa.setVisibility(View.GONE);
		tv_jubao_seqing.setOnClickListener(this);
		tv_jubao_weifa.setOnClickListener(this);
		tv_jubao_lajigg.setOnClickListener(this);
		tv_jubao_reshengj.setOnClickListener(this);
		tv_jubao_xujiagg.setOnClickListener(this);
	}

	/**
	 * 
	 * jubao:(举报功能)
	 * 
	 * @param uid
	 * @param message
	 */
	public void jubao(int uid, String message) {
		// Sends the viewed uid and the reason text. A success toast appears on code 0, and the
		// server message otherwise.
		String strParams = apItxtParams.getTextParam1026(uid, message);
		http_Post.doPost(strParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				String txtString = "举报成功，感谢您的支持。";
				if (resultCode == 0) {
					showShortToast(txtString);
				} else {
					showShortToast(msg);
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				showShortToast(msg);
			}
		});
	}

	private void startChat() {
		Intent intent = new Intent();
		if (uid != 0) {
			// Chat opens when the remaining daily chat count from ChatChanceCount is positive, or
			// when the viewed user is a fan. It also needs the chat login, and nothing happens
			// without it. Otherwise the cap dialog quotes chat_count_max.
			if (ChatChanceCount.setChanceCount(context, BaseApp.userBaseInfos.rank) > 0 || itemData.is_fans == 1) {
				if (HXRegLogin.hxIsLogin()) {
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("author", itemData.nickname);
					intent.putExtra("userId", uid + "");
					intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
					intent.putExtra("avatar", itemData.avatar);
					intent.putExtra("rank", itemData.rank);
					intent.putExtra("sex", itemData.sex);
					intent.putExtra("is_waiter", itemData.is_admin);
					intent.putExtra("is_fans", itemData.is_fans);
					context.startActivity(intent);
				}
			} else {
				dialogAlertChatMax("今日私聊人数已达到上限\n（当前等级每日" + chat_count_max + "人）");
			}
		}
	}

	private void addAttention() {
		String Txtdata = apItxtParams.getTextParam1057(uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				// On success the follow button hides and itemData is marked as followed, so the
				// more menu offers unfollow. Failures restore the button and show the message.
				switch (resultCode) {
				case 0:
					showShortToast("关注成功");
					pb_editorial_add_attention.setVisibility(View.GONE);
					tv_add_attention.setVisibility(View.VISIBLE);
					ll_add_attention.setClickable(true);
					if (itemData != null){
						itemData.is_follow = 1;
					}
					v_line_white.setVisibility(View.GONE);
					ll_add_attention.setVisibility(View.GONE);
					if(isPost){
						sp.setValue("position", position);
						sp.setValue("uid", uid);
						sp.setValue("isAttention", true);
					}
					break;
				default:
					pb_editorial_add_attention.setVisibility(View.GONE);
					tv_add_attention.setVisibility(View.VISIBLE);
					ll_add_attention.setClickable(true);
					showShortToast(msg);
					break;
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				pb_editorial_add_attention.setVisibility(View.GONE);
				tv_add_attention.setVisibility(View.VISIBLE);
				ll_add_attention.setClickable(true);
				if (msg != null) {
					showLongToast(msg);
				}
			}
		});
	}

	private void removeAttention() {
		String Txtdata = apItxtParams.getTextParam1058(uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					showShortToast("取消成功");
					// On success the follow button returns. Other result codes are ignored.
					itemData.is_follow = 0;
					v_line_white.setVisibility(View.VISIBLE);
					ll_add_attention.setVisibility(View.VISIBLE);
					if(isPost){
						sp.setValue("position", position);
						sp.setValue("uid", uid);
						sp.setValue("isAttention", false);
					}
					break;
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				pb_editorial_user_compile.setVisibility(View.GONE);
				iv_editorial_user_compile.setVisibility(View.VISIBLE);
				showShortToast(msg);
			}
		});
	}

	/**
	 * 
	 * 功能描述: 头像设置
	 */
	private void getHeadImage() {
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		// Uploads a single part named photo from fileName. An empty path sends the request with no
		// image list.
		if (fileName.length() != 0 && !fileName.equals("")) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", fileName);
			listImage.add(map);
		} else {
			listImage = null;
		}
		String textParam = apItxtParams.getTextParam1005();
		http_Post.doPost(textParam, listImage, true, "正在更换头像...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					ImageEntity iEntity = imgApi.getImage(result);
					url = iEntity.getUrl();
					// The local bitmap is shown round right away. It is saved in the loader's disk
					// cache under the new URL, so loading that URL later uses the uploaded
					// picture.
					Bitmap headBitmap = ImageUtil.toRoundBitmap(mBitmap);
					iv_seteditorial_user_avater.setImageBitmap(headBitmap);
					try {
						ImageLoader.getInstance().getDiskCache().save(url, headBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					avatar = url;
					BaseApp.userBaseInfos.setVaule("avatar", url);
					// Removing the key stops onResume from uploading the same crop again.
					sp.remove("headImage");
					break;
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {

			}
		});
	}

	/**
	 * 
	 * 功能描述: 背景设置
	 */
	protected void getBackgroundImage() {
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		if (fileName.length() != 0 && !fileName.equals("")) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", fileName);
			listImage.add(map);
		} else {
			listImage = null;
		}
		String textParam = apItxtParams.getTextParam1082();
		http_Post.doPost(textParam, listImage, true, "正在更换背景...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					ImageEntity iEntity = imgApi.getImage(result);
					url = iEntity.getUrl();
					// setBgImage reloads from the new URL. The bitmap is cached under it like the
					// avatar.
					setBgImage(url);
					try {
						ImageLoader.getInstance().getDiskCache().save(url, mBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					showShortToast(msg);
					break;
				default:
					showShortToast(msg);
					break;
				}
				// The key is cleared after success or failure, so a failed upload is not retried
				// automatically.
				sp.remove("bgOutImage");
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				showShortToast(msg);
				sp.remove("bgOutImage");
			}

		});
	};

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back returns result 201 with the current nickname and last uploaded url to the caller,
		// then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(context, MainFragmentActivity.class);
			intent.putExtra("nickname", nickname);
			intent.putExtra("url", url);
			((Activity) context).setResult(201, intent);
			finish();
		}
		return false;
	}

	private void setGuide(final View view) {

		// The guide shows only while the stored flag is still true (the default) and clears the
		// flag at that moment. A tap on the overlay hides it.
		is_first_type_guide_five_dgq = sp.getValue("is_first_type_guide_five_dgq", true);
		if (is_first_type_guide_five_dgq) {
			view.setVisibility(View.VISIBLE);
			sp.setValue("is_first_type_guide_five_dgq", false);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setVisibility(View.GONE);
				}
			});
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * getMyMedalList:获取个人勋章. <br/>
	 */
	private void getMyMedalList() {
		String textParam = apItxtParams.getTextParam1100(uid);
		http_Post.doPostWithCache(textParam, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					doRefreshMedal(result);
					break;
				}

			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String msg, Object result) {
				doRefreshMedal(result);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String msg, Object result) {
				doRefreshMedal(result);
			}
		});
	}

	private void doRefreshMedal(Object result) {
		mymedalDatas.clear();
		mymedalDatas = medalAPI.getMedalData(mymedalDatas, result);
		if (mymedalDatas.size() < 4) {
			getAllMedalList();// 所有勋章
		}
	}

	private void getAllMedalList() {
		String textParam = apItxtParams.getTextParam1100(uid);
		http_Post.doPostWithCache(textParam, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				switch (resultCode) {
				case 0:
					allmedalDatas.clear();
					allmedalDatas = medalAPI.getMedalData(allmedalDatas, result);
					break;
				}

			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {

			}

			@Override
			public void OnHttpOnLineCache(int resultCode, String msg, Object result) {
				allmedalDatas.clear();
				allmedalDatas = medalAPI.getMedalData(allmedalDatas, result);
			}

			@Override
			public void OnHttpOfflineCache(int resultCode, String msg, Object result) {
				allmedalDatas.clear();
				allmedalDatas = medalAPI.getMedalData(allmedalDatas, result);
			}
		});
	}

	public void setChanceCountMax(int rank) {
		// Daily chat cap by rank: ranks 3–6 give 3, 7–10 give 5, 11–15 give 10, 16 and up give
		// 100. Ranks of 2 or less leave the field unchanged. Example: rank 8 gives 5.
		if (rank > 2 && rank < 7) {
			chat_count_max = 3;
		} else if (rank > 6 && rank < 11) {
			chat_count_max = 5;
		} else if (rank > 10 && rank < 16) {
			chat_count_max = 10;
		} else if (rank > 15) {
			chat_count_max = 100;
		}
	}

	/**
	 * 
	 * dialogAlertRank:等级不足时的弹窗. <br/>
	 */
	private void dialogAlertRank() {
		String text = "等级大于2时，才可以私聊哦~";
		alterDialog.showAlterDialog(2, text, "如何升级？", "知道了", new CAlterDialog.AlterListener() {
			@Override
			public void onAlterResult(int resultCode) {
				switch (resultCode) {
				// Button 0 opens the level page with DES-encrypted JSON holding the session and
				// uid. Button 1 only closes.
				case 0:// 跳转网页
					try {
						Intent intent = new Intent();
						JSONObject dataJson = new JSONObject();
						dataJson.put("session", BaseApp.userBaseInfos.PHPSESSID);
						dataJson.put("uid", BaseApp.userBaseInfos.uid);
						String session = DES.encrypt_str(dataJson.toString());
						String iv_url2 = "https://api.example/index.php?m=Dgq&c=Order&json=1&data=" + session;
						intent.setClass(context, WebviewActivity.class);
						intent.putExtra("loadurl", iv_url2);
						intent.putExtra("webView_title", "我的等级");
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					break;
				}
			}
		});
	}

	/**
	 * Stays 0 until setChanceCountMax assigns a value, so low ranks quote 0 in the cap dialog.
	 */
	private int chat_count_max;

	private void dialogAlertChatMax(String text) {
		// An information-only dialog: both results just close it.
		alterDialog.showAlterDialog(2, text, "知道了", "", new CAlterDialog.AlterListener() {
			@Override
			public void onAlterResult(int resultCode) {
				switch (resultCode) {
				case 0:// 确定选取
					break;
				case 1:// 取消
					break;
				}
			}
		});
	}

}

/*
 * Builds the profile tab: onCreateView inflates the layout, initViews looks up the widgets, and
 * initEvents reads preferences and deploy settings to show or hide badges and optional rows,
 * registers a local receiver for "music_status" broadcasts, and sends every click to onClick. On
 * each start, initMineInfo requests profile data through the cached HTTP helper, and doRefreshUI
 * copies the parsed values into BaseApp.userBaseInfos and the counters. onResume switches the
 * header between the logged-in and logged-out layouts using that same shared user info. The music
 * bar shows the MusicInfo kept in baseApp's data table and is refreshed on start and on each
 * broadcast. initViews must run before initEvents, because initEvents uses the views it finds.
 */
package com.dalvario.dgq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.dgq.AddFriendActivity;
import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.IjoinedAcitivity;
import com.dalvario.dgq.MineMyCircleActivity;
import com.dalvario.dgq.MineQuestRewardActivity;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.MyFriendsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RedemptionGiftActivity;
import com.dalvario.dgq.RegistrationActivity;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.WebviewCreditActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.MineInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.dalvario.api.MineAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * MineFragment 我的信息界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
	/** 签到按钮 */
	private LinearLayout ll_topic_editorail;
	/** 签到TextView */
	private TextView tv_topic_editorail;
	/** 签到图片 */
	private ImageView iv_topic_editorail;
	/** 头部，特定渠道下连续点击进入兑换礼品界面 */
	private RelativeLayout rl_mine_title;
	/** 主题ScrollView */
	private ScrollView sv_mine;
	/** 登录 */
	private RelativeLayout ll_login;
	/** 登录按钮 */
	private Button btn_login;
	/** 注册按钮 */
	private Button btn_register;
	/** 个人信息栏 */
	private RelativeLayout rl_setmain_myself;
	/** 性别图标 */
	private ImageView sex_icon;
	/** 等级图 */
	private TextView tv_mine_grade;
	/** 头像图片 */
	private RoundImageView iv_setmain_header;
	/**
	 * Tagline text. onResume sets a fixed promotional line on it when the user is logged out.
	 */
	private TextView tv_might;
	/** 文字 */
	private TextView tv_might_title;
	@SuppressWarnings("unused")
	private ImageView iv_head;
	/** 昵称 */
	private TextView tv_nickname;
	/**
	 * Friends entry. Opens MyFriendsActivity when the user is logged in, otherwise the login
	 * screen.
	 */
	private LinearLayout ll_setmain_friend;
	private RelativeLayout rl_search_invite;
	private RelativeLayout rl_myAttention;
	private RelativeLayout rl_MyComments;
	/**
	 * Separator for the job row. It and rl_mine_job are shown only when the deploy config has a
	 * non-empty dgq_good_job_search.
	 */
	private View view_mine_job;
	private RelativeLayout rl_mine_job;
	/**
	 * Red dot on the job row. It shows while the "good_job" preference is still true; tapping the
	 * row clears it.
	 */
	private View v_my_job_red;
	/**
	 * Mall row, shown only when deployInfo.dgq_exchange_mall is 0. Any other value hides it.
	 */
	private RelativeLayout rl_exchangeMall;
	private RelativeLayout rl_quest_reward;
	private RelativeLayout rl_my_circle;
	/**
	 * Second tap target for the vault. It shares a case in onClick with rl_my_circle.
	 */
	private LinearLayout ll_my_circle;
	private TextView tv_my_circle_money;
	private RelativeLayout rl_setting;
	private RelativeLayout rl_main_mine;
	private RelativeLayout rl_quest_help;
	private RelativeLayout rl_setmine_music;
	private ImageView iv_setmine_singerpic;
	private TextView tv_setmine_singer;
	private ImageView iv_setmine_staut;
	private TextView tv_setmine_music;
	private ImageView iv_setmine_cancle;
	/**
	 * Taken from baseApp's "musicPlayerHandler" data-table entry only when the user closes the
	 * music bar.
	 */
	private Handler musicPlayerHandler;
	/**
	 * Last MusicInfo found by setMusicStaus. It is null until one is stored, and the music-row
	 * click reads all its intent extras from it.
	 */
	private MusicInfo musicInfo;
	/**
	 * Frame animation on the play-status icon. It is recreated from the background in every
	 * onStart and set to loop.
	 */
	private AnimationDrawable aDrawable;
	/** 渠道，用于判断是否可进入兑换礼品界面 */
	private String channel;
	/**
	 * Counts header taps. Starting at 1, taps one and two raise it to 2 and 3; tap three finds it
	 * not below 3, resets it to 1 and opens the gift screen.
	 */
	private int clickTimes = 1;
	/** 今日是否已签到 (0=未签到)此处用于判断跳到哪一个签到界面 */
	int todaySigned = 1;
	/** 最后签到的专题类型，此处用于判断跳到哪一个签到界面 */
	int last_sign_type = 1;
	/** 关于他的网页等级 */
	private String iv_mine_grade_url;
	/**
	 * Friend count. Filled from BaseApp.userBaseInfos by doRefreshUI and onResume; set to "0" when
	 * logged out.
	 */
	private TextView tv_setmain_friend_int;
	/**
	 * Rank number, with the same sources as the friend count.
	 */
	private TextView tv_setmain_rank_int;
	/**
	 * Money shown on the vault row, with the same sources as the friend count.
	 */
	private TextView tv_my_circle_int;
	/**
	 * First-visit badge on the vault row. It shows while "isfristcircle" is true.
	 */
	private TextView tv_my_circle_red;
	/**
	 * Turns the raw HTTP result into a MineInfo in doRefreshUI.
	 */
	private MineAPI mineAPI;
	private MineInfo mineInfo;
	/** 控制动画资源 */
	private AnimationDrawable animationDrawable;
	/** 引导图 */
	private ImageView iv_dgq_guide_two;
	/**
	 * The receiver is registered in initEvents and unregistered in onDestroyView, and only ever
	 * listens for "music_status".
	 */
	private LocalBroadcastManager mLocalBroadcastManager;
	private MessageBackReciver mReciver;
	private IntentFilter mIntentFilter;
	/**
	 * Holds the guide flag last read by setGuide.
	 */
	private boolean is_first_type_guide_two_dgq;
	/**
	 * Visible only when logged out. ll_login_show_info is its logged-in counterpart.
	 */
	private TextView tv_login_no;
	private LinearLayout ll_login_show_info;
	/**
	 * Fetched once in initEvents. The job-row click reads its URL from this object again.
	 */
	private BaseDeployInfo deployInfo;

	/**
	 * The host must be a MainFragmentActivity or the cast throws. Its listener lets the activity
	 * hide (type 0) or show (type 1) the whole page root; any other type leaves the visibility
	 * unchanged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainFragmentActivity aa = (MainFragmentActivity) getActivity();
		aa.setPostBgMineClickedListener(new MainFragmentActivity.OnPostBgMineClickedListener() {

			@Override
			public void onPostBg(int type) {
				switch (type) {
				case 0:
					rl_main_mine.setVisibility(View.GONE);
					break;

				case 1:
					rl_main_mine.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, because the fragment manager adds the returned view itself.
		// initEvents must follow initViews because it dereferences the fields just found.
		View v = inflater.inflate(R.layout.main_fragment_mine, container, false);
		initViews(v);
		initEvents();
		return v;
	}

	@Override
	protected void initViews(View v) {
		ll_topic_editorail = (LinearLayout) v
				.findViewById(R.id.ll_topic_editorail);
		tv_topic_editorail = (TextView) v.findViewById(R.id.tv_topic_editorail);
		iv_topic_editorail = (ImageView) v.findViewById(R.id.iv_topic_editorail);
		// Starts with the not-signed label; doRefreshUI switches it to the signed label once
		// todaySigned is known.
		tv_topic_editorail.setText("签到");
		rl_mine_title = (RelativeLayout) v.findViewById(R.id.rl_mine_title);
		sv_mine = (ScrollView) v.findViewById(R.id.sv_mine);
		// The field is bound to the "not logged in" panel; onResume shows it only when logged out.
		ll_login = (RelativeLayout) v.findViewById(R.id.ll_login_not);
		btn_login = (Button) v.findViewById(R.id.btn_login);
		btn_register = (Button) v.findViewById(R.id.btn_register);
		rl_setmain_myself = (RelativeLayout) v
				.findViewById(R.id.rl_setmain_myself);
		sex_icon = (ImageView) v.findViewById(R.id.sex_icon);
		tv_mine_grade = (TextView) v.findViewById(R.id.tv_mine_grade);
		iv_setmain_header = (RoundImageView) v.findViewById(R.id.iv_setmain_header);
		tv_might = (TextView) v.findViewById(R.id.tv_might);
		tv_might_title = (TextView) v.findViewById(R.id.tv_might_title);
		iv_head = (ImageView) v.findViewById(R.id.iv_head);
		tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
		ll_setmain_friend = (LinearLayout) v
				.findViewById(R.id.ll_setmain_friend);
		rl_search_invite = (RelativeLayout) v
				.findViewById(R.id.rl_search_invite);
		rl_myAttention = (RelativeLayout) v.findViewById(R.id.rl_myAttention);
		rl_MyComments = (RelativeLayout) v.findViewById(R.id.rl_MyComments);
		view_mine_job = v.findViewById(R.id.view_mine_job);
		rl_mine_job = (RelativeLayout) v.findViewById(R.id.rl_mine_job);
		v_my_job_red = v.findViewById(R.id.v_my_job_red);
		rl_exchangeMall = (RelativeLayout) v.findViewById(R.id.rl_exchangeMall);
		rl_quest_reward = (RelativeLayout) v.findViewById(R.id.rl_quest_reward);
		rl_my_circle = (RelativeLayout) v.findViewById(R.id.rl_my_circle);
		ll_my_circle = (LinearLayout) v.findViewById(R.id.ll_my_circle);
		tv_my_circle_money = (TextView) v.findViewById(R.id.tv_my_circle_money);
		rl_setting = (RelativeLayout) v.findViewById(R.id.rl_setting);
		rl_main_mine = (RelativeLayout) v.findViewById(R.id.rl_main_mine);
		rl_quest_help = (RelativeLayout) v.findViewById(R.id.rl_quest_help);
		rl_setmine_music = (RelativeLayout) v.findViewById(R.id.rl_setmine_music);
		iv_setmine_singerpic = (ImageView) v.findViewById(R.id.iv_setmine_singerpic);
		tv_setmine_singer = (TextView) v.findViewById(R.id.tv_setmine_singer);
		iv_setmine_staut = (ImageView) v.findViewById(R.id.iv_setmine_staut);
		tv_setmine_music = (TextView) v.findViewById(R.id.tv_setmine_music);
		iv_setmine_cancle = (ImageView) v.findViewById(R.id.iv_setmine_cancle);
		iv_dgq_guide_two = (ImageView) v.findViewById(R.id.iv_dgq_guide_two);
		// ll_setmain_rank is declared further down but is bound here along with the other views.
		ll_setmain_rank = (LinearLayout) v.findViewById(R.id.ll_setmain_rank);
		tv_setmain_friend_int = (TextView) v
				.findViewById(R.id.tv_setmain_friend_int);
		tv_setmain_rank_int = (TextView) v.findViewById(R.id.tv_setmain_rank_int);
		tv_my_circle_int = (TextView) v.findViewById(R.id.tv_my_circle_int);
		tv_my_circle_red = (TextView) v.findViewById(R.id.tv_my_circle_red);
		tv_login_no = (TextView) v.findViewById(R.id.tv_login_no);
		ll_login_show_info = (LinearLayout) v
				.findViewById(R.id.ll_login_show_info);
	}

	private LinearLayout ll_setmain_rank;

	@Override
	protected void initEvents() {
		// The channel is read once here and compared only by the header-tap case in onClick.
		channel = BaseContext.getChannel();
		mineAPI = new MineAPI();
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("music_status");
		mReciver = new MessageBackReciver();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// A fresh receiver is registered each time the view is created; onDestroyView unregisters
		// it, so the two stay paired across view recreation.
		mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);

		// The preference defaults to true, so the badge shows until the vault row is tapped and
		// writes false.
		if (sp.getValue("isfristcircle", true)) {
			tv_my_circle_red.setVisibility(View.VISIBLE);
		} else {
			tv_my_circle_red.setVisibility(View.GONE);
		}
		// The deploy info decides which optional rows exist, before any click listener is set.
		deployInfo = BaseDeployAPI.getInstance().getDeployInfo(true);
		if (deployInfo.dgq_exchange_mall == 0) {
			rl_exchangeMall.setVisibility(View.VISIBLE);
		} else {
			rl_exchangeMall.setVisibility(View.GONE);
		}

		if (sp.getValue("good_job", true)) {
			v_my_job_red.setVisibility(View.VISIBLE);
		} else {
			v_my_job_red.setVisibility(View.GONE);
		}

		// A null or empty URL hides both the row and its separator, so the job click never runs
		// without a configured URL.
		if (deployInfo.dgq_good_job_search != null
				&& !deployInfo.dgq_good_job_search.equals("")) {
			view_mine_job.setVisibility(View.VISIBLE);
			rl_mine_job.setVisibility(View.VISIBLE);
		} else {
			view_mine_job.setVisibility(View.GONE);
			rl_mine_job.setVisibility(View.GONE);
		}

		// All 19 targets share this fragment's onClick, which switches on the view id.
		ll_topic_editorail.setOnClickListener(this);
		ll_setmain_friend.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_MyComments.setOnClickListener(this);
		rl_setmain_myself.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		rl_mine_title.setOnClickListener(this);
		iv_setmine_cancle.setOnClickListener(this);
		rl_setmine_music.setOnClickListener(this);
		rl_mine_job.setOnClickListener(this);
		rl_exchangeMall.setOnClickListener(this);
		rl_quest_reward.setOnClickListener(this);
		rl_my_circle.setOnClickListener(this);
		ll_my_circle.setOnClickListener(this);
		rl_myAttention.setOnClickListener(this);
		rl_search_invite.setOnClickListener(this);
		rl_quest_help.setOnClickListener(this);
		ll_setmain_rank.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		// Runs each time the fragment becomes visible, so profile data is requested again on every
		// return.
		super.onStart();
		initMineInfo();
		// The animation must be rebuilt before setMusicStaus, which starts or stops aDrawable;
		// without this it would be null on the first start.
		iv_setmine_staut.setBackgroundResource(R.drawable.dgq_music_list);
		aDrawable = (AnimationDrawable) iv_setmine_staut.getBackground();
		aDrawable.setOneShot(false);
		setHeadImage();
		setSexImage();
		setMusicStaus();
		setGuide(iv_dgq_guide_two);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_setmain_myself:

			// When logged in, the editor screen gets uid, rank, grade URL, the ismine flag, a
			// large sex icon (sex 1 gives the man icon, anything else the woman icon) and the
			// nickname as currently displayed.
			if (BaseApp.userBaseInfos.isLogin) {
				Boolean ismine = true;

				Intent intent = new Intent();
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", BaseApp.userBaseInfos.uid);
				intent.putExtra("rank", BaseApp.userBaseInfos.rank);
				intent.putExtra("iv_mine_grade", iv_mine_grade_url);
				intent.putExtra("ismine", ismine);
				if (BaseApp.userBaseInfos.sex == 1) {
					intent.putExtra("sex_icon", R.drawable.icn_bigman);
				} else {
					intent.putExtra("sex_icon", R.drawable.icn_bigwomen);
				}
				intent.putExtra("author", tv_nickname.getText().toString());
				startActivity(intent);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.btn_login:
			// 进入登录页面
			startActivity(LoginActivity.class);
			break;
		case R.id.btn_register:
			// 进入注册页面
			startActivity(RegisterOneActivity.class);
			break;
		case R.id.rl_mine_title:
			// 特定渠道下点击头部三次进入兑换礼品界面
			if (channel.equalsIgnoreCase("dt_sha_sj")
					|| channel.equalsIgnoreCase("cd_sha_sj")) {
				if (clickTimes < 3) {
					clickTimes++;
				} else {
					clickTimes = 1;
					startActivity(RedemptionGiftActivity.class);
				}
			}

			break;
		case R.id.rl_setmine_music: {
			// 点击进入评论界面
			Intent intent = new Intent();
			intent.setClass(context, CommentsActivity.class);
			intent.putExtra("openKB", false);
			intent.putExtra("url", musicInfo.getPic_640());
			intent.putExtra("tid", musicInfo.getTid());// 评论的主题tid
			intent.putExtra("thid", musicInfo.getPlayThid());
			intent.putExtra("posttype", 1);
			intent.putExtra("musicID", musicInfo.getSongId());
			intent.putExtra("musicURL", musicInfo.getSongLink());
			intent.putExtra("singer", musicInfo.getArtistName());
			intent.putExtra("musicName", musicInfo.getSongName());
			intent.putExtra("songPic", musicInfo.getAlbum_pic());
			intent.putExtra("lyric_url", musicInfo.getLyric());
			startActivity(intent);
		}
			break;
		case R.id.iv_setmine_cancle: {
			// Hides the bar and stops its animation. If a player handler is stored, it sends a
			// message with what=2 and cancels all of baseApp's notifications.
			rl_setmine_music.setVisibility(View.GONE);
			aDrawable.stop();
			Object object = baseApp.getDataTable("musicPlayerHandler", false);
			if (object != null) {
				musicPlayerHandler = (Handler) object;
				Message msg = new Message();
				msg.what = 2;
				musicPlayerHandler.sendMessage(msg);
				baseApp.notificationManager.cancelAll();
			}
		}
			break;
		case R.id.rl_search_invite:
			// 搜索·我的伙伴界面
			if (BaseApp.userBaseInfos.isLogin) {
				startActivity(AddFriendActivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_MyComments:
			// 我的圈子
			if (BaseApp.userBaseInfos.isLogin) {
				startActivity(IjoinedAcitivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_quest_reward:
			// 进入任务积分
			if (BaseApp.userBaseInfos.isLogin) {
				startActivity(MineQuestRewardActivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_my_circle: // 我的小金库
		case R.id.ll_my_circle: // 我的小金库
			// Writing false here hides the vault badge permanently, not just for this session.
			sp.setValue("isfristcircle", false);
			tv_my_circle_red.setVisibility(View.GONE);
			startActivity(MineMyCircleActivity.class);
			break;
		case R.id.rl_setting:
			// 进入设置页面
			startActivity(MineSettingActivity.class);

			break;
		// 跳转到签到页面
		case R.id.ll_topic_editorail:
			// Passes the sign state from the last doRefreshUI; both values are 1 until a response
			// arrives. No login check is made here.
			Intent inte = new Intent(context, RegistrationActivity.class);
			inte.putExtra("todaySigned", todaySigned);
			inte.putExtra("last_sign_type", last_sign_type);
			startActivity(inte);

			break;
		// 点击进入好友界面
		case R.id.ll_setmain_friend:
			if (BaseApp.userBaseInfos.isLogin) {
				startActivity(MyFriendsActivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		// 点击我的等级
		case R.id.ll_setmain_rank:
			try {
				Intent int3 = new Intent();
				// Builds {session, uid}, encrypts it with DES.encrypt_str and appends it as the
				// data parameter. A JSON or encryption exception is printed and the click opens
				// nothing.
				JSONObject dataJson = new JSONObject();
				dataJson.put("session", BaseApp.userBaseInfos.PHPSESSID);
				dataJson.put("uid", BaseApp.userBaseInfos.uid);
				String session = DES.encrypt_str(dataJson.toString());
				String url = "https://api.example/index.php?m=Dgq&c=Order&json=1&data="
						+ session;
				int3.setClass(context, WebviewActivity.class);
				int3.putExtra("loadurl", url);
				int3.putExtra("webView_title", "我的等级");
				context.startActivity(int3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_mine_job:// 好工作
			// Clears both this fragment's dot and the activity's static dot, before the login
			// check, so a logged-out tap also dismisses them.
			sp.setValue("good_job", false);
			v_my_job_red.setVisibility(View.GONE);
			MainFragmentActivity.v_my_job_red.setVisibility(View.GONE);
			String url = deployInfo.dgq_good_job_search;
			if (BaseApp.userBaseInfos.isLogin) {
				Intent intent = new Intent();
				intent.setClass(context, WebviewActivity.class);
				String webView_title = "好工作提前抢";
				intent.putExtra("from_where", "MineFragment");
				intent.putExtra("webView_title", webView_title);
				intent.putExtra("loadurl", url);
				intent.putExtra("is_first", false);
				intent.putExtra("from_promote", true);
				startActivity(intent);
			} else {
				this.startActivity(LoginActivity.class);
			}
			break;

		case R.id.rl_exchangeMall:// 积分换大奖
			// Logs user action "181" with OpType.onClick before the login check, so logged-out
			// taps are recorded too.
			dgq_mgr.save_user_log("181", OpType.onClick);
			if (BaseApp.userBaseInfos.isLogin) {
				Intent int4 = new Intent();
				int4.setClass(context, WebviewCreditActivity.class);
				// The data parameter comes entirely from apItxtParams.getExchangeMall().
				String url4 = "http://shop.example/?data=" + apItxtParams.getExchangeMall();
				String titleExhange = "商城兑换";
				int4.putExtra("webView_title", titleExhange);
				int4.putExtra("url", url4);
				this.startActivity(int4);
			} else {
				this.startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_quest_help:// 跳到我的签到记录
			// Opens the sign-in record without a login check.
			startActivity(SignPicsActivity.class);
		break;
		}
	}

	/**
	 * Online and offline cache hits both refresh the UI, so doRefreshUI can run more than once per
	 * request. A live result counts only when flag is 0, and errors leave the last values on
	 * screen.
	 */
	private void initMineInfo() {
		String Txtdata = apItxtParams.getTextParam1044();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpOnLineCache(int flag, String msg, Object obj) {
				doRefreshUI(obj);
			}

			@Override
			public void OnHttpOfflineCache(int flag, String msg, Object obj) {
				doRefreshUI(obj);
			}

			@Override
			public void OnHttpExecResult(int flag, String msg, Object obj) {
				if (flag == 0) {
					doRefreshUI(obj);
				}
			}

			@Override
			public void OnHttpError(int flag, String msg, Object obj) {
				// 普通的网络错误
			}
		});
	}

	/**
	 * Parses the response and keeps the sign state that the sign-in click forwards. It then
	 * updates the sign badge and writes the profile figures into BaseApp.userBaseInfos.
	 */
	private void doRefreshUI(Object obj) {
		mineInfo = new MineInfo();
		mineInfo = mineAPI.getMineInfo(obj);
		todaySigned = mineInfo.todaySigned;
		last_sign_type = mineInfo.last_sign_type;

		// The drawable is touched only while the fragment is attached with a context. Otherwise
		// animationDrawable keeps its previous instance, or stays null.
		if (isAdded() && context != null) {
			iv_topic_editorail.setBackgroundResource(R.drawable.dgq_gold_list);
			// 从签到背景中得到这个控制动画的图片
			animationDrawable = (AnimationDrawable) iv_topic_editorail
					.getBackground();
		}

		// todaySigned 0 gives the "签到" label, starts the gold animation and calls
		// DailySgin.setSignEmpty. Any other value shows "已签", stops the animation, swaps in the
		// static gold_4 image and calls DailySgin.setSign.
		if (todaySigned == 0) {
			// 温馨提示您没有签到

			tv_topic_editorail.setText("签到");
			if (animationDrawable != null) {
				animationDrawable.start();
			}
			DailySgin.setSignEmpty();
		} else {
			// 温馨提示您签到过了

			tv_topic_editorail.setText("已签");
			tv_topic_editorail.setTextColor(Color.parseColor("#00060b"));
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			if (isAdded() && context != null) {
				iv_topic_editorail.setBackgroundResource(R.drawable.gold_4);
			}
			DailySgin.setSign();
		}
		// Each parsed field is stored under its key; note that friend_count is stored as
		// "friend_number".
		BaseApp.userBaseInfos.setVaule("rank_name", mineInfo.rank_name);
		BaseApp.userBaseInfos.setVaule("experience", mineInfo.experience);
		BaseApp.userBaseInfos.setVaule("defeat", mineInfo.defeat);
		BaseApp.userBaseInfos.setVaule("money", mineInfo.money);
		BaseApp.userBaseInfos.setVaule("rank_icon", mineInfo.rank_icon);
		BaseApp.userBaseInfos.setVaule("rank", mineInfo.rank);
		BaseApp.userBaseInfos.setVaule("friend_number", mineInfo.friend_count);

		// The counters then read BaseApp.userBaseInfos fields, the same source onResume uses, so
		// both paths display matching values.
		RankImageViewUtil.setRankDraw(BaseApp.userBaseInfos.rank,tv_mine_grade);

		tv_setmain_friend_int.setText(BaseApp.userBaseInfos.friend_count + "");
		tv_setmain_rank_int.setText(BaseApp.userBaseInfos.rank + "");
		tv_my_circle_int.setText(BaseApp.userBaseInfos.money + "");
	}

	/**
	 * Loads the avatar the same way setHeadImage does, then sets the small sex icon: 1 gives the
	 * man icon, and any other value, 0 included, gives the woman icon.
	 */
	private void setSexImage() {
		if (iv_setmain_header != null) {
			ImageLoader.getInstance()
					.displayImage(
							BaseApp.userBaseInfos.avatar,
							iv_setmain_header,
							ImageLoaderOptions.getHeadImage(
									BaseApp.userBaseInfos.sex).getOptions(),
							ImageLoaderOptions.getHeadImage(
									BaseApp.userBaseInfos.sex)
									.getAnimateFirstListener());
		}
		if (BaseApp.userBaseInfos.sex == 1) {
			sex_icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icn_man));
		} else {
			sex_icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.icn_women));
		}
	}

	/**
	 * The placeholder options and first-show animation both depend on the user's sex. The null
	 * check covers calls made before initViews has run.
	 */
	private void setHeadImage() {
		if (iv_setmain_header != null) {
			ImageLoader.getInstance()
					.displayImage(
							BaseApp.userBaseInfos.avatar,
							iv_setmain_header,
							ImageLoaderOptions.getHeadImage(
									BaseApp.userBaseInfos.sex).getOptions(),
							ImageLoaderOptions.getHeadImage(
									BaseApp.userBaseInfos.sex)
									.getAnimateFirstListener());
		}
	}

	private void setMusicStaus() {
		// If the data table has no "musicInfo", nothing changes and any previous bar state stays.
		Object object = baseApp.getDataTable("musicInfo", false);
		if (object != null) {
			musicInfo = (MusicInfo) object;
			// 设置歌手名字
			tv_setmine_singer.setText(musicInfo.getArtistName());
			// 设置歌曲名字
			tv_setmine_music.setText(musicInfo.getSongName());
			// 设置歌曲图片
			String picUrl = musicInfo.getPic_640();
			// The cover is taken only from the memory cache. On a miss the previous image stays
			// and nothing is downloaded.
			Bitmap bitmap = GetMemCache.get(picUrl);
			if (bitmap != null) {
				iv_setmine_singerpic.setImageBitmap(bitmap);
			}
			if (musicInfo != null) {
				// playing shows the bar and animates it, stop hides it, and any other status keeps
				// the bar visible but still.
				switch (musicInfo.getMusicPlayerStatus()) {
				case playing:
					rl_setmine_music.setVisibility(View.VISIBLE);
					aDrawable.start();
					break;
				case stop:
					rl_setmine_music.setVisibility(View.GONE);
					aDrawable.stop();
					break;
				default:
					rl_setmine_music.setVisibility(View.VISIBLE);
					aDrawable.stop();
					break;
				}
			}
		}
	}

	class MessageBackReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent intent) {
			// Delivered on the main thread through LocalBroadcastManager, so setMusicStaus may
			// update views directly.
			if (intent.getAction().equals("music_status")) {
				setMusicStaus();// 设置音乐条状态
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged in: counters and nickname come from BaseApp.userBaseInfos, the avatar and icon
		// are reloaded, and the guide is checked. Logged out: counters read "0", placeholder texts
		// are shown and the login panel appears.
		if (BaseApp.isLogin()) {
			ll_login.setVisibility(View.GONE);
			tv_login_no.setVisibility(View.GONE);
			ll_topic_editorail.setVisibility(View.VISIBLE);
			tv_mine_grade.setVisibility(View.VISIBLE);
			ll_login_show_info.setVisibility(View.VISIBLE);
			RankImageViewUtil.setRankDraw(BaseApp.userBaseInfos.rank,tv_mine_grade);
			tv_setmain_friend_int.setText(BaseApp.userBaseInfos.friend_count
					+ "");
			tv_setmain_rank_int.setText(BaseApp.userBaseInfos.rank + "");
			tv_my_circle_int.setText(BaseApp.userBaseInfos.money + "");
			tv_nickname.setText(BaseApp.userBaseInfos.nickname);
			sex_icon.setVisibility(View.VISIBLE);
			iv_setmain_header.setVisibility(View.VISIBLE);
			setHeadImage();
			setSexImage();
			setGuide(iv_dgq_guide_two);
		} else {
			tv_login_no.setVisibility(View.VISIBLE);
			ll_topic_editorail.setVisibility(View.GONE);
			iv_setmain_header.setVisibility(View.GONE);
			tv_mine_grade.setVisibility(View.GONE);
			ll_login_show_info.setVisibility(View.GONE);
			tv_setmain_friend_int.setText("0");
			tv_setmain_rank_int.setText("0");
			tv_my_circle_int.setText("0");
			tv_nickname.setText("踏上你的奇妙之旅吧~");
			sex_icon.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
			tv_might.setText("积分换大奖，不只是看看而已");
			tv_might_title.setText("展现自我");
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null checks cover a view that was never created, where initEvents never registered
		// anything.
		if (mLocalBroadcastManager != null && mReciver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReciver);
		}
	}

	// 首次登录时显示引导图，点击后隐藏
	private void setGuide(View view) {
		// The flag defaults to true and is written false the moment the guide is shown, not when
		// it is tapped. A logged-out call hides the view without using up the flag.
		is_first_type_guide_two_dgq = sp.getValue(
				"is_first_type_guide_two_dgq", true);
		if (BaseApp.isLogin()) {
			if (is_first_type_guide_two_dgq) {
				view.setVisibility(View.VISIBLE);
				sp.setValue("is_first_type_guide_two_dgq", false);
				// Tapping the guide hides it and clears any animation running on it.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 隐藏引导单
						view.setVisibility(View.GONE);
						view.clearAnimation();
					}
				});
			} else {
				view.setVisibility(View.GONE);

			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

}

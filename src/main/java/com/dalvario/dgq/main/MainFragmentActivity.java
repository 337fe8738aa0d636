/*
 * Runs the app's main screen: a five-tab bottom bar that swaps fragments in one container, a post
 * button that opens a popup grid of post types, and the link between this screen and the chat SDK.
 * onCreate calls initViews to find the views, then initEvents to build helpers, select tab 0,
 * register the local broadcast receiver and start the version, push and gift checks, then init to
 * add the chat connection listener. The field lastTabID is shared state: clicks set it, and
 * clickTabSelection, setLog and setPostBg all branch on it. Local broadcasts, chat SDK callbacks
 * and the onResume/onPause hooks keep the unread dot, the music icon and the user-behaviour log
 * current.
 */
package com.dalvario.dgq.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.IntegralPopupActivity;
import com.dalvario.dgq.MainDialogActivity;
import com.dalvario.dgq.MedalAlertDailogActivity;
import com.dalvario.dgq.New_Rev;
import com.dalvario.dgq.PostActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RedemptionGiftActivity;
import com.dalvario.dgq.adapter.ImageWordsAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.ConjunctiveQueryDao;
import com.dalvario.dgq.dao.impl.ConjunctiveQueryDaoI;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.easemob.applib.controller.HXSDKHelper;
import com.dalvario.dgq.easemob.hxchat.JLLHXSDKHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.easemob.hxchat.db.InviteMessgeDao;
import com.dalvario.dgq.easemob.hxchat.db.UserDao;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.easemob.hxchat.utils.CommonUtils;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.ShareInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.main.fragment.MessageFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.TestFragment;
import com.dalvario.dgq.main.fragment.TopicFragment;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as its own click listener for the tab bar and as the chat event listener. hxOnResume
 * registers it for chat events and onStop removes it, so events arrive only while the screen sits
 * between those two calls.
 */
public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener, EMEventListener {

	public static final int layoutId = R.layout.fragment_dgq_home;

	/**
	 * Static, so other code can reach it without an instance, yet it holds a view of the current
	 * activity. initViews assigns it, and initEvents shows or hides it from the "good_job"
	 * preference and the deploy info.
	 */
	public static View v_my_job_red;

	private Activity activity;

	private Context context;

	private RelativeLayout rl_dgq_main_found;
	private ImageView iv_dgq_main_found;
	private TextView tv_dgq_main_found;
	private RelativeLayout rl_dgq_main_topic;
	private ImageView iv_dgq_main_topic;
	private TextView tv_dgq_main_topic;

	private RelativeLayout rl_dgq_main_test;
	private ImageView iv_dgq_main_test;
	private TextView tv_dgq_main_test;

	private RelativeLayout rl_dgq_main_message;
	private ImageView iv_dgq_main_message;
	private TextView tv_dgq_main_message;
	// 消息未读数
	private TextView iv_dgq_main_message_dot;

	private RelativeLayout rl_dgq_main_mine;
	private ImageView iv_dgq_main_mine;
	private TextView tv_dgq_main_mine;
	// 声音控制
	private ImageView iv_dgq_main_mine_music_status;

	private Button btn_floatView;

	private CAlterDialog alterDialog;

	private AnimationDrawable animationDrawable;

	private FragmentManager fragmentManager;

	/**
	 * Read by the group-change callbacks. Nothing in this class assigns it, so it keeps its
	 * default of 0.
	 */
	private int currentTabIndex;

	/**
	 * Each tab fragment is created the first time its tab is selected and then kept. A null value
	 * means "not yet added", and both hideFragments and clickTabSelection depend on that.
	 */
	private TopicFragment topicFragment;
	private FoundFragment foundFragment;
	private TestFragment testFragment;
	private MessageFragment messageFragment;
	private MineFragment mineFragment;

	private SharePreferenceUtil sp;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;

	private ConjunctiveQueryDao conjunctiveQueryDao;

	private MusicInfo musicInfo;

	// 用户行为日志库
	public DBManager dgq_mgr;
	// 总的基本信息
	private BaseApp baseApp;

	// 弹窗相关
	private List<ShareInfo> shareInfos;
	private ImageWordsAdapter shareAdapter;

	/**
	 * Sound id that SoundPool.load returns in initEvents; dialogTask passes it to play.
	 */
	private int music;
	private SoundPool soundPool;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Registered with LocalBroadcastManager in initEvents and unregistered in onDestroy, so it
	 * receives only this process's local broadcasts for the five registered actions.
	 */
	private MessageBackReciver mReciver;

	private BroadcastReceiver internalDebugReceiver;

	/**
	 * init assigns the connection listener. onDestroy removes each of these two listeners from the
	 * SDK only when it is non-null.
	 */
	private MyConnectionListener connectionListener = null;
	private MyGroupChangeListener groupChangeListener = null;
	// 账号在别处登录
	public boolean isConflict = false;
	// 账号被移除
	private boolean isCurrentAccountRemoved = false;
	private android.app.AlertDialog.Builder conflictBuilder;
	/**
	 * Set when the matching dialog activity is launched, so onNewIntent does not launch it a
	 * second time.
	 */
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;
	String TAG = "MainFragmentActivity";

	private AlertDialog.Builder accountRemovedBuilder;

	private IntentFilter mIntentFilter;

	private String className;

	/**
	 * Reports the flag that showAccountRemovedDialog sets once the removal dialog activity has
	 * started without throwing.
	 */
	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	// 图标数组和文字数组
	/**
	 * 颜色和图片位置规范化:0是正常的,1是选中的
	 */
	private int[][] drawableId = { { R.drawable.tab_topic,
			R.drawable.tab_topic_down },
			{ R.drawable.tab_found, R.drawable.tab_found_down },
			{ R.drawable.post, R.drawable.post },
			{ R.drawable.tab_msg, R.drawable.tab_msg_down },
			{ R.drawable.tab_mine, R.drawable.tab_mine_down } };

	// 图标数组和文字数组
	/**
	 * new_year
	 */
	private int[][] drawableIdNew = {
			{ R.drawable.tab_topic_new, R.drawable.tab_topic_down_new },
			{ R.drawable.tab_found_new, R.drawable.tab_found_down_new },
			{ R.drawable.ic_launcher_dgq_new, R.drawable.ic_launcher_dgq_new },
			{ R.drawable.tab_msg_new, R.drawable.tab_msg_down_new },
			{ R.drawable.tab_mine_new, R.drawable.tab_mine_down_new } };

	/**
	 * Index 0 is the unselected text colour and index 1 the selected one, the same order as the
	 * columns of drawableId.
	 */
	private int[] colorId = { R.color.dgq_color_858585,
			R.color.dgq_color_399cff };

	private RelativeLayout rl_main_post;

	// 当前选中的tab
	private int lastTabID = 0;

	// 定义底部发到贴后的新页面图标
	private int[] post_drawableId = { R.drawable.dgq_iv_post_words,
			R.drawable.dgq_iv_post_photograph, R.drawable.dgq_iv_post_photo,
			R.drawable.dgq_iv_post_music };
	// 定义发贴后的新页面图标名称
	private String[] post_drawableString = { "文字", "拍照", "照片", "音乐" };
	// 定义发贴后的新页面图标对应颜色
	private int[] post_colorId = { R.color.dgq_top_all, R.color.dgq_top_all,
			R.color.dgq_top_all, R.color.dgq_top_all };

	// 该界面返回键退出程序标记
	private boolean isBack = false;
	/**
	 * Down time of the back press that opened the current exit window; onKeyDown compares each
	 * later press against it using a 2000 ms limit.
	 */
	private long downTime;

	// 标记是否连续点击发现
	private boolean tabIsFirst_found = true;

	// 发贴点击
	private PopupWindow popupwindow;
	private LinearLayout ll_frag;
	/**
	 * Anchor view passed to initmPopupWindowView when the post popup opens. The popup's y position
	 * comes from ll_frag's position, not from this view's.
	 */
	private View view_line;

	/**
	 * Holds the bitmap last decoded by tabViewChange; every call replaces it.
	 */
	private Bitmap bitmap = null;

	/**
	 * Assigned in setPostView rather than initViews, so it stays null until initEvents has run
	 * setPostView.
	 */
	private ImageView iv_main_post;

	private ImageView iv_main_post_new;

	/**
	 * Rotation animation loaded in setPostView and started on the post button each time the popup
	 * opens.
	 */
	private Animation operatingAnim;

	private boolean is_first_type_guide_one_dgq;

	// 发现页刷新与引导监听
	public interface OnFoundClickedListener {
		/**
		 * Called together with onGuide when the found tab is selected again right after it was
		 * already the selected tab.
		 */
		public void onRefresh();

		public void onGuide();
	}

	/**
	 * Only one listener is held; a later setFoundClickedListener call replaces the earlier one.
	 */
	private OnFoundClickedListener onFoundClickedListener;

	// 空白处点击事件监听器
	public interface OnPostBgFoundClickedListener {
		/**
		 * post_bg is 1 when the post popup opens and 0 when it is closed; both values come from
		 * setPostBg.
		 */
		public void onPostBg(int post_bg);
	}

	/**
	 * Of the four post-background listeners, setPostBg notifies only the one for the tab in
	 * lastTabID.
	 */
	private OnPostBgFoundClickedListener onPostBgFoundClickedListener;

	// 空白处点击事件监听器
	public interface OnPostBgTopicClickedListener {
		/**
		 * Receives the same 1/0 values as the found listener, but only while lastTabID is 0.
		 */
		public void onPostBg(int post_bg);
	}

	private OnPostBgTopicClickedListener onPostBgTopicClickedListener;

	// 空白处点击事件监听器
	public interface OnPostBgMessageClickedListener {
		/**
		 * Notified only while lastTabID is 3.
		 */
		public void onPostBg(int post_bg);
	}

	private OnPostBgMessageClickedListener onPostBgMessageClickedListener;
	// 空白处点击事件监听器
	public interface OnPostBgMineClickedListener {
		/**
		 * Notified only while lastTabID is 4.
		 */
		public void onPostBg(int post_bg);
	}

	private OnPostBgMineClickedListener onPostBgMineClickedListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because window features
		// cannot change once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		
		// The order matters: initEvents reads the views found here and selects the first tab, and
		// init then adds the SDK connection listener.
		initViews();
		initEvents();
		init();

	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		// 选择发现
		rl_dgq_main_found = (RelativeLayout) findViewById(R.id.rl_dgq_main_found);
		iv_dgq_main_found = (ImageView) findViewById(R.id.iv_dgq_main_found);
		tv_dgq_main_found = (TextView) findViewById(R.id.tv_dgq_main_found);
		// 选择话题
		rl_dgq_main_topic = (RelativeLayout) findViewById(R.id.rl_dgq_main_topic);
		iv_dgq_main_topic = (ImageView) findViewById(R.id.iv_dgq_main_topic);
		tv_dgq_main_topic = (TextView) findViewById(R.id.tv_dgq_main_topic);
		// 选择测试
		rl_dgq_main_test = (RelativeLayout) findViewById(R.id.rl_dgq_main_test);
		iv_dgq_main_test = (ImageView) findViewById(R.id.iv_dgq_main_test);
		tv_dgq_main_test = (TextView) findViewById(R.id.tv_dgq_main_test);
		// 选择消息
		rl_dgq_main_message = (RelativeLayout) findViewById(R.id.rl_dgq_main_message);
		iv_dgq_main_message = (ImageView) findViewById(R.id.iv_dgq_main_message);
		tv_dgq_main_message = (TextView) findViewById(R.id.tv_dgq_main_message);
		iv_dgq_main_message_dot = (TextView) findViewById(R.id.iv_dgq_main_message_dot);
		// 选择我的
		rl_dgq_main_mine = (RelativeLayout) findViewById(R.id.rl_dgq_main_mine);
		iv_dgq_main_mine = (ImageView) findViewById(R.id.iv_dgq_main_mine);
		tv_dgq_main_mine = (TextView) findViewById(R.id.tv_dgq_main_mine);
		// 找工作红点
		MainFragmentActivity.v_my_job_red = findViewById(R.id.v_my_job_red);
		iv_dgq_main_mine_music_status = (ImageView) findViewById(R.id.iv_dgq_main_mine_music_status);
		// 发贴
		iv_main_post_new = (ImageView) findViewById(R.id.iv_main_post_new);
		view_line = findViewById(R.id.view_line);
		ll_frag = (LinearLayout) findViewById(R.id.ll_frag);

	}

	/**
	 * 效果初始化
	 */
	protected void initEvents() {
		// Both fields point to this activity; the rest of the class uses them as its Context and
		// Activity.
		activity = MainFragmentActivity.this;
		context = MainFragmentActivity.this;
		baseApp = BaseApp.getInstance();

		// 对话框
		alterDialog = new CAlterDialog(context);
		// 保存用户配置
		sp = SharePreferenceUtil.getInstance(context);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		conjunctiveQueryDao = new ConjunctiveQueryDaoI(context);
		// 音效
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// load runs asynchronously. The returned id is kept and played later by dialogTask; a play
		// call made before loading finishes produces no sound.
		music = soundPool.load(this, R.raw.record_ring, 1);

		// 初始化数据
		className = getRunningActivityName();

		// 初始化FragmentManager
		fragmentManager = getSupportFragmentManager();
		// 数据库mgr
		dgq_mgr = new DBManager(context);

		// The dgq_good_job_search and is_new_year values read further down both come from this
		// object.
		BaseDeployInfo deployInfo = BaseDeployAPI.getInstance().getDeployInfo(true);

		// 找工作根据是否点击显示新功能红点
		if (sp.getValue("good_job", true)
				&& deployInfo.dgq_good_job_search != null
				&& !deployInfo.dgq_good_job_search.equals("")) {
			// The dot shows only while the "good_job" preference is still true (its default) and
			// the deploy info carries a non-empty job-search value; in every other case it is
			// GONE.
			MainFragmentActivity.v_my_job_red.setVisibility(View.VISIBLE);
		} else {
			MainFragmentActivity.v_my_job_red.setVisibility(View.GONE);
		}

		// 第一次启动时默认第一个页面
		lastTabID = 0;
		// Runs before any fragment exists, so this first selection adds topicFragment to the
		// container and highlights the topic tab.
		clickTabSelection(rl_dgq_main_topic, iv_dgq_main_topic,
				tv_dgq_main_topic);
		// 获取debug log状态
		getDebugLogStatus();
		// 获取收到的广播
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		// One receiver instance serves all five actions; MessageBackReciver.onReceive branches on
		// the action string.
		mReciver = new MessageBackReciver();
		mIntentFilter = new IntentFilter();
		// 注册自定义的行为标识
		mIntentFilter.addAction("logout");
		mIntentFilter.addAction("music_status");
		mIntentFilter.addAction("reddot");
		mIntentFilter.addAction("recTask");
		mIntentFilter.addAction("recMedal");
		// The filter admits only these five actions, so onReceive never sees a null or other
		// action.
		mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);

		// Stored on the shared app object, which dialogTask reads to decide whether to skip the
		// reward popup.
		baseApp.currentActivityName = getRunningActivityName();
		// 设置音乐状态
		setMusicStaus();
		// 请求版本
		getVersion();
		// 获取推送进入
		receivePush();
		// 发贴
		setPostView();

		// 特定渠道显示礼品兑换
		if (BaseContext.getChannel().equalsIgnoreCase("dt_sha_sj")) {
			// The gift screen opens only for this one channel; showGift then checks the "getGift"
			// preference.
			showGift();
		}

		// setPostView must already have run here, because both branches use iv_main_post. When
		// is_new_year is 0, the new-style image shows with drawableId[2][1] and the old one is
		// hidden; any other value does the reverse.
		if (deployInfo.is_new_year == 0) {
			iv_main_post_new.setVisibility(View.VISIBLE);
			iv_main_post_new
					.setBackgroundResource(drawableId[2][1]);
			iv_main_post.setVisibility(View.GONE);
		} else {
			iv_main_post_new.setVisibility(View.GONE);
			iv_main_post.setVisibility(View.VISIBLE);
		}
		// 注册监听
		rl_dgq_main_found.setOnClickListener(this);
		// The test tab's layout also gets this listener, but onClick has no case for its id.
		rl_dgq_main_topic.setOnClickListener(this);
		rl_dgq_main_test.setOnClickListener(this);
		rl_dgq_main_message.setOnClickListener(this);
		rl_dgq_main_mine.setOnClickListener(this);

		// 初始化备份UserLog
		Log.i("devlog", "autoBackupUserLogCreate");
		// Also runs in onDestroy, so backed-up log rows are sent both when this screen starts and
		// when it ends.
		autoBackupUserLog();
	}

	/**
	 * 自动备份用户log
	 */
	private void autoBackupUserLog() {
		// Reads the backed-up operation rows and builds a request body from them. When the body is
		// null, no request is sent.
		List<Map<String, Object>> dataList = dgq_mgr.getBackupUserOPLog();
		String textJsonParam = apItxtParams.getTextParam20000(dataList);
		if (textJsonParam != null) {
			http_Post.doPost(
					BaseConst.DALVARIO_USER_LOG_URL,
					textJsonParam, new HttpPostListener() {

						@Override
						public void OnHttpExecResult(int state, String msg,
								Object result) {
							// bakupFinish is called only for state 0. Errors and every other state
							// leave the database untouched.
							if (state == 0) {
								dgq_mgr.bakupFinish();
							}
						}

						@Override
						public void OnHttpError(int errorNo, String strMsg,
								Object rawData) {

						}
					});
		}

	}

	/**
	 * 记录各tab显示与隐藏的用户行为日志
	 */
	private void setLog(int logID, OpType opType) {
		// Each tab index has its own log id: 0 uses "003", 1 "002", 3 "004" and 4 "005". On
		// resume, the chosen tab's id is saved as onResume and the other three as onPause. On
		// pause, only the chosen tab's id is saved as onPause. Index 2 and any other value fall to
		// default and save nothing. Example: setLog(3, onResume) saves 002 pause, 003 pause, 004
		// resume and 005 pause.
		switch (logID) {
		case 0:// 话题
			if (opType == OpType.onResume) {
				dgq_mgr.save_user_log("002",
						OpType.onPause);
				dgq_mgr.save_user_log("003",
						OpType.onResume);
				dgq_mgr.save_user_log("004",
						OpType.onPause);
				dgq_mgr.save_user_log("005",
						OpType.onPause);
			} else if (opType == OpType.onPause) {
				dgq_mgr.save_user_log("003",
						OpType.onPause);
			}
			break;
		case 1:// 发现
			if (opType == OpType.onResume) {
				dgq_mgr.save_user_log("002",
						OpType.onResume);
				dgq_mgr.save_user_log("003",
						OpType.onPause);
				dgq_mgr.save_user_log("004",
						OpType.onPause);
				dgq_mgr.save_user_log("005",
						OpType.onPause);
			} else if (opType == OpType.onPause) {
				dgq_mgr.save_user_log("002",
						OpType.onPause);
			}
			break;
		case 3:// 消息
			if (opType == OpType.onResume) {
				dgq_mgr.save_user_log("002",
						OpType.onPause);
				dgq_mgr.save_user_log("003",
						OpType.onPause);
				dgq_mgr.save_user_log("004",
						OpType.onResume);
				dgq_mgr.save_user_log("005",
						OpType.onPause);
			} else if (opType == OpType.onPause) {
				dgq_mgr.save_user_log("004",
						OpType.onPause);
			}
			break;
		case 4:// 我的
			if (opType == OpType.onResume) {
				dgq_mgr.save_user_log("002",
						OpType.onPause);
				dgq_mgr.save_user_log("003",
						OpType.onPause);
				dgq_mgr.save_user_log("004",
						OpType.onPause);
				dgq_mgr.save_user_log("005",
						OpType.onResume);
			} else if (opType == OpType.onPause) {
				dgq_mgr.save_user_log("005",
						OpType.onPause);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each case sets lastTabID before calling clickTabSelection, because that method picks the
		// fragment from the field, not from its arguments. The tab is logged afterwards as
		// resumed.
		switch (v.getId()) {
		// 话题列表
		case R.id.rl_dgq_main_topic:
			lastTabID = 0;
			clickTabSelection(rl_dgq_main_topic, iv_dgq_main_topic,
					tv_dgq_main_topic);
			setLog(lastTabID, OpType.onResume);
			break;
		// 发现
		case R.id.rl_dgq_main_found:
			lastTabID = 1;
			clickTabSelection(rl_dgq_main_found, iv_dgq_main_found,
					tv_dgq_main_found);
			setLog(lastTabID, OpType.onResume);
			break;
		// 消息
		case R.id.rl_dgq_main_message:
			lastTabID = 3;
			clickTabSelection(rl_dgq_main_message, iv_dgq_main_message,
					tv_dgq_main_message);
			setLog(lastTabID, OpType.onResume);
			break;
		// 我的
		case R.id.rl_dgq_main_mine:
			lastTabID = 4;
			clickTabSelection(rl_dgq_main_mine, iv_dgq_main_mine,
					tv_dgq_main_mine);
			setLog(lastTabID, OpType.onResume);
			break;
		default:
			break;
		}

	}

	/**
	 * 底部点击切换不同的Fragment
	 */
	private void clickTabSelection(RelativeLayout rl_activity_main,
			ImageView imageView, TextView textView) {
		// 1.先调用clearSelection()，将所有的选中状态设置为不选中
		// 2.调用FragmentManager的beginTransaction()可以开启一个事务
		// 3.调用hideFragments(FragmentTransaction
		// transaction)，隐藏所有的Fragment，防止多个Fragment显示在界面上的情况
		// 4.将选中的tab图标内容设置成高亮的，并根据不同的index创建不同的Fragment，调用add()将内容添加到FrameLayout中
		// 5.调用commit()方法提交事务
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);

		// The view arguments only choose which icon and label to highlight; the fragment shown
		// depends on lastTabID alone, so callers must set it first.
		switch (lastTabID) {
		// 选择0的情况，即点击话题
		case 0:
			tabViewChange(imageView, textView, drawableId[0][1],
					colorId[1]);
			// The first selection adds the fragment to the container; later selections only show
			// the existing instance, so its state survives tab switches.
			if (topicFragment == null) {
				topicFragment = new TopicFragment();
				transaction.add(R.id.fl_activity_main_content, topicFragment);
			} else {
				transaction.show(topicFragment);
			}
			tabIsFirst_found = true;
			break;
		// 选择1的情况，即点击发现
		case 1:
			tabViewChange(imageView, textView, drawableId[1][1],
					colorId[1]);
			if (foundFragment == null) {
				foundFragment = new FoundFragment();
				transaction.add(R.id.fl_activity_main_content, foundFragment);
			} else {
				transaction.show(foundFragment);
			}

			// 连续再次点击发现时刷新并显示引导
			if (!tabIsFirst_found) {
				// tabIsFirst_found is false only right after the found tab was shown, and every
				// other tab sets it back to true. Example: topic, then found (no refresh), then
				// found again (refresh and guide).
				if (onFoundClickedListener != null) {
					onFoundClickedListener.onRefresh();
					onFoundClickedListener.onGuide();
				}
			}
			tabIsFirst_found = false;
			break;
		// 选择2的情况，即点击测试
		case 2:
			tabViewChange(imageView, textView, drawableId[2][1],
					colorId[1]);
			if (testFragment == null) {
				testFragment = new TestFragment();
				transaction.add(R.id.fl_activity_main_content, testFragment);
			} else {
				transaction.show(testFragment);
			}
			tabIsFirst_found = true;
			break;
		// 选择3的情况，即点击消息
		case 3:
			tabViewChange(imageView, textView, drawableId[3][1],
					colorId[1]);
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.fl_activity_main_content, messageFragment);
			} else {
				transaction.show(messageFragment);
			}

			tabIsFirst_found = true;
			// 定位只需获取一次，停止定位
			if (messageFragment.baiduLBS != null) {
				// Runs on every selection of this tab and stops the fragment's location lookup
				// when that object exists.
				messageFragment.baiduLBS.stopLBS();
			}

			break;
		// 选择4的情况，即点击我的
		case 4:
			tabViewChange(imageView, textView, drawableId[4][1],
					colorId[1]);
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.fl_activity_main_content, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			tabIsFirst_found = true;
			// 定位只需获取一次，停止定位
			if (mineFragment.baiduLBS != null) {
				// Same as the message tab: the lookup is stopped each time this tab is selected,
				// if the object exists.
				mineFragment.baiduLBS.stopLBS();
			}

			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the state has been saved,
		// for example when receivePush selects a tab; the change may then be lost on restore
		// instead of throwing.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 清除所有的选中状态
	 */
	private void clearSelection() {
		// Resets all five tabs, test included, to their column-0 image and colour 0, so that
		// exactly one tab is highlighted afterwards.
		tabViewChange(iv_dgq_main_topic, tv_dgq_main_topic, drawableId[0][0], colorId[0]);
		tabViewChange(iv_dgq_main_found, tv_dgq_main_found, drawableId[1][0], colorId[0]);
		tabViewChange(iv_dgq_main_test, tv_dgq_main_test, drawableId[2][0], colorId[0]);
		tabViewChange(iv_dgq_main_message, tv_dgq_main_message, drawableId[3][0], colorId[0]);
		tabViewChange(iv_dgq_main_mine, tv_dgq_main_mine, drawableId[4][0], colorId[0]);
	}

	// 提取出来以校正布局颜色和图片
	private void tabViewChange(ImageView imageView, TextView textView,
			int drawableId, int colorId) {
		// A new bitmap is decoded on every call, so one tab switch decodes six bitmaps: five
		// resets plus the highlight.
		bitmap = ImageUtil.readBitmap(context, drawableId);
		// 动态改变底部图标
		imageView.setImageBitmap(bitmap);

		// getColor takes a colour resource id, which is why colorId holds R.color values rather
		// than colour ints.
		textView.setTextColor(getResources().getColor(colorId));
	}

	/**
	 * 将所有的Fragment都设置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments that were never added are skipped. The rest are hidden, not removed, so
		// clickTabSelection can show exactly one and keep the others alive.
		if (foundFragment != null) {
			transaction.hide(foundFragment);
		}
		if (topicFragment != null) {
			transaction.hide(topicFragment);
		}
		if (testFragment != null) {
			transaction.hide(testFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	/**
	 * 获取当前运行的activity名字
	 * 
	 * @return
	 */
	private String getRunningActivityName() {
		// Object.toString gives "package.ClassName@hash"; the text between the last dot and "@" is
		// the simple class name. Example: "com.dalvario.dgq.main.MainFragmentActivity@1f2e3d"
		// yields "MainFragmentActivity".
		String contextString = this.toString();
		return contextString.substring(contextString.lastIndexOf(".") + 1,
				contextString.indexOf("@"));
	}

	/**
	 * 根据接口获取debug log状态
	 */
	private void getDebugLogStatus() {
		String texParm = apItxtParams.getTextParamDebugLogStatus();
		http_Post.doPost(BaseConst.DALVARIO_WS_URL, texParm, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int state, String msg, Object result) {
				// State 0 turns the "isDebug" preference on and state -1 turns it off. Any other
				// state, or an HTTP error, leaves it unchanged.
				if (state == 0) {
					sp.setValue("isDebug", true);
				}
				if (state == -1) {
					sp.setValue("isDebug", false);
				}
			}

			@Override
			public void OnHttpError(int errorNo, String strMsg, Object rawData) {
			}
		});
	}
	

	/**
	 * 徽章对话框
	 * 
	 * @param um_id
	 *            徽章id
	 * @param medal_name
	 *            徽章名称
	 * @param icon
	 *            图标
	 * @param money
	 *            币
	 * @param experience
	 *            经验值
	 */
	private void startMedalDailog(int um_id, String medal_name, String icon,
			int money, int experience) {
		// The five values arrive from a "recMedal" broadcast and are passed unchanged as extras to
		// the medal dialog activity.
		Intent intent = new Intent(context, MedalAlertDailogActivity.class);
		intent.putExtra("um_id", um_id);
		intent.putExtra("medal_name", medal_name);
		intent.putExtra("icon", icon);
		intent.putExtra("experience", experience);
		intent.putExtra("money", money);
		this.startActivity(intent);
	}

	
	/**
	 * 登录提示对话框
	 * 
	 */
	private void dialog() {
		// The custom layout is set on the dialog window after show(). Both buttons cancel the
		// dialog, and setCancelable(false) stops the back key from closing it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_dialog_logout);
		TextView btn_dialog_logout_logout = (TextView) window
				.findViewById(R.id.btn_dialog_logout_logout);
		TextView btn_dialog_logout_login = (TextView) window
				.findViewById(R.id.btn_dialog_logout_login);
		btn_dialog_logout_logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vv) {
				alert.cancel();
			}
		});
		btn_dialog_logout_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
				alert.cancel();
			}
		});

	}

	/**
	 * 设置消息红点
	 */
	private void set_message_red_dot() {
		// 根据用户是否登录确定是否显示红点
		if (BaseApp.userBaseInfos.uid != 0) {
			// A uid of 0 is treated as not logged in, and the dot is hidden in that case.
			// Otherwise the dot follows the count from conjunctiveQueryDao.
			int nums = 0;
			nums = conjunctiveQueryDao.findAllNumber(BaseApp.userBaseInfos.uid);
			if (nums > 0) {
				iv_dgq_main_message_dot.setVisibility(View.VISIBLE);
			} else {
				iv_dgq_main_message_dot.setVisibility(View.GONE);
			}

			// 话题点赞加入消息红点
			boolean showsTHREAD = sp.getValue("thread", false);
			// The "thread" preference can turn the dot on when the count is 0, but it never hides
			// it. Example: count 0 with the flag true shows the dot.
			if (showsTHREAD) {
				iv_dgq_main_message_dot.setVisibility(View.VISIBLE);
			}
		} else {
			iv_dgq_main_message_dot.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置播放音乐图标
	 */
	private void setMusicStaus() {
		Object musicInfoObject = baseApp.getDataTable("musicInfo", false);
		// When no music info is stored, nothing changes and the icon keeps whatever visibility it
		// had. Playing shows and animates the icon, stop hides it, and any other status shows it
		// without animation.
		if (musicInfoObject != null) {
			iv_dgq_main_mine_music_status
					.setImageResource(R.drawable.dgq_music_list);
			// The cast needs R.drawable.dgq_music_list to be an animation-list, since getDrawable
			// returns the image that was just set.
			animationDrawable = (AnimationDrawable) iv_dgq_main_mine_music_status
					.getDrawable();
			musicInfo = (MusicInfo) musicInfoObject;
			switch (musicInfo.getMusicPlayerStatus()) {
			case playing:
				iv_dgq_main_mine_music_status.setVisibility(View.VISIBLE);
				animationDrawable.start();
				break;
			case stop:
				iv_dgq_main_mine_music_status.setVisibility(View.GONE);
				animationDrawable.stop();
				break;
			default:
				iv_dgq_main_mine_music_status.setVisibility(View.VISIBLE);
				animationDrawable.stop();
				break;
			}

		}
	}

	/**
	 * 查询更新版本
	 */
	private void getVersion() {
		String textJsonParam = apItxtParams.getTextParam10001();

		http_Post.doPost(textJsonParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int state, String msg, Object result) {

				// Any non-negative state stores the chat server IP and port from the result, but
				// only when the IP is non-empty and the port is above 0. Example: ip "" or port 0
				// stores nothing.
				if (!(state < 0)) {

					String defineIP = http_Post.getJsonObject(result, "ip");
					int definePort = http_Post.getValueByKey(result, "port");
					if (!(defineIP.equals(""))) {
						if (!(definePort <= 0)) {
							sp.setValue("IMDefineIP", defineIP);
							sp.setValue("IMDefinePort", definePort);
						}
					}
				}

				// Unless BaseContext.isJJB() is true, states 100 and 200 open New_Rev with request
				// code 200. onActivityResult finishes this screen when that screen returns result
				// code 200.
				if (!BaseContext.isJJB()) {
					if (state == 100
							|| state == 200) {
						// 跳转升级页面
						Intent intent = new Intent();
						intent.putExtra("upgradeCode", state);
						intent.putExtra("result", result.toString());
						intent.setClass(context, New_Rev.class);
						startActivityForResult(intent,
								200);
					}
				}
			}

			@Override
			public void OnHttpError(int errorNo, String strMsg, Object rawData) {
			}
		});
	}

	/**
	 * 绑定CID
	 */
	private void bindCid() {
		String cid = sp.getValue("cid", "");
		// Runs on every onResume but sends a request only when the user is logged in, a cid is
		// stored and "cidbind" is still 0. Success sets the flag to 1, so later resumes send
		// nothing.
		if (BaseApp.isLogin() && sp.getValue("cidbind", 0) == 0 && !cid.equals("")) {
			String parm = apItxtParams.getTextParam10017(cid);
			http_Post.doPost(parm, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int state, String msg, Object result) {
					if (state == 0) {
						sp.setValue("cidbind", 1);
					}
				}

				@Override
				public void OnHttpError(int errorNo, String strMsg, Object rawData) {
				}
			});
		}
	}

	/**
	 * 活动礼品兑换
	 */
	private void showGift() {
		boolean getGift = sp.getValue("getGift", false);
		// The gift screen opens on every initEvents until "getGift" becomes true; this class
		// itself never sets that preference.
		if (!getGift) {
			Intent intent = new Intent();
			intent.setClass(context, RedemptionGiftActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 弹出任务完成框
	 */
	private void dialogTask(String task_content, String task_title,
			String task_money) {
		// Skipped while the recorded current screen name is "MineQuestRewardActivity". Otherwise
		// the sound plays at volume 0.2 on both channels with priority 0, no loop and rate 1, and
		// the popup opens with a fixed task_name whatever the broadcast carried.
		if (!baseApp.currentActivityName
				.equalsIgnoreCase("MineQuestRewardActivity")) {
			soundPool.play(music, 0.2f, 0.2f, 0, 0, 1);
			Intent intent = new Intent();
			intent.setClass(context, IntegralPopupActivity.class);
			intent.putExtra("task_name", "上传头像");
			intent.putExtra("task_content", task_content);
			intent.putExtra("task_title", task_title);
			intent.putExtra("task_money", task_money);
			context.startActivity(intent);
		}
	}

	/**
	 * 处理推送过来的内容
	 */
	private void receivePush() {
		// Stored push payloads are checked in the order topic, thread, message, and only the first
		// one found is acted on. Example: with both topic and thread stored, only PostListActivity
		// opens on this call. The check runs in initEvents and again on every onResume.
		Bundle extras = (Bundle) baseApp.getDataTable("topic", true);
		if (extras != null) {
			Intent intent = new Intent();
			intent.putExtra("topic", extras);
			intent.setClass(context, PostListActivity.class);
			startActivity(intent);
		} else {
			extras = (Bundle) baseApp.getDataTable("thread", true);
			if (extras != null) {
				Intent intent = new Intent();
				intent.putExtra("thread", extras);
				intent.setClass(context, CommentsActivity.class);

				startActivity(intent);
			} else {
				extras = (Bundle) baseApp.getDataTable("message", true);
				if (extras != null) {
					// A message push selects the message tab instead of opening a new screen;
					// lastTabID is set first because clickTabSelection reads it.
					lastTabID = 3;
					clickTabSelection(rl_dgq_main_message, iv_dgq_main_message,
							tv_dgq_main_message);
				}
			}
		}
	}

	/**
	 * 广播接收者
	 */
	class MessageBackReciver extends BroadcastReceiver {
		public MessageBackReciver() {

		}

		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			if (action.equals("logout")) {
				// For logout, the dot is always hidden. status defaults to 0 when missing, and
				// only 0 calls Logout.
				int status = intent.getIntExtra("status", 0);
				iv_dgq_main_message_dot.setVisibility(View.GONE);
				if (status == 0) {
					BaseApp.userBaseInfos.Logout();
				}
			} else if (action.equals("reddot")) {
				set_message_red_dot();
			} else if (action.equals("music_status")) {
				setMusicStaus();
			} else if (action.equals("recTask")) {
				// The three strings may be null when the sender leaves them out; they pass
				// straight to dialogTask.
				String task_content = intent.getStringExtra("content");
				String task_title = intent.getStringExtra("title");
				String task_money = intent.getStringExtra("money");
				dialogTask(task_content, task_title, task_money);
			} else if (action.equals("recMedal")) {
				// The int extras default to 0 when missing.
				int um_id = intent.getIntExtra("um_id", 0);
				String medal_name = intent.getStringExtra("medal_name");
				String icon = intent.getStringExtra("icon");
				int money = intent.getIntExtra("money", 0);
				int experience = intent.getIntExtra("experience", 0);
				startMedalDailog(um_id, medal_name, icon, money, experience);
			}
		}

	}

	/**
	 * 界面销毁时解除注册广播接收者
	 */
	protected void onDestroy() {
		super.onDestroy();

		if (mLocalBroadcastManager != null) {
			// Pairs with registerReceiver in initEvents, so the receiver holds no reference to
			// this activity after it is destroyed.
			mLocalBroadcastManager.unregisterReceiver(mReciver);
		}
		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}
		// 移除环信连接监听
		if(connectionListener!=null){
			// Pairs with addConnectionListener in init.
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
		}
		if(groupChangeListener!=null){
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}
		try {
			unregisterReceiver(internalDebugReceiver);
		} catch (Exception e) {
		}
		
		// 应用终止自动备份
		Log.i("devlog", "autoBackupUserLogonDestroy");
		// Second backup pass; the first ran in initEvents.
		autoBackupUserLog();
	}

	/**
	 * onResume
	 */
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(MainFragmentActivity.this);
		// 设置消息未读数目
		set_message_red_dot();
		// 处理推送跳转
		receivePush();
		// 绑定推送cid
		bindCid();

		// Registers this activity for chat events on each resume; onStop unregisters it. The dot
		// and push handling above run before it on every resume.
		hxOnResume();

		// 用户行为统计
		setLog(lastTabID, OpType.onResume);
		
		// 每日聊天条数置零
		setCeanrChatCount();
	}

	/**
	 * onPause
	 */
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(MainFragmentActivity.this);

		// 用户行为统计
		setLog(lastTabID, OpType.onPause);
	}

	/**
	 * 跳转后结束该页
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 from any activity started for a result finishes this one. getVersion
		// starts the update screen with request code 200.
		if (resultCode == 200) {
			finish();
		}
	}

	// ************************************环信********************************************************************

	/**
	 * 环信onResume()
	 */
	private void hxOnResume() {
		if (BaseApp.isLogin()) {
			// dgqRegToHX is called on every resume while logged in. The rest runs only once the
			// chat login reports success, and activityResumed is skipped after a conflict or
			// account removal.
			HXRegLogin.getInstance().dgqRegToHX();

			if (HXRegLogin.hxIsLogin()) {
				HXSDKHelper.getInstance().getNotifier().reset();
				if (!isConflict && !isCurrentAccountRemoved) {
					EMChatManager.getInstance().activityResumed();
				}
				JLLHXSDKHelper sdkHelper = (JLLHXSDKHelper) JLLHXSDKHelper
						.getInstance();
				// pushActivity here pairs with popActivity in onStop.
				sdkHelper.pushActivity(this);
				// 注册环信消息事件监听
				EMChatManager.getInstance().registerEventListener(
						this,
						new EMNotifierEvent.Event[] {
								EMNotifierEvent.Event.EventNewMessage,
								EMNotifierEvent.Event.EventOfflineMessage,
								EMNotifierEvent.Event.EventConversationListChanged });
			}

		}
	}

	/**
	 * 底部发贴按钮
	 */
	private void setPostView() {

		rl_main_post = (RelativeLayout) findViewById(R.id.rl_main_post);

		iv_main_post = (ImageView) findViewById(R.id.iv_main_post);

		// 发贴按钮动画
		operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.dgq_post_anim);

		rl_main_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Log "132" is saved on every click, logged in or not; a user who is not logged in
				// is sent to LoginActivity instead.
				dgq_mgr.save_user_log("132",
						OpType.onClick);
				// The button toggles the popup: a visible popup is dismissed and the tab is sent
				// 0. Otherwise a new popup is built, the tab is sent 1 and the button rotates. The
				// "is_first_type_guide_one" flag is cleared on each logged-in click.
				if (BaseApp.isLogin()) {
					sp.setValue("is_first_type_guide_one", false);
					if (popupwindow != null && popupwindow.isShowing()) {
						popupwindow.dismiss();
						setPostBg(0);
					} else {
						initmPopupWindowView(view_line);
						setPostBg(1);
						// 图标旋转
						operatingAnim.setFillAfter(true);// 设置保持动画最后的状态
						operatingAnim.setFillBefore(false);
						// Clearing first makes each opening restart the rotation from its first
						// frame.
						rl_main_post.clearAnimation();
						rl_main_post.startAnimation(operatingAnim);

					}

				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}

			}
		});

	}

	/**
	 * 发贴后操作按钮
	 */
	public void initmPopupWindowView(View view) {
		// 获取自定义布局文件的视图
		View customView = getLayoutInflater().inflate(
				R.layout.dgq_post_popu, null, false);

		// A new PopupWindow, list and adapter are built on every opening; the previous popup
		// object is simply replaced.
		popupwindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// location is first filled with the view's screen position and then overwritten with
		// ll_frag's window position, so only ll_frag's coordinates are used. y is 7/9 of ll_frag's
		// top, in integer maths: a top of 900 gives y 700.
		ll_frag.getLocationInWindow(location);
		popupwindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
				location[1] * 7 / 9);
		popupwindow.setFocusable(true);
		popupwindow.update();
		// 是否能够超出自身界面
		popupwindow.setOutsideTouchable(false);
		// 设置触摸监听
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				disDialog();
				return false;
			}
		});
		// 监听点击返回键
		customView.setFocusableInTouchMode(true);
		customView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false passes the back key on after the popup is closed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					disDialog();
				}
				return false;
			}
		});

		GridView gv_post_popu = (GridView) customView.findViewById(R.id.gv_post_popu);

		// 先自定义数据
		shareInfos = new ArrayList<ShareInfo>();

		// 放入数据
		for (int i = 0; i < 4; i++) {
			// 准备数据
			ShareInfo shareInfo = new ShareInfo();
			// The three parallel arrays must each hold at least four entries, one per grid cell.
			shareInfo.setDrawableId(post_drawableId[i]);
			shareInfo.setDrawableString(post_drawableString[i]);
			shareInfo.setColorId(post_colorId[i]);
			shareInfos.add(shareInfo);
		}
		// 给gridview适配adapter
		shareAdapter = new ImageWordsAdapter(context, shareInfos);
		gv_post_popu.setAdapter(shareAdapter);
		gv_post_popu.setNumColumns(4);
		// 取消事件选择
		gv_post_popu.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 给gridview设置监听
		gv_post_popu
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Positions 0 to 3 open PostActivity with the_type 10, 20, 30 and 40;
						// positions 1 and 2 also pass isfrommine true. Each logs its own id and
						// queues handler message 0, which closes the popup 2000 ms later, after
						// the new screen has started.
						switch (position) {
						case 0: {
							dgq_mgr.save_user_log(
									"133", OpType.onClick);
							Intent intent = new Intent();
							intent.setClass(context, PostActivity.class);
							intent.putExtra("the_type",
									10);
							startActivity(intent);
							handler.sendEmptyMessageDelayed(0, 2000);
							break;
						}
						case 1: {
							dgq_mgr.save_user_log(
									"134", OpType.onClick);
							Intent intent = new Intent();
							intent.setClass(context, PostActivity.class);
							intent.putExtra("the_type",
									20);
							intent.putExtra("isfrommine", true);
							startActivity(intent);
							handler.sendEmptyMessageDelayed(0, 2000);
							break;
						}
						case 2: {
							dgq_mgr.save_user_log(
									"135", OpType.onClick);
							Intent intent = new Intent();
							intent.setClass(context, PostActivity.class);
							intent.putExtra("the_type",
									30);
							intent.putExtra("isfrommine", true);
							startActivity(intent);
							handler.sendEmptyMessageDelayed(0, 2000);
							break;
						}
						case 3: {
							dgq_mgr.save_user_log(
									"136", OpType.onClick);
							Intent intent = new Intent();
							intent.setClass(context, PostActivity.class);
							intent.putExtra("the_type",
									40);
							startActivity(intent);
							handler.sendEmptyMessageDelayed(0, 2000);
							break;
						}

						default:
							break;
						}

					}
				});

	}

	/**
	 * 延时关闭发贴弹窗
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// This Handler is created with no Looper argument during activity construction on the
			// main thread, so disDialog runs on the UI thread.
			switch (msg.what) {
			case 0:
				disDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 关闭对话框
	 */
	private void disDialog() {

		// When the popup is showing, it is dismissed, the tab is sent 0 and the rotation is
		// cleared. When nothing is showing, the current tab is sent 1.
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
			setPostBg(0);

			rl_main_post.clearAnimation();

		} else {
			setPostBg(1);
		}

	}

	// 通知当前tab改变背景
	private void setPostBg(int is_gone) {
		// Only the listener matching lastTabID is told. Tab 2, and any tab whose fragment has not
		// set a listener, gets nothing.
		switch (lastTabID) {

		case 0:
			if (onPostBgTopicClickedListener != null) {
				onPostBgTopicClickedListener.onPostBg(is_gone);
			}
			break;
		case 1:
			if (onPostBgFoundClickedListener != null) {
				onPostBgFoundClickedListener.onPostBg(is_gone);
			}
			break;

		case 3:
			if (onPostBgMessageClickedListener != null) {
				onPostBgMessageClickedListener.onPostBg(is_gone);
			}
			break;

		case 4:
			if (onPostBgMineClickedListener != null) {
				onPostBgMineClickedListener.onPostBg(is_gone);
			}
			break;

		default:
			break;
		}

	}

	// 发贴点击空白区事件监听方法
	public void setPostBgFoundClickedListener(
			OnPostBgFoundClickedListener onPostBgClickedListener) {
		// Only one listener per tab is held; each setter replaces the earlier one.
		this.onPostBgFoundClickedListener = onPostBgClickedListener;
	}

	// 发贴点击空白区事件监听方法
	public void setPostBgTopicClickedListener(
			OnPostBgTopicClickedListener onPostBgClickedListener) {
		this.onPostBgTopicClickedListener = onPostBgClickedListener;
	}

	// 发贴点击空白区事件监听方法
	public void setPostBgMessageClickedListener(
			OnPostBgMessageClickedListener onPostBgClickedListener) {
		this.onPostBgMessageClickedListener = onPostBgClickedListener;
	}

	// 发贴点击空白区事件监听方法
	public void setPostBgMineClickedListener(
			OnPostBgMineClickedListener onPostBgClickedListener) {
		this.onPostBgMineClickedListener = onPostBgClickedListener;
	}

	// 发现页面按钮点击的监听
	public void setFoundClickedListener(
			OnFoundClickedListener onFoundClickedListener) {
		this.onFoundClickedListener = onFoundClickedListener;
	}

	// 物理后退键点击两次退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Recomputed on every key press from this object's class name.
		className = getRunningActivityName();
		// 双击返回键退出功能
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!className.startsWith("Main")) {
				sp.setValue("postnumber_frist", false);
				finish();
				return true;
			} else {
				// The first back press shows a toast and records its down time. A later press more
				// than 2000 ms after that time shows the toast again and restarts the window. A
				// press within 2000 ms clears "postnumber_frist" and finishes the activity.
				// Example: presses at 10000 and 11500 ms exit; presses at 10000 and 12500 ms only
				// toast again. isBack stays true once set.
				if (!isBack) {
					Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT)
							.show();
					downTime = event.getDownTime();
					isBack = true;
					return true;
				}
				// 两次按键间隔超过2秒
				else if ((event.getDownTime() - downTime) > 2000) {
					Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT)
							.show();
					downTime = event.getDownTime();
					return true;
				}
				// 双击返回键退出
				else {
					sp.setValue("postnumber_frist", false);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 环信消息事件
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only the three event types registered in hxOnResume reach this switch. refreshUI posts
		// the label update through runOnUiThread, so the view is changed on the UI thread
		// whichever thread delivers the event.
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();
			// Only new messages reach the notifier; offline messages and conversation changes just
			// refresh the dot.
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			refreshUI();

			break;
		}

		case EventOfflineMessage: {
			refreshUI();
			break;
		}

		case EventConversationListChanged: {
			refreshUI();
			break;
		}

		default:
			break;
		}
	}

	private void refreshUI() {
		runOnUiThread(new Runnable() {
			public void run() {
				// 刷新bottom bar消息未读数
				updateUnreadLabel();

			}
		});
	}

	/**
	 * 注册环信连接监听
	 */
	private void init() {
		// Added once per onCreate; onDestroy removes it.
		connectionListener = new MyConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);

	}

	/**
	 * 获取群聊列表
	 * 
	 * 需异步获取
	 */
	public static void asyncFetchGroupsFromServer() {
		// Static, so it touches no activity state. After a successful group sync, events are
		// enabled only if contacts are also synced; the contacts callback makes the mirror check,
		// so whichever sync finishes second enables events.
		HXSDKHelper.getInstance().asyncFetchGroupsFromServer(new EMCallBack() {

			@Override
			public void onSuccess() {
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);

				if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
					HXSDKHelper.getInstance().notifyForRecevingEvents();
				}

			}

			@Override
			public void onError(int code, String message) {
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
			}

			@Override
			public void onProgress(int progress, String status) {

			}

		});
	}

	/**
	 * 获取联系人列表
	 * 
	 * 需异步获取
	 */
	static void asyncFetchContactsFromServer() {
		HXSDKHelper.getInstance().asyncFetchContactsFromServer(
				new EMValueCallBack<List<String>>() {

					@Override
					public void onSuccess(List<String> usernames) {
						Context context = HXSDKHelper.getInstance()
								.getAppContext();

						// The map keys are usernames. The four fixed entries added below use the
						// keys item_new_friends, item_groups, item_chatroom and item_robots, and a
						// server user with one of those names would be overwritten.
						Map<String, User> userlist = new HashMap<String, User>();
						for (String username : usernames) {
							User user = new User();
							user.setUsername(username);
							// The user has only a username at this point, so the header is built
							// from the username.
							setUserHearder(username, user);
							userlist.put(username, user);
						}

						// 添加user"申请与通知"
						User newFriends = new User();
						newFriends.setUsername("item_new_friends");
						String strChat = context
								.getString(R.string.Application_and_notify);
						newFriends.setNick(strChat);

						userlist.put("item_new_friends", newFriends);
						// 添加"群聊"
						User groupUser = new User();
						String strGroup = context
								.getString(R.string.group_chat);
						groupUser.setUsername("item_groups");
						groupUser.setNick(strGroup);
						groupUser.setHeader("");
						userlist.put("item_groups", groupUser);

						// 添加"聊天室"
						User chatRoomItem = new User();
						String strChatRoom = context
								.getString(R.string.chat_room);
						chatRoomItem.setUsername("item_chatroom");
						chatRoomItem.setNick(strChatRoom);
						chatRoomItem.setHeader("");
						userlist.put("item_chatroom", chatRoomItem);

						// 添加"Robot"
						User robotUser = new User();
						String strRobot = context.getString(R.string.robot_chat);
						robotUser.setUsername("item_robots");
						robotUser.setNick(strRobot);
						robotUser.setHeader("");
						userlist.put("item_robots", robotUser);

						// 存入内存
						BaseApp.getInstance().setContactList(userlist);
						// 存入db
						UserDao dao = new UserDao(context);
						List<User> users = new ArrayList<User>(
								userlist.values());
						dao.saveContactList(users);

						HXSDKHelper.getInstance().notifyContactsSyncListener(
								true);

						// Mirror of the group check: events are enabled here only when groups are
						// already synced.
						if (HXSDKHelper.getInstance()
								.isGroupsSyncedWithServer()) {
							HXSDKHelper.getInstance()
									.notifyForRecevingEvents();
						}

					}

					@Override
					public void onError(int error, String errorMsg) {
						HXSDKHelper.getInstance().notifyContactsSyncListener(
								false);
					}

				});
	}

	/**
	 * 获取黑名单列表
	 * 
	 * 需异步获取
	 */
	static void asyncFetchBlackListFromServer() {

		HXSDKHelper.getInstance().asyncFetchBlackListFromServer(
				new EMValueCallBack<List<String>>() {

					@Override
					public void onSuccess(List<String> value) {
						// The list from the server is saved as a whole, and only then is the
						// blacklist listener told of success.
						EMContactManager.getInstance().saveBlackList(value);
						HXSDKHelper.getInstance().notifyBlackListSyncListener(
								true);
					}

					@Override
					public void onError(int error, String errorMsg) {
						HXSDKHelper.getInstance().notifyBlackListSyncListener(
								false);
					}
				});

	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 * 
	 * @param username
	 * @param user
	 */
	private static void setUserHearder(String username, User user) {
		// The header is "" for item_new_friends and "#" when the name starts with a digit.
		// Otherwise it is the upper-cased first letter of the pinyin conversion of the first
		// character, falling back to "#" when that letter is not a to z. Example: "9abc" gives
		// "#". An empty name would make charAt(0) throw.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 更新未读消息条数
	 */

	public void updateUnreadLabel() {
		// Must run on the UI thread; the callers in this class wrap it in runOnUiThread. It hides
		// with INVISIBLE, unlike the GONE used by set_message_red_dot, so the dot's space stays in
		// the layout.
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			iv_dgq_main_message_dot.setVisibility(View.VISIBLE);
		} else {
			iv_dgq_main_message_dot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 更新“通讯录”未读申请条数
	 */
	public void updateUnreadAddressLable() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Only the item_new_friends count is checked here, so this can hide a dot that
				// chat messages had turned on.
				int count = getUnreadAddressCountTotal();
				if (count > 0) {
					iv_dgq_main_message_dot.setVisibility(View.VISIBLE);
				} else {
					iv_dgq_main_message_dot.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * 获取“通讯录”未读申请条数
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;

		// Returns 0 when there is no item_new_friends entry yet, for example before the first
		// contact sync.
		if (BaseApp.getInstance().getContactList()
				.get("item_new_friends") != null) {
			unreadAddressCountTotal = BaseApp.getInstance().getContactList()
					.get("item_new_friends").getUnreadMsgCount();
		}
		return unreadAddressCountTotal;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		// Chat-room messages are left out of the total. Example: a total of 12 with two chat rooms
		// holding 3 and 4 unread gives 5.
		unreadMsgCountTotal = EMChatManager.getInstance()
				.getUnreadMsgsCount();
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount
						+ conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/************************* 接收邀请消息 ****************************/
	// ****处理新请求*****
	private void notifyNewIviteMessage(InviteMessage msg) {
		saveInviteMsg(msg);

		// The tone is played with a null message because no chat message exists for an invite.
		HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(null);
		updateUnreadAddressLable();
	}

	/**
	 * 保存邀请等msg
	 * 
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) {
		// The message is saved first. The item_new_friends count then goes only from 0 to 1, so it
		// acts as a flag: three invites still leave it at 1. The lookup expects the entry to
		// exist, which the contact sync ensures.
		inviteMessgeDao.saveMessage(msg);
		// 未读数为0时加1
		User user = BaseApp.getInstance().getContactList()
				.get("item_new_friends");
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);

	}

	// *****通讯录person头***
	User setUserHead(String username) {
		// The new user has no nick, so the header comes from the username by the same rules as
		// setUserHearder.
		User user = new User();
		user.setUsername(username);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	/**
	 * 连接监听listener
	 * 
	 */
	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			// When groups and contacts are both synced, the SDK is told to start delivering events
			// on a new thread. Otherwise each missing list is fetched. The blacklist is checked
			// only in that second branch.
			boolean groupSynced = HXSDKHelper.getInstance()
					.isGroupsSyncedWithServer();
			boolean contactSynced = HXSDKHelper.getInstance()
					.isContactsSyncedWithServer();
			Log.i("hxConnectionListener", "------------------ok");
			// in case group and contact were already synced, we supposed to
			// notify sdk we are ready to receive the events
			if (groupSynced && contactSynced) {
				new Thread() {
					@Override
					public void run() {
						HXSDKHelper.getInstance().notifyForRecevingEvents();
					}
				}.start();
			} else {
				if (!groupSynced) {
					asyncFetchGroupsFromServer();
				}

				if (!contactSynced) {
					asyncFetchContactsFromServer();
				}

				if (!HXSDKHelper.getInstance().isBlackListSyncedWithServer()) {
					asyncFetchBlackListFromServer();
				}
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}

			});

		}

		@Override
		public void onDisconnected(final int error) {
			final String st1 = getResources().getString(
					R.string.can_not_connect_chat_server_connection);
			final String st2 = getResources().getString(
					R.string.the_current_network);
			// The SDK may call this off the UI thread, so dialogs and logging run inside
			// runOnUiThread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The two codes branch per the comments below: the first shows the removal
					// dialog, the second logs the user out and shows the conflict dialog. Any
					// other code is only logged.
					if (error == -1023) {
						// 显示帐号已经被移除
						showAccountRemovedDialog();
					} else if (error == -1014) {
						// 显示帐号在其他设备登录
						BaseApp.userBaseInfos.Logout();
						BaseApp.userBaseInfos.Logout();
						showConflictDialog();
					} else {
						Log.i("hxConnectionListener", "------------------fail");
					}
				}
			});
		}
	}

	protected void onStop() {
		// Pairs with the registration and pushActivity in hxOnResume.
		EMChatManager.getInstance().unregisterEventListener(this);
		JLLHXSDKHelper sdkHelper = (JLLHXSDKHelper) JLLHXSDKHelper
				.getInstance();
		sdkHelper.popActivity(this);
		super.onStop();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The two flags are written into the saved state before super saves the rest.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 联系人变化监听
	 */
	public class MyContactListener implements EMContactListener {

		@Override
		public void onContactAdded(List<String> usernameList) {
			// 保存增加的联系人
			Map<String, User> localUsers = BaseApp.getInstance().getContactList();
			Map<String, User> toAddUsers = new HashMap<String, User>();
			for (String username : usernameList) {
				User user = setUserHead(username);
				if (!localUsers.containsKey(username)) {
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// 被删除
			Map<String, User> localUsers = BaseApp.getInstance().getContactList();
			for (String username : usernameList) {
				// Each name is removed from memory, the contact table and stored invites.
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteMessgeDao.deleteMessage(username);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					// A chat with a deleted contact that is still open is closed with a toast
					// naming that contact.
					String st10 = getResources().getString(R.string.have_you_removed);
					// 正在与被删除的人聊天时关闭聊天页面
					if (ChatActivity.activityInstance != null
							&& usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
						Toast.makeText(MainFragmentActivity.this,
								ChatActivity.activityInstance.getToChatUsername() + st10,
								Toast.LENGTH_LONG).show();
						ChatActivity.activityInstance.finish();
					}
					updateUnreadLabel();
				}
			});
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// 删除此人之前的未处理好友邀请
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			// Earlier friend invites from the same user, those with no group id, are deleted
			// before the new one is saved, so at most one pending friend invite per user is kept.
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					inviteMessgeDao.deleteMessage(username);
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.i("onContactInvited", username + "请求加你为好友,reason: " + reason);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);
		}

		@Override
		public void onContactAgreed(String username) {
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			// Any stored invite from this user, friend or group, ends the method, so no agreement
			// message is saved in that case.
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.i("onContactAgreed", username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewIviteMessage(msg);
		}

		@Override
		public void onContactRefused(String username) {
			Log.d(username, username + "拒绝了你的好友请求");
		}
	}

	/**
	 * MyGroupChangeListener
	 */
	public class MyGroupChangeListener implements EMGroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName,
				String inviter, String reason) {

			// Continues only when the group already appears in the local group list; otherwise it
			// returns without saving anything.
			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;

			final String st3 = getResources().getString(
					R.string.Invite_you_to_join_a_group_chat);
			// Builds a local incoming group text message with a random id, so the invitation
			// appears in that group's conversation and counts as unread.
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(inviter + " " + st3));
			// 保存邀请消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);

			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					// 刷新ui
					if (currentTabIndex == 0) {
						if (CommonUtils.getTopActivity(MainFragmentActivity.this)
								.equals(GroupsActivity.class.getName()))
							GroupsActivity.instance.onResume();
					}
				}
			});

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter,
				String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee,
				String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// 提示用户被T了，demo省略此步骤
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The try block catches failures in the refresh, such as a missing
						// GroupsActivity instance, and logs them.
						updateUnreadLabel();
						// 刷新ui
						if (currentTabIndex == 0) {
							if (CommonUtils.getTopActivity(
									MainFragmentActivity.this).equals(
									GroupsActivity.class.getName()))
								GroupsActivity.instance.onResume();
						}
					} catch (Exception e) {
						EMLog.e(TAG, "refresh exception " + e.getMessage());
					}

				}
			});

		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// 群被解散
			// 提示用户群被解散,demo省略
			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					// 刷新ui
					if (currentTabIndex == 0) {
						if (CommonUtils.getTopActivity(MainFragmentActivity.this)
								.equals(GroupsActivity.class.getName()))
							GroupsActivity.instance.onResume();
					}
				}
			});

		}

		@Override
		public void onApplicationReceived(String groupId, String groupName,
				String applyer, String reason) {

			// 显示请求加入群
			InviteMessage msg = new InviteMessage();
			// Group join requests go through the same path as friend invites, with the group id
			// and name set so they can be told apart.
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName,
				String accepter) {

			final String st4 = getResources().getString(
					R.string.Agreed_to_your_group_chat_application);
			// 加群申请被同意
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + " " + st4));
			// 保存同意消息
			EMChatManager.getInstance().saveMessage(msg);
			// 提醒新消息
			HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);

			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					// 刷新ui
					if (currentTabIndex == 0) {
						if (CommonUtils.getTopActivity(MainFragmentActivity.this)
								.equals(GroupsActivity.class.getName()))
							GroupsActivity.instance.onResume();
					}
				}
			});

		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName,
				String decliner, String reason) {
			// 加群申请被拒绝，demo未实现
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Both flags are read from getIntent(), not from the intent passed in. The conflict check
		// comes first, so if both flags are set only the conflict dialog appears.
		if (getIntent().getBooleanExtra("conflict", false)
				&& !isConflictDialogShow) {
			showConflictDialog();
		} else if (getIntent().getBooleanExtra("account_removed", false)
				&& !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}
	}

	private void showConflictDialog() {
		// The flag is set before the isFinishing check, so even a skipped launch blocks later
		// attempts from onNewIntent.
		isConflictDialogShow = true;
		BaseApp.getInstance().logout(null);
		if (!MainFragmentActivity.this.isFinishing()) {
			try {
				Intent mIntent = new Intent();
				mIntent.setClass(context, MainDialogActivity.class);
				// type 1 requests the conflict dialog and type 2 the removal dialog in
				// MainDialogActivity.
				mIntent.putExtra("type", 1);
				this.startActivity(mIntent);
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}

		}
	}

	private void showAccountRemovedDialog() {
		// isCurrentAccountRemoved is set only after startActivity returns without throwing; from
		// then on hxOnResume skips activityResumed.
		isAccountRemovedDialogShow = true;
		BaseApp.getInstance().logout(null);
		String st5 = getResources().getString(R.string.Remove_the_notification);
		if (!MainFragmentActivity.this.isFinishing()) {
			try {
				Intent mIntent = new Intent();
				mIntent.setClass(context, MainDialogActivity.class);
				mIntent.putExtra("type", 2);
				this.startActivity(mIntent);
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}
		}
	}
	
	/**
	 * 每日首次进入时聊天条数置零
	 */
	private void setCeanrChatCount(){
		
		// The first onResume of each day resets "chat_count" to 0 and marks the day; later resumes
		// on the same day change nothing.
		if(!DailySgin.isTodayChat()){
			sp.setValue("chat_count", 0);
			DailySgin.setTodayChat();
		}
		
	}

}

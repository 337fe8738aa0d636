/*
 * Holds process-wide state in statics and instance fields: login state, finance account info, a
 * key-value table for passing objects between pages, the chat contact map and the overtime work
 * mode. attachBaseContext sets the instance and context first. onCreate then reloads the host
 * settings before it initializes the libraries and the user, session and finance objects, and it
 * restores workMode from preferences. Nested classes track open activities, hold the last finance
 * order and mirror finance user info from their own preferences file.
 */
package com.dalvario.dgq.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.easemob.EMCallBack;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.callback.PageCallback;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.dalvario.dgq.easemob.applib.controller.HXSDKHelper;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用对象：当前登录用户、全局数据表、页面登记、记加班的工作模式等。
 */
public class BaseApp extends Application {

	/**
	 * Preference key under which setMode stores workMode and onCreate reads it back.
	 */
	private static final String KEY_WORK_MODE = "workMode";

	/**
	 * Set in attachBaseContext, so it is null only before the application object is attached.
	 */
	private static BaseApp instance;
	private static Context appContext;

	/** 应用包名 */
	public static String PACKAGE_NAME = "";
	/** 当前登录的用户（本地 loginInfo） */
	public static UserBaseInfos userBaseInfos;
	/** 聊天的小表情 */
	public static List<String> mEmoticons_Zemoji;
	/** 记加班的工作模式：0 加班，1 综合工时，2 小时工 */
	public static int workMode = 0;
	/** 发帖流程中打开的页面，取消时一起关闭 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	/** 登录页面从哪里打开 */
	public static LoginFrom loginFrom;
	/** 记加班的登录用户 */
	public static SessionInitializer sessionInitializer;
	/** 理财: 最近一笔订单 */
	public static AppData appData = new AppData();
	/** 理财用户信息 */
	public static LicaiInfo licaiInfo;
	/** 打开页面时传入的回调 */
	public static PageCallback pageCallback;

	/** 当前页面的名字 */
	public String currentActivityName = "";
	/** 回到前台时是否要先验证手势密码 */
	public boolean needGestureLock = false;
	public NotificationManager notificationManager;
	public Notification notification;

	/** 全局数据表，在页面之间传数据 */
	private Map<String, Object> dataTable = new HashMap<String, Object>();
	/** 主界面的消息Handler */
	private Handler handler;
	private MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;
	/** 环信好友（内存中） */
	private Map<String, User> contactList = new HashMap<String, User>();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 组件（如清单中的广播接收器）可能在 onCreate 之前创建，它们用到的 getInstance() /
		// getAppContext() 在这里就要可用
		instance = this;
		appContext = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 服务器地址取自设置 dgq.host，每次启动重新读取
		AppConfig.load();
		// Runs right after the host reload and before any library or user object is created.
		BaseConst.load();
		PACKAGE_NAME = getPackageName();
		ActiveAndroid.initialize(this);
		HXSDKHelper.getInstance().onInit(this);
		new ImageLoaderOptions(this).initImageLoader();
		// A new ArrayList copied from the constant array, so the list can change without touching
		// the array.
		mEmoticons_Zemoji = new ArrayList<String>(Arrays.asList(Constants.EmoticonsCommonName));
		userBaseInfos = new UserBaseInfos(this);
		SessionInitializer.initialize();
		sessionInitializer = SessionInitializer.getInstance();
		licaiInfo = new LicaiInfo(this);
		// Defaults to 0, overtime, when nothing was saved.
		workMode = getSharedPreferences(PreferenceHelper.PREFERENCE_NAME, MODE_PRIVATE)
				.getInt(KEY_WORK_MODE, 0);
	}

	/**
	 * 切换记加班的工作模式并保存
	 * 
	 * @param mode
	 *            0 加班，1 综合工时，2 小时工
	 */
	public void setMode(int mode) {
		// commit writes synchronously, so the saved mode is stored before setMode returns.
		workMode = mode;
		getSharedPreferences(PreferenceHelper.PREFERENCE_NAME, MODE_PRIVATE).edit()
				.putInt(KEY_WORK_MODE, mode).commit();
	}

	/** 发送应用内事件（EventBus） */
	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}

	public static BaseApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/** 是否已登录 */
	public static boolean isLogin() {
		// False both before onCreate creates userBaseInfos and when it reports no login.
		return userBaseInfos != null && userBaseInfos.isLogin;
	}

	/** 理财账号是否已登录 */
	public static boolean isLicaiLoggedIn() {
		return licaiInfo != null && licaiInfo.isLogin;
	}

	/** 理财用户信息是否已取到 */
	public static boolean isLcUserLoaded() {
		// A memberId of "" or "0" means not loaded, so "0" gives false and "1024" gives true.
		return licaiInfo != null && licaiInfo.memberId.length() > 0
				&& !"0".equals(licaiInfo.memberId);
	}

	/** 理财产品是否对用户开放 */
	public static boolean isLcAvailable() {
		return licaiInfo != null && !licaiInfo.hideLcProduct;
	}

	/** 会话id（PHPSESSID） */
	public static String getSession() {
		// Returns an empty string while there is no user object.
		return userBaseInfos == null ? "" : userBaseInfos.PHPSESSID;
	}

	public static void showToast(CharSequence text) {
		Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取全局数据
	 * 
	 * @param key
	 * @param isRemove
	 *            取出后是否删除
	 */
	public Object getDataTable(String key, boolean isRemove) {
		// With isRemove the value is handed over once and the key is gone. A missing key returns
		// null either way.
		if (isRemove) {
			return dataTable.remove(key);
		}
		return dataTable.get(key);
	}

	public void setDataTable(String key, Object value) {
		dataTable.put(key, value);
	}

	public void remvoeDataTable(String key) {
		dataTable.remove(key);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public MusicPlayerStatus getMusicPlayerStatus() {
		return musicPlayerStatus;
	}

	public void setMusicPlayerStatus(MusicPlayerStatus musicPlayerStatus) {
		this.musicPlayerStatus = musicPlayerStatus;
	}

	/** 环信好友列表 */
	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		// A null map becomes an empty one, so getContactList never returns null.
		this.contactList = contactList == null ? new HashMap<String, User>() : contactList;
	}

	/**
	 * 退出环信登录，清空内存中的好友
	 */
	public void logout(EMCallBack callback) {
		// Resets the chat helper and drops the in-memory contacts, then calls onSuccess at once on
		// the calling thread. onError is never called here.
		HXSDKHelper.getInstance().reset();
		contactList = new HashMap<String, User>();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * 打开着的页面的登记，可一次关闭全部
	 */
	public static class ActivityTracker {

		/**
		 * Created lazily, under the class lock, on the first getInstance.
		 */
		private static ActivityTracker tracker;
		private final List<Activity> activities = new ArrayList<Activity>();

		public static synchronized ActivityTracker getInstance() {
			if (tracker == null) {
				tracker = new ActivityTracker();
			}
			return tracker;
		}

		public void add(Activity activity) {
			// An activity is listed at most once.
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}

		public void remove(Activity activity) {
			activities.remove(activity);
		}

		/** 关闭全部页面 */
		public void finishAll() {
			finishAll(null);
		}

		/** 关闭除 except 外的全部页面 */
		public void finishAll(Activity except) {
			// The loop runs over a copy so the list can change during it, and activities already
			// finishing are skipped.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (activity != except && !activity.isFinishing()) {
					activity.finish();
				}
			}
			// Afterwards the list holds only except, or nothing when except is null.
			activities.clear();
			if (except != null) {
				activities.add(except);
			}
		}
	}

	/** 理财页面间共享的数据 */
	public static class AppData {
		/** 最近一笔订单号 */
		public String orderNo;
	}

	/**
	 * 理财用户信息，保存在本地（licai_info），put 后立即重新读出。
	 */
	public static class LicaiInfo {

		private static final String PREFERENCE_NAME = "licai_info";

		private final SharedPreferences preferences;

		/** 理财账号已登录 */
		public boolean isLogin;
		/** 用户状态 */
		public int status;
		/** 孚有用户编号 */
		public String memberId = "";
		/** 是否已买过新手标 */
		public boolean boughtNewbie;
		/** 购买状态，1 为已购买 */
		public int buyStatus;
		/** 是否已实名认证 */
		public boolean isRealnameAuthenticated;
		/** 是否已绑卡 */
		public boolean isBankAuthenticated;
		/** 是否已注册孚有 */
		public int isRegister9F;
		/** 理财红点 */
		public int lcRedDot;
		/** 隐藏理财产品 */
		public boolean hideLcProduct;

		public LicaiInfo(Context context) {
			preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			// The fields are filled at construction, so they hold the saved values before any put.
			refresh();
		}

		/** 重新读出保存的信息 */
		public void refresh() {
			isLogin = preferences.getBoolean("isLogin", false);
			status = preferences.getInt("status", 0);
			memberId = preferences.getString("memberId", "");
			// Some stored keys differ from the field names: boughtNewbie reads isBuyNewOrder and
			// lcRedDot reads lcreddot. A put must use the stored key to change the field.
			boughtNewbie = preferences.getBoolean("isBuyNewOrder", false);
			buyStatus = preferences.getInt("buyStatus", 0);
			isRealnameAuthenticated = preferences.getBoolean("isRealnameAuthenticated", false);
			isBankAuthenticated = preferences.getBoolean("isBankAuthenticated", false);
			isRegister9F = preferences.getInt("isRegister9F", 0);
			lcRedDot = preferences.getInt("lcreddot", 0);
			hideLcProduct = preferences.getBoolean("hideLcProduct", false);
		}

		/** 退出登录时清掉，下一个账号的信息取自服务器 */
		public void clear() {
			preferences.edit().clear().commit();
			// After clearing, refresh resets every field to its default, for example memberId back
			// to "".
			refresh();
		}

		public void put(String key, String value) {
			// commit is synchronous and refresh rereads every field, so the new value is in the
			// public field as soon as put returns.
			preferences.edit().putString(key, value).commit();
			refresh();
		}

		public void put(String key, int value) {
			preferences.edit().putInt(key, value).commit();
			refresh();
		}

		public void put(String key, boolean value) {
			preferences.edit().putBoolean(key, value).commit();
			refresh();
		}
	}
}

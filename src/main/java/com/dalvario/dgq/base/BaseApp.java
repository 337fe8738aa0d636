package com.dalvario.dgq.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.callback.PageCallback;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用对象：当前登录用户、全局数据表、页面登记、记加班的工作模式等。
 */
public class BaseApp extends Application {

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
	/** 登录页面从哪里打开 */
	public static LoginFrom loginFrom;
	/** 记加班的登录用户 */
	public static SessionInitializer sessionInitializer;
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

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		PACKAGE_NAME = getPackageName();
		ActiveAndroid.initialize(this);
		new ImageLoaderOptions(this).initImageLoader();
		mEmoticons_Zemoji = new ArrayList<String>(Arrays.asList(Constants.EmoticonsCommonName));
		userBaseInfos = new UserBaseInfos(this);
		sessionInitializer = SessionInitializer.getInstance();
	}

	public static BaseApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/** 是否已登录 */
	public static boolean isLogin() {
		return userBaseInfos != null && userBaseInfos.isLogin;
	}

	/** 会话id（PHPSESSID） */
	public static String getSession() {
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

	/**
	 * 打开着的页面的登记，可一次关闭全部
	 */
	public static class ActivityTracker {

		private static ActivityTracker tracker;
		private final List<Activity> activities = new ArrayList<Activity>();

		public static synchronized ActivityTracker getInstance() {
			if (tracker == null) {
				tracker = new ActivityTracker();
			}
			return tracker;
		}

		public void add(Activity activity) {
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
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (activity != except && !activity.isFinishing()) {
					activity.finish();
				}
			}
			activities.clear();
			if (except != null) {
				activities.add(except);
			}
		}
	}
}

/*
 * Shared base for the app's screens. onCreate wires singletons, screen metrics, analytics codes,
 * EventBus and activity-registry membership, and onDestroy undoes the registrations. Lifecycle
 * hooks log each page pause and resume and drive a gesture lock: going to the background in
 * onStop, the home key or a double-back exit sets app.needGestureLock and the stored "lockApp"
 * flag, and onResume consumes them to open GestureVerifyActivity. Helpers cover dialogs, toasts,
 * image loading and navigation, passing data or callbacks to the next page through BaseApp.
 */
package com.dalvario.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvario.callback.PageCallback;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.app.base.SysApplication;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseOPFunction;
import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.gesturePassword.activity.GestureVerifyActivity;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.modules.licai.Common.Widget.WaitingDialog;
import com.dalvario.util.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类，用来维护一些全局的变量和Activity的统计。
 * 
 * 
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected abstract void initViews();

	protected abstract void loadData();
	public String activityName;
	public  Context context;
	public PreferenceHelper prefs;
	public  AppSettings dataManager;
	public AppSettings utilManager;
	public ProgressDialog2 loadingDialog;
	public  int screenWidth;
	protected  int screenHeight;
	protected  float screenDensity;
	public  BaseApp app;
	private WaitingDialog waitingDialog;
	public ConfirmDialog tipDialog;
	public SessionInitializer sessionInitializer;
	public EventBus eventBus;
	public LocalBroadcastManager broadcastManager;
	

	/**
	 * Order matters here. activityName is derived before it becomes the app's current page and the
	 * analytics and page codes. prefs must exist before the pause, stop and resume hooks read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		context = this;
		broadcastManager = LocalBroadcastManager.getInstance(context);
		dataManager = AppSettings.getInstance();
		loadingDialog = new ProgressDialog2(this.context);
		app = BaseApp.getInstance();
		// Metrics come from the default display in pixels; density is the scale factor, e.g. 3.0
		// for a 480 dpi screen (480 / 160).
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		this.activityName = this.getActivityName();
		app.currentActivityName = this.activityName; // 记录当前页面
		opLogger = OpLogger.getInstance();
		analyticsKey = BaseOPFunction.getAcitityCode(this.activityName);
		pageTag = BaseOPFunction.getAcitityCode(this.activityName);
		context = this;
		this.prefs = new PreferenceHelper();
		this.utilManager = AppSettings.getInstance();
		this.sessionInitializer = BaseApp.sessionInitializer;
		// Runs on every screen creation, not once per process.
		this.sessionInitializer.initialize();
		// Pairs with removeActivity in onDestroy.
		SysApplication.getInstance().addActivity(this);
		applyStatusBarColor();
	}

	/**
	 * 记录统计事件
	 * 
	 * @param eventId
	 *            事件id
	 * @param key
	 *            统计对象
	 * @param value
	 *            统计结果值
	 */
    public final void trackEvent(String eventId, String key, String value) {
        // A one-entry map, so each call records exactly one attribute with the event.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(this, eventId, map);
    }

	protected void applyStatusBarColor() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.dgq_top_all));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(DrawerModel model) {

	}

    @Override
    protected void onPause() {
		this.activityName = this.getActivityName();
        String pageName = BaseOPFunction.getAcitityCode(this.activityName);
        // Flips to true on the first pause of any screen and stays true afterwards.
        if (!this.prefs.getBoolean("isFirstClick", false)) {
            this.prefs.putBoolean("isFirstClick", true);
        }
        MobclickAgent.onPause(this);
        // The leave is logged before super.onPause.
        opLogger.log(pageName, OpType.onPause);
        super.onPause();
    }

	@Override
	protected void onStop() {
		super.onStop();
		// The gesture lock is active only when default_close_gesture was stored as false. A
		// missing key reads as true, meaning off.
		if (!prefs.getBoolean("default_close_gesture", true)) {
			// 记录是否APP退出到后台，这里用于是否展示密码
			ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE	);
			List<ActivityManager.RunningAppProcessInfo> rapis = mActivityManager	.getRunningAppProcesses();
			boolean isBack = false;
			// Searches running processes for this package. If none matches, isBack stays false and
			// nothing is locked.
			for (ActivityManager.RunningAppProcessInfo processInfo : rapis) {
				if (processInfo.processName.equals(getPackageName())) {
					// Any importance other than foreground counts as backgrounded, so leaving the
					// app sets the lock flag for the next onResume. While a screen pauses the app is
					// still in the foreground; by onStop another app's screen has come up.
					isBack = (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
					break;
				}
			}
			// Sets both the in-memory flag and the stored one, so a lock is still found after the
			// app object is recreated.
			if (isBack) {
				app.needGestureLock = true;
				prefs.putBoolean("lockApp", true);
			}
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		if (!prefs.getBoolean("default_close_gesture", true)) {
			boolean isLockApp = prefs.getBoolean("lockApp", false);
			// Either flag triggers verification. Both are cleared before launching, so coming back
			// from the verifier's resume does not launch it again.
			if (app.needGestureLock || isLockApp) {
				gestureLockState = 1;
				app.needGestureLock = false;
				prefs.putBoolean("lockApp", false);
				Intent intent = new Intent(context, GestureVerifyActivity.class);
				intent.putExtra("lockout", true);
				// requestCode (3 unless a subclass changes it) is sent as an extra and also used
				// for the result, so onActivityResult can match it.
				intent.putExtra("requestCode", requestCode);
				startActivityForResult(intent, requestCode);
			}
		}
		this.activityName = this.getActivityName();
		String pageName = BaseOPFunction.getAcitityCode(this.activityName);
		opLogger.log(pageName, OpType.onResume);
		super.onResume();
	}

	/* -------------- START Dialog -------------- */
	/**
	 * Tip Message
	 */
	public final void showTipDialog(String title) {
		// context is this activity; the dialog is skipped once it is finishing, since its window
		// is going away.
		Activity activityInstance = ((Activity) context);
		if (!activityInstance.isFinishing()) {
			tipDialog = new ConfirmDialog(context);
			tipDialog.show(title, true);
		}
	}

	/* -------------- START Loading -------------- */
	public final void showLoadingDialog(String text, boolean cancelable) {
		// Each call replaces the field, so dismissLoadingDialog reaches only the most recently
		// shown dialog.
		waitingDialog = new WaitingDialog(this);
		waitingDialog.show(text, cancelable);
	}

	public final void dismissLoadingDialog() {
		// Also covers the case where no loading dialog was ever shown.
		if (waitingDialog != null) {
			if (waitingDialog.isShowing())
				waitingDialog.dismiss();
		}
	}

	public void loadImage(ImageView imageView, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
	}

	/**
	 * Show Loading
	 */
	public final void showProgress(String message) {
		// Uses the instance made in onCreate unless showLoading or showFullLoading has replaced
		// it.
		loadingDialog.showDialog(message);
	}

	/**
	 * Show Loading
	 */
	public final void showCancelableProgress(String message) {
		loadingDialog.showDialog(message, true);
	}

	/**
	 * Show Loading
	 */
	public final void showLoading(boolean isCanCel) {
		// Replaces the field; hideLoading acts only on the latest instance.
		loadingDialog = new ProgressDialog2(context);
		loadingDialog.showDialog("正在加载中,请稍后", isCanCel);
	}

	/**
	 * Show Loading
	 */
	public final void showFullLoading() {
		loadingDialog = new ProgressDialog2(context);
		loadingDialog.showDialog("正在加载中,请稍后", true, true, true, true);
	}

	/**
	 * Hide Loading
	 */
	public final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.hideDialog();
		}
	}

	public static String formatDecimal(Object obj) {
		// Up to two fraction digits with none forced, e.g. 3.14159 gives "3.14" and 5.0 gives "5".
		// A non-Number argument makes DecimalFormat throw IllegalArgumentException.
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(obj);
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param info
	 *            显示内容
	 */
	public final void showShortToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param info
	 *            显示内容
	 */
	public final void showLongToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * 打开对应的页面
	 * 
	 * @param object
	 *            需要打开对应的页面
	 */
	public final void openPage(Class<?> object) {
		openPageWithBundle(object, null);
	}

	protected final void openPageWithBundle(Class<?> object, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, object);
		// With a null bundle the intent carries no extras.
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	protected final void openPageWithExtra(Class<?> object, String key,
			int value) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, object);
		intent.putExtra(key, value);
		startActivity(intent);
		// Only this opener applies the slide-in-from-right entry animation.
		overridePendingTransition(R.anim.slide_in_from_right, 0);
	}

	protected final void openPageWithData(Class<?> object, Object data,
			String dataKey, PageCallback callback) {
		// The callback is a single static slot, so a later call overwrites an earlier page's
		// callback.
		BaseApp.pageCallback = callback;
		new Intent().setClass(this, object);
		// The target page reads this back with getAppData(dataKey).
		BaseApp.getInstance().setDataTable(dataKey, data);
		this.openPageWithBundle(object, null);
	}

	protected final void openPageWithCallback(Class<?> object, PageCallback callback) {
		BaseApp.pageCallback = callback;
		new Intent().setClass(this, object);
		this.openPageWithBundle(object, null);
	}

	protected static Object getAppData(String key) {
		return BaseApp.getInstance().getDataTable(key, true);
	}

	protected final void openLoginPage() {
		this.openPageWithBundle(Loging_Activity.class, null);
	}

	/**
	 * 获取当前Activity的名字
	 * 
	 * @return Activity名字
	 */
	public String getActivityName() {
		// Relies on the default toString form "package.Class@hash", e.g. "com.x.MainActivity@1a2b"
		// becomes "MainActivity". Without "@", indexOf gives -1 and substring throws.
		String currentActivity = this.toString();
		currentActivity = currentActivity.substring(
				currentActivity.lastIndexOf(".") + 1,
				currentActivity.indexOf("@"));
		return currentActivity;
	}

	private long lastBackPressTime;
	/**
	 * Together with lastBackPressTime, tracks the "press again to exit" window on Main screens.
	 */
	private boolean exitHintShown = false;
	protected int requestCode = 3;
	/**
	 * Left as "" unless a subclass sets it, so finish's root-task fallback applies by default.
	 */
	protected String activityTag = "";
	/**
	 * Set to 1 when onResume opens gesture verification; nothing here resets it.
	 */
	public int gestureLockState = 0;
	public String analyticsKey;
	public OpLogger opLogger;
	private String pageTag;
	/**
	 * True by default, so applyBackTransition plays no fade unless a subclass clears this.
	 */
	public boolean skipBackAnim = true;

	@Override
	public void onBackPressed() {
		// overridePendingTransition must come right after finish, hence this order.
		finish();
		applyBackTransition();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.activityName = this.getActivityName();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only screens whose class name starts with "Main" need a second press to exit.
			if (activityName.startsWith("Main")) {
				if (!exitHintShown) {
					showShortToast("再按一次退出");
					lastBackPressTime = event.getDownTime();
					exitHintShown = true;
				} else {
					// E.g. the first press at downTime 10000 shows the hint. A press at 11500 (gap
					// 1500) exits, while one at 12500 (gap 2500) shows the hint again and restarts
					// the window.
					if (event.getDownTime() - lastBackPressTime > 2000) {
						showShortToast("再按一次退出");
						lastBackPressTime = event.getDownTime();
					} else {
						// Exiting this way also arms the gesture lock for the next launch.
						if (!prefs.getBoolean("default_close_gesture", true)) {
							app.needGestureLock = true;
							prefs.putBoolean("lockApp", true);
						}
						this.finish();
						return super.onKeyDown(keyCode, event);
					}
				}
				return true;
			} else {
				// Other screens close at once and consume the key, doing their own finish.
				this.finish();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// With the gesture lock on, the home key arms it and is consumed.
			if (!prefs.getBoolean("default_close_gesture", true)) {
				app.needGestureLock = true;
				prefs.putBoolean("lockApp", true);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		this.eventBus.unregister(this);
		SysApplication.getInstance().removeActivity(this);
		BaseApp.ActivityTracker.getInstance().remove(this);
	}

	protected void applyBackTransition() {
		// Fades only when a subclass has set skipBackAnim to false.
		if (!this.skipBackAnim)
			overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void finish() {
		// When this is the task's last activity and is not tagged frontCoverActivity,
		// MainFragmentActivity is started first, so closing it leads to the main page.
		if (isTaskRoot() && !activityTag.equals("frontCoverActivity")) {
            this.openPageWithBundle(MainFragmentActivity.class, null);
		}
		super.finish();
	}
}

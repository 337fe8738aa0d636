/*
 * Fills fields shared by all subclasses in onCreate: app, settings, loggers, session, loading
 * dialog and screen size. It then calls the subclass hooks in a fixed order and fills data in
 * onPostCreate. onResume and onPause report the page to MobclickAgent and also to the operation
 * log, under the code derived from the class's simple name. The rest of the class is helpers for
 * views, images, navigation, toasts and loading dialogs, many of which are aliases of one another.
 */
package com.dalvario.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvario.app.dbmanager.OperationLogger;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.callback.PageCallback;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseOPFunction;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.util.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 记加班、打工贷、理财页面的基类。
 * <p>
 * onCreate 中依次：布局（getLayoutId / getLayoutResId）、查找控件（loadData / bindViews）、
 * initViews（查找控件，或用前面找到的控件）、状态栏（initStatusBar / setStatusBar / applyStatusBarColor）；
 * onPostCreate 中填数据（initData / initEvents）。子类按需覆盖。
 */
public abstract class CustomBaseActivity extends AppCompatActivity {

	/** startActivityWithCallback 用的请求码 */
	private static final int CALLBACK_REQUEST_CODE = 101;

	/**
	 * Set to this activity in onCreate, so inner classes and helpers can use the activity as a
	 * Context.
	 */
	public Context context;
	public BaseApp app;
	/** 本地设置 */
	public AppSettings dataManager;
	/** 本地设置 (同 dataManager) */
	public AppSettings preferences;
	/** 本地库中的置顶话题 */
	public EventTracker EventTracker;
	/** 用户操作记录 */
	public OpLogger opLogger;
	/** 页面进入、离开的记录（功能编号、名称、说明、操作类型） */
	public OperationLogger pageTracker;
	/**
	 * Width and height in pixels, read once in onCreate from the default display.
	 */
	public int screenWidth;
	public int screenHeight;
	/** 为 false 时不设置默认的状态栏颜色（在 initViews 中设置） */
	public boolean useDefaultStatusBarColor = true;
	/** 加载框 */
	public ProgressDialog2 progressDialog;
	/** 提示框 */
	public ConfirmDialog dialog;
	/** 当前页面名 */
	public String activityName;
	/** 记加班的登录用户 */
	public SessionInitializer sessionInitializer;
	/** startActivityWithCallback 打开的页面的结果交给它 */
	private ResultCallback resultCallback;

	/** startActivityWithCallback 打开的页面关闭时收到它的结果 */
	public interface ResultCallback {
		void onResult(int resultCode, Intent data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = BaseApp.getInstance();
		dataManager = AppSettings.getInstance();
		// The same object as dataManager, not a second copy.
		preferences = dataManager;
		EventTracker = new EventTracker(this);
		opLogger = OpLogger.getInstance();
		pageTracker = OperationLogger.getInstance();
		// Copied from the static BaseApp field when the activity is created, so a later change to
		// that field is not seen here.
		sessionInitializer = BaseApp.sessionInitializer;
		progressDialog = new ProgressDialog2(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The simple class name, so a subclass named FooActivity gives "FooActivity". It is stored
		// on the app as the current page and is the key that onResume and onPause turn into an
		// operation code.
		activityName = getClass().getSimpleName();
		app.currentActivityName = activityName;

		// getLayoutId takes precedence. getLayoutResId is asked only when the first returns 0, and
		// when both return 0 no content view is set here.
		int layoutId = getLayoutId();
		if (layoutId == 0) {
			layoutId = getLayoutResId();
		}
		if (layoutId != 0) {
			setContentView(layoutId);
		}
		// Because the hooks run in this order, views found in loadData or bindViews are ready in
		// initViews, and the status bar is styled after the layout exists.
		loadData();
		bindViews();
		initViews();
		initStatusBar();
		setStatusBar();
		// Checked after initViews, so a subclass can turn off the default color there.
		if (useDefaultStatusBarColor) {
			applyStatusBarColor();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onStart, so the hooks that fill data see a fully created page.
		initData();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records the page as shown; onPause records the matching pause before calling
		// super.onPause().
		MobclickAgent.onResume(this);
		opLogger.log(BaseOPFunction.getAcitityCode(activityName), OpType.onResume);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		opLogger.log(BaseOPFunction.getAcitityCode(activityName), OpType.onPause);
		super.onPause();
	}

	/* -------------- 子类覆盖 -------------- */

	/** 布局id */
	protected int getLayoutId() {
		// Returning 0 means this hook gives no layout, which makes onCreate ask getLayoutResId
		// instead.
		return 0;
	}

	/** 布局id */
	protected int getLayoutResId() {
		return 0;
	}

	protected void initStatusBar() {
	}

	protected void setStatusBar() {
	}

	/** 状态栏颜色 */
	protected void applyStatusBarColor() {
		// Called only while useDefaultStatusBarColor is still true after initViews; overriding
		// this changes the color for one subclass.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.dgq_top_all));
	}

	/** 查找控件 */
	protected void initViews() {
	}

	protected void bindViews() {
	}

	/** 填数据 */
	protected void initData() {
	}

	protected void initEvents() {
	}

	/** 友盟事件，带一个参数 */
	public void reportEvent(String eventId, String key, String value) {
		// The map carries exactly one key and value per event.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(this, eventId, map);
	}

	/** 查找控件（在 initViews 之前） */
	protected void loadData() {
	}

	/* -------------- 控件 -------------- */

	/** 查找控件 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// where the result is assigned, not here.
		return (T) findViewById(id);
	}

	/** 给多个控件设置同一个点击监听 */
	public void setOnClickListeners(View.OnClickListener listener, View... views) {
		for (View view : views) {
			// Null views are skipped, so views missing from a layout can be passed without a
			// check.
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	/** 标题栏返回按钮 */
	public void back(View view) {
		finish();
	}

	/** 回到主界面 */
	public void backActivity() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		// CLEAR_TOP closes the activities stacked above an existing main activity instead of
		// adding a second one; this activity then finishes too.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void hideKeyboard() {
		View view = getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void loadImage(ImageView imageView, String imageUrl) {
		// Display options and the loading listener come from the shared ImageOptions instance, so
		// every page loads images the same way.
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
	}

	/** 下载网络图片（在子线程调用） */
	public Bitmap getHttpBitmap(String url) {
		// This is a blocking network call with a 30-second connect timeout. Any exception, such as
		// a malformed URL or a timeout, is printed and turned into null. decodeStream also gives
		// null when the bytes are not an image.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 金额保留两位小数 */
	public String formatMoney(double money) {
		// For example, 3.456 gives "3.46" and 2 gives "2.00". DecimalFormat rounds half-even by
		// default, so 0.125 gives "0.12".
		return new DecimalFormat("0.00").format(money);
	}

	/** intent中的参数 */
	public Object getExtra(String key) {
		Bundle extras = getIntent().getExtras();
		// Returns null both when the intent has no extras and when the key is absent.
		return extras == null ? null : extras.get(key);
	}

	/* -------------- 页面跳转 -------------- */

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void openPage(Class<?> cls) {
		openActivity(cls);
	}

	public void openPage(Class<?> cls, Bundle bundle) {
		openPageWithBundle(cls, bundle);
	}

	public void openPageWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle opens the page with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openPageWithExtra(Class<?> cls, String key, int value) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	public void openLoginPage() {
		openActivity(Loging_Activity.class);
	}

	/** 打开页面，它关闭时的结果交给 callback */
	public void startActivityWithCallback(Class<?> cls, ResultCallback callback) {
		// Only one callback is kept. A second call before the first page returns replaces it, and
		// the callback stays stored after it fires.
		resultCallback = callback;
		startActivityForResult(new Intent(this, cls), CALLBACK_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with other request codes only reach super, so a subclass that calls
		// startActivityForResult itself still handles its own results.
		if (requestCode == CALLBACK_REQUEST_CODE && resultCallback != null) {
			resultCallback.onResult(resultCode, data);
		}
	}

	/** 打开页面：data 经 BaseApp 以 dataKey 交给它，callback 存在 BaseApp.pageCallback 由它取用 */
	public void openActivityWithCallback(Class<?> cls, Object data, String dataKey, PageCallback callback) {
		// Both the callback and the data are global on BaseApp, so opening another page this way
		// before the first page reads them overwrites them.
		BaseApp.pageCallback = callback;
		app.setDataTable(dataKey, data);
		openActivity(cls);
	}

	/* -------------- 提示 -------------- */

	/* 各名字都直接弹出, 不互相调用: 子类常覆盖其中一个再调另一个 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showTips(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showTip(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showNotice(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showError(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 提示框 */
	public void showTipDialog(String text) {
		// Skipped while the activity is finishing, so no dialog is shown on a window that is going
		// away.
		if (!isFinishing()) {
			// A new ConfirmDialog is created on each call; the field keeps only the latest one.
			dialog = new ConfirmDialog(this);
			dialog.show(text, true);
		}
	}

	public void showErrorDialog(String text) {
		showTipDialog(text);
	}

	/* -------------- 加载框 -------------- */

	public void showLoading(String text, boolean cancelable) {
		progressDialog.showDialog(text, cancelable);
	}

	public void showLoading(boolean cancelable) {
		// The default loading text used by the overloads that take only the cancelable flag.
		showLoading("正在加载中,请稍后", cancelable);
	}

	public void showLoadingDialog(String text, boolean cancelable) {
		showLoading(text, cancelable);
	}

	public void showProgressDialog(String text, boolean cancelable) {
		showLoading(text, cancelable);
	}

	public void showProgressDialog(boolean cancelable) {
		showLoading(cancelable);
	}

	public void showCancelableProgress(String text) {
		showLoading(text, true);
	}

	public void showFullLoading() {
		progressDialog.showDialog("正在加载中,请稍后", true, true, true, true);
	}

	public void hideLoading() {
		progressDialog.hideDialog();
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void dismissLoadingDialog() {
		hideLoading();
	}

	public void dismissProgress() {
		hideLoading();
	}

	public void dismissProgressDialog() {
		hideLoading();
	}

	public void finishLoading() {
		hideLoading();
	}
}

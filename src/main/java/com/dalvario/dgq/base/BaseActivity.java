/*
 * Creates per-activity helpers in onCreate and offers shared helpers for navigation, toasts, top
 * dialogs and debug-log upload. The fields it fills are public, so subclasses and their callbacks
 * use them directly, and they hold values only after super.onCreate has run. onCreate never calls
 * initViews or initEvents, which do nothing by default.
 */
package com.dalvario.dgq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.enums.TopDialogColor;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.widget.CProgressDialog;

/**
 * 打工圈页面的基类：公用的对象（本地设置、数据库、请求）、屏幕尺寸、提示。
 * 子类在 onCreate 中 setContentView 后调用 initViews() 和 initEvents()。
 */
public abstract class BaseActivity extends Activity {

	/** 打开公司列表的方式 */
	public static int openType = 0;

	public Context context;
	public BaseApp baseApp;
	public SharePreferenceUtil sp;
	public DBManager dgq_mgr;
	public APItxtParams apItxtParams;
	public Http_Post http_Post;
	public LocalBroadcastManager localBroadcastManager;
	/** 顶部提示框 */
	public CProgressDialog mdDialog;
	/**
	 * Pixel size and density of the default display, read once in onCreate.
	 */
	public int mScreenWidth;
	public int mScreenHeight;
	public float mDensity;

	/** 关闭页面时是否显示动画 */
	private boolean isShowAnimation = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		baseApp = (BaseApp) getApplication();
		sp = SharePreferenceUtil.getInstance(this);
		// Each activity gets its own DBManager, APItxtParams, Http_Post and CProgressDialog, each
		// built with this activity.
		dgq_mgr = new DBManager(this);
		apItxtParams = new APItxtParams(this);
		http_Post = new Http_Post(this);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mdDialog = new CProgressDialog(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		mDensity = metric.density;
	}

	/** 初始化视图 */
	protected void initViews() {
	}

	/** 初始化事件 */
	protected void initEvents() {
	}

	/** 设置关闭页面时是否显示动画 */
	public void setIsShowAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
	}

	@Override
	public void finish() {
		super.finish();
		// The fade is set right after super.finish so that it replaces the exit transition.
		// setIsShowAnimation(false) leaves the default transition.
		if (isShowAnimation) {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/** 打开页面 */
	public void startActivity(Class<?> cls) {
		// Delegates with a null bundle, so no extras are added.
		startActivity(cls, null);
	}

	/** 打开页面，带参数 */
	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** 短时间显示Toast */
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 长时间显示Toast */
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** 长时间显示Toast */
	public void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/** 顶部提示框 */
	public void showTopDialog(String text) {
		mdDialog.showTopDialog(text);
	}

	/** 顶部提示框，显示 showTimes 毫秒 */
	public void showTopDialog(String text, int showTimes, TopDialogColor bgColor) {
		mdDialog.showTopDialog(text, showTimes, bgColor);
	}

	/**
	 * 打开debug日志时，把日志发到服务器（WS2002）
	 */
	public void SaveDebugLog(String debugLog) {
		// Nothing is sent unless the stored isDebug flag is true, and the page's simple class name
		// tags the log.
		if (sp.getValue("isDebug", false)) {
			String textParam = apItxtParams.getTextParamSaveDebugLog(
					getClass().getSimpleName(), debugLog);
			// Both callbacks ignore the result, so a failed upload goes unnoticed.
			http_Post.doPost(BaseConst.DALVARIO_WS_URL, textParam, new HttpPostListener() {

				@Override
				public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				}

				@Override
				public void OnHttpError(int status, String resultMsg, Object resultData) {
				}
			});
		}
	}
}

/*
 * Hosts the web page under AppConfig.WEB_HOST with pull-to-refresh and a JavaScript bridge.
 * initViews finds the views and pads the top bar by the status bar height; initWebView then sets
 * up the web settings and cache, loads the page and attaches the listeners. It uses views found by
 * initViews, so it must run after it. The WebViewClient switches between the web view and the
 * empty layout and decides where each link opens. ChromeClient stops the spinner when loading
 * finishes, and CanScrollUpCallback lets the page scroll before a pull starts a refresh. Page
 * script calls the "clinet" object to open app screens or to get an encrypted bundle of stored
 * login values.
 */
package com.dalvario.dgq.main.fragment;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.WageStrip.view.WageStripHomeActivity;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.app.factorybeauty.FactoryBeautyWebViewActivity;
import com.dalvario.app.find.CustomSwipeRefreshLayout;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public final class FindFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Its spinner is stopped by ChromeClient, and whether a pull starts a refresh is decided by
	 * CanScrollUpCallback.
	 */
	CustomSwipeRefreshLayout refreshLayout;

	WebView webView;

	/**
	 * Shown in place of the web view when the page fails to load; tapping emptyText inside it
	 * tries again.
	 */
	private LinearLayout emptyLayout;
	private TextView emptyText;

	@Override
	protected final int getLayoutId() {
		return R.layout.find_fragment;
	}

	@Override
	protected final void initViews(View rootView) {
		webView = (WebView) findView(R.id.find_pwv);
		refreshLayout = (CustomSwipeRefreshLayout) findView(R.id.swipe_container);
		// From KITKAT on, the top layout is padded by the status bar height, which moves its
		// content down by that amount.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
			LinearLayout linearLayout = (LinearLayout) rootView
					.findViewById(R.id.top);
			linearLayout.setPadding(0, statusBarHeight, 0, 0);

		}
		refreshLayout.setColorSchemeResources(R.color.dgq_top_all);
		TextView tvFind = (TextView) findView(R.id.tv_find);
		emptyLayout = (LinearLayout) findView(R.id.ll_web_empty);
		emptyText = (TextView) findView(R.id.tv_web_empty);
		tvFind.setOnClickListener(new FindClickListener(this));
	}

	@Override
	protected final void initWebView() {
		// JavaScript must be on, or page script can never reach the bridge object registered next.
		webView.getSettings().setJavaScriptEnabled(true);
		JavaScriptInterface jsi = new JavaScriptInterface(getContext());// 实例化
		// Page script reaches the @JavascriptInterface methods of jsi as window.clinet.
		webView.addJavascriptInterface(jsi, "clinet");
		webView.setWebViewClient(new FindWebViewClien());
		webView.getSettings().setUseWideViewPort(true);
		// 设置缩放
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置webview本地缓存
		if (DensityUtil.isNetworkAvailable()) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认就可以
		} else {
			// 否则本地缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，我设的是8M
		webView.getSettings().setDomStorageEnabled(true);// DOM Storage
		webView.getSettings().setDatabaseEnabled(true);
		// Web databases, geolocation data and the app cache all share one folder under external
		// storage, ending in /dalvario/web.
		String cacheDirPath = Environment.getExternalStorageDirectory()
				.getPath() + "/dalvario/web";

		webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
		// The page is loaded only once here; later loads come from pull-to-refresh, a tap on the
		// empty text, or links in the page.
		webView.loadUrl("https://" + AppConfig.WEB_HOST + "/web/found/index.html");
		emptyText.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		webView.setWebChromeClient(new ChromeClient(this));
		refreshLayout
				.setCanChildScrollUpCallback(new CanScrollUpCallback(this));
		/**
		 * webview长按监听
		 */
		webView.setOnLongClickListener(new LongClickListener(this));
	}

	public class FindWebViewClien extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			emptyLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
			super.onPageStarted(view, url, bitmap);
			webView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}

		// 设置是否跳转新界面加载链接：别的网站交给浏览器打开，不进带 JS 接口的页面
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Compares the link's authority, which is the host plus any port, with WEB_HOST. Links
			// to another host, or with no authority such as mailto:, go to an external ACTION_VIEW
			// app. Same-host links load in this view when online; offline they call
			// jumpToLogin("") instead.
			if (!AppConfig.WEB_HOST.equals(Uri.parse(url).getAuthority())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else if (DensityUtil.isNetworkAvailable()) {
				view.loadUrl(url);
			} else {
				jumpToLogin("");
			}
			// Returning true in every case means the WebView never loads a link on its own; each
			// branch above decides what happens.
			return true;
		}

		@TargetApi(android.os.Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// 只有页面本身出错才显示出错页，页面里一张图或一个脚本载入失败不算
			if (request.isForMainFrame()) {
				emptyLayout.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}
		}

		/**
		 * This older callback has no request to check, so any error it reports switches to the
		 * empty layout.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			emptyLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	/*************** Js与本地交互 ****************/
	public class JavaScriptInterface {

		/**
		 * The context passed in by initWebView; startWebAct and startOtherWebAct build their
		 * intents against it.
		 */
		Context context;

		JavaScriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Bridge methods are called by page script on a WebView background thread, not the main
		 * thread. This one passes WageStripHomeActivity to openActivity.
		 */
		@JavascriptInterface
		public void startWshAct() {
			opLogger.log("686", OpType.onClick);
			openActivity(WageStripHomeActivity.class);
		}

		@JavascriptInterface
		public void startOtherAct(String cls) {
			// 调用这个方法，进入其他界面
			Intent intent = new Intent();
			// 包名
			String packageName = new String("");
			// cls must be a fully qualified class name, because the ComponentName is built from it
			// and the package string above.
			intent.setComponent(new ComponentName(packageName, cls));
			startActivity(intent);
		}

		@JavascriptInterface
		public void startWebAct(String title, String url) {
				// Offline, no screen opens and jumpToLogin("") is called instead.
				if (DensityUtil.isNetworkAvailable()) {
					opLogger.log("687", OpType.onClick);
					Intent intent = new Intent();
					intent.setClass(context, FactoryBeautyWebViewActivity.class);
					intent.putExtra("webView_title", title);
					intent.putExtra("loadurl", url);
					startActivity(intent);
				} else {
					jumpToLogin("");
				}
		}

		@JavascriptInterface
		public void startOtherWebAct(String title, String url) {
			// Unlike startWebAct, there is no network check and no logging; it opens
			// WebviewActivity with the same two extras.
			Intent intent = new Intent();
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("webView_title", title);
			intent.putExtra("loadurl", url);
			startActivity(intent);
		}

		@JavascriptInterface
		public void startPostAct(int thId) {
			opLogger.log("690", OpType.onClick);
			// The JavaScript number arrives as an int and is passed on as the extra "thid".
			Intent intent = new Intent(getContext(), CommentsActivity.class);
			intent.putExtra("thid", thId);
			startActivity(intent);
		}

		@JavascriptInterface
		public String getJjbUserId() {

			// Stays empty if reading or encrypting throws, so on an exception the page gets an
			// empty string.
			String result = "";
			try {
				String userId = dataManager.getString("jjbuserid",
						"");
				String loginTime = dataManager.getString("jjblogintime", "");
				String checkCode = dataManager.getString("jjbcheckcode",
						"");
				// The order is fixed: user id, login time, check code. Each missing value is
				// stored as "". The list becomes JSON through JsonUtils before it is encrypted, so
				// the page must read the values in this order.
				List<String> list = new ArrayList<String>();
				list.add(userId);
				list.add(loginTime);
				list.add(checkCode);
				result = CryptoUtil.encrypt(JsonUtils.toJson(list), "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_web_empty:
			// Reloads only when online; the empty layout stays until onPageStarted hides it.
			if (DensityUtil.isNetworkAvailable()) {
				webView.reload();
			} else {
				jumpToLogin("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final View getWebView() {
		// Returns the view found in initViews, so it is null before initViews runs.
		return webView;
	}

	/** 点标题：回到页面顶部 */
	final class FindClickListener implements View.OnClickListener {
		FindClickListener(FindFragment fragment) {
		}

		@Override
		public void onClick(View v) {
			// Scrolls the page content inside the WebView back to its top, not the refresh layout.
			webView.scrollTo(0, 0);
		}
	}

	/** 下拉刷新：重新载入页面 */
	final class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
		RefreshListener(FindFragment fragment) {
		}

		@Override
		public void onRefresh() {
			// The spinner keeps showing until ChromeClient sees progress reach 100.
			webView.reload();
		}
	}

	/** 页面载入完成时结束刷新 */
	final class ChromeClient extends android.webkit.WebChromeClient {
		ChromeClient(FindFragment fragment) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Values in between, such as 40 or 80, leave the spinner running.
			if (newProgress == 100) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	/** 页面没在顶部时，下拉交给页面滚动 */
	final class CanScrollUpCallback implements CustomSwipeRefreshLayout.ChildScrollUpCallback {
		CanScrollUpCallback(FindFragment fragment) {
		}

		@Override
		public boolean canScrollUp() {
			// A scrollY of 0 means the page is at its top, so a pull starts a refresh; any
			// positive value lets the page scroll up instead.
			return webView.getScrollY() > 0;
		}
	}

	/** 长按页面不弹出复制菜单 */
	final class LongClickListener implements View.OnLongClickListener {
		LongClickListener(FindFragment fragment) {
		}

		@Override
		public boolean onLongClick(View v) {
			// Returning true uses up the long press, so the WebView never starts its own text
			// selection.
			return true;
		}
	}
}

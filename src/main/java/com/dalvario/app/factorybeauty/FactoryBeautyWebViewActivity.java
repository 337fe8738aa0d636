/*
 * Shows a web page in a ProgressWebView, with the URL and title taken from the launching intent,
 * and exposes a JsOperation object to page scripts under the name "client". initViews depends on
 * loadData having run first, because it uses the webView and title fields that loadData looks up.
 * Page scripts call JsOperation to open other screens, share and choice dialogs or the login
 * screen, and to fetch encrypted stored user values; screens started for a result report back
 * through onActivityResult, which reloads the page. The destroyOnExit flag, set when the page
 * sends the user to login, decides whether onDestroy destroys the WebView.
 */
package com.dalvario.app.factorybeauty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.app.factorybeauty.view.ChoiceDialog;
import com.dalvario.app.factorybeauty.view.FactoryBeautyActivity;
import com.dalvario.app.factorybeauty.view.ResultDialog;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.DownLoadAPPActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.ProgressWebView;
import com.dalvario.widget.ShareDialog;

import java.util.ArrayList;

public class FactoryBeautyWebViewActivity extends CustomBaseActivity implements View.OnClickListener {
	ProgressWebView webView;
	private String webViewTitle;
	/**
	 * Starting URL from the "loadurl" extra; UrlRedirectClient compares each followed link's host
	 * with this URL's host.
	 */
	private String loadUrl;
	/**
	 * Only toLogingAct sets this to 1, and onDestroy checks for exactly 1.
	 */
	private int destroyOnExit = 0;//退出时清空,默认不清空
	private LinearLayout empty;//点击重新加载
	private TextView title;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.factory_beauty_webview_activity;
	}

	@Override
	protected final void applyStatusBarColor() {
		StatusBarUtil.setStatusBarColor(this,Color.parseColor(""));
	}

	@Override
	protected final void loadData() {
		// Keeps the keyboard hidden on open and resizes the window when it does appear, so page
		// inputs are not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		webView = (ProgressWebView) findViewById(R.id.fac_web);
		empty = (LinearLayout)findViewById(R.id.ll_web_empty);
		title = (TextView)findViewById(R.id.dagongloan_tv_title);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		// JavaScript has to be on for the "client" interface added below to be callable from the
		// page.
		webView.getSettings().setJavaScriptEnabled(true);

		//添加js接口支持
		webView.addJavascriptInterface(new JsOperation(this), "client");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		// Link navigations go through UrlRedirectClient, which always returns true, so this
		// WebView stays on its first page; LOAD_NO_CACHE then fetches that page from the network
		// each time.
		webView.setWebViewClient(new UrlRedirectClient());
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

	@Override
	protected final void initViews() {
		webViewTitle = getIntent().getStringExtra("webView_title");
		loadUrl = getIntent().getStringExtra("loadurl");

		// The load starts before the network check, so with no network the result stays hidden
		// behind the empty view.
		webView.loadUrl(loadUrl);

		if(!TextUtils.isEmpty(webViewTitle)){
			title.setText(webViewTitle);
		}


		// With no network the WebView is hidden and the tappable empty view shown instead; onClick
		// swaps them back once the network returns.
		if (DensityUtil.isNetworkAvailable()) {
			webView.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		} else {
			empty.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		
		empty.setOnClickListener(this);
	}

	// 页面内的跳转都在新的页面中打开；别的网站交给浏览器，不带 JS 接口
	final class UrlRedirectClient extends WebViewClient {

		/**
		 * Only hosts are compared, not scheme or path: from a start page on host A, a link to
		 * another page on host A opens a new copy of this activity with the same title, while a
		 * link on host B, or one with no host such as a mailto link, goes to ACTION_VIEW. Both
		 * branches return true, so the current WebView never follows the link itself.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			Intent intent =new  Intent();
			intent.setClass(context, FactoryBeautyWebViewActivity.class);
			intent.putExtra("webView_title", webViewTitle);
			intent.putExtra("loadurl", url);
			startActivity(intent);
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_web_empty:
				// 重新加载
				if(DensityUtil.isNetworkAvailable()){
					empty.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}else{
					showShortToast("");
				}
				break;
	
			default:
				break;
		}

	}

	/**
	 * Reloads the current page; the View argument is ignored.
	 */
	public void refresh(View v) {
		webView.reload();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back steps through WebView history first and closes the activity only when there is
	     // none; returning true keeps the base class from handling the key as well.
	     if(keyCode == KeyEvent.KEYCODE_BACK){
	    	 if(webView.canGoBack()){
	    		 webView.goBack();
	    	 }else{
	    		 finish();
	    	 }
	         return true;
	     }
	     return super.onKeyDown(keyCode, event);
	}  

	@Override
	public void back(View v) {
		if (webView.canGoBack()) {
			webView.goBack(); //返回上一个页面
		} else {
			finish(); //结束退出程序
		}
	}
	

	public class JsOperation{
		
		Context context;
		
		public JsOperation(Context c){
			context = c;
		}
		
		@JavascriptInterface
		public void downloadApp(String appName){
			Intent i=new Intent(context,DownLoadAPPActivity.class);
			startActivity(i);
		}
		
		@JavascriptInterface
		public void shareUrl(String url,String title,String content,String imgUrl) {
			ShareDialog mShareDialog = new ShareDialog(FactoryBeautyWebViewActivity.this, FactoryBeautyWebViewActivity.this, url, title, content, imgUrl);
			mShareDialog.setShareListener(new ShareCallback(this));
			mShareDialog.show();
		}
		
		@JavascriptInterface
		public void showDialog(final int success, final String title, final String content1, final String content2, final String content3) {
			// A success value of 0 shows the already-entered choice with the edit option; any
			// other value shows the second dialog, and both callbacks receive the title and the
			// three content strings.
			if( success == 0 ){
				//已参与
				final ChoiceDialog mChoiceDialog = new ChoiceDialog(FactoryBeautyWebViewActivity.this, "您已参与，还可以选择", "编辑我的参赛资料", "");
				mChoiceDialog.setChoiceListener(new ChoiceCallback(this, mChoiceDialog, title, content1, content2, content3));
				mChoiceDialog.show();
			}else{
				final ChoiceDialog mChoiceDialog = new ChoiceDialog(FactoryBeautyWebViewActivity.this, "男生不可参赛，你可以选择", "去通知女神来参赛", "去通知七大姑八大姨参赛");
				mChoiceDialog.setChoiceListener(new NoMaleCallback(this, title, content1, content2, content3, mChoiceDialog));
				mChoiceDialog.show();
			}
		}
		
		@JavascriptInterface
		public void toTopic(int picId) {
			Intent intent = new Intent();
			intent.setClass(context, TopicStatusAcivity.class);
			intent.putExtra("", picId);
			context.startActivity(intent);
		}
		
		@JavascriptInterface
		public void shareUrlNew(String url,String title,String content,String imgUrl) {
			// Unlike shareUrl, no listener is set, so nothing is told when sharing finishes.
			new ShareDialog(FactoryBeautyWebViewActivity.this, FactoryBeautyWebViewActivity.this, url, title, content, imgUrl).show();
		}
		
		@JavascriptInterface
		public void toStareditor( int type ){
			// A logged-in user opens FactoryBeautyActivity, and only type 0 is started for a
			// result; code 789 makes onActivityResult reload and show a ResultDialog with the
			// returned name. Otherwise this activity is added to ActivityTracker and the login
			// screen opens with LogingTYpe 2.
			if(BaseApp.isLogin()){
				Intent intent = new Intent(context, FactoryBeautyActivity.class);
				intent.putExtra("type", type );
				if( type == 0){
					startActivityForResult(intent, 789);
				} else {
					startActivity(intent);
				}
			}else{
				BaseApp.ActivityTracker.getInstance().add(FactoryBeautyWebViewActivity.this);
				Intent intent = new Intent(context, Loging_Activity.class);
				intent.putExtra("LogingTYpe", 2 );
				startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void toLogingAct(){
			// Marks the WebView for destruction in onDestroy and records the cover screen as the
			// login origin before opening login.
			destroyOnExit = 1;
			BaseApp.loginFrom = LoginFrom.frontCoverActivity;
			BaseApp.ActivityTracker.getInstance().add(FactoryBeautyWebViewActivity.this);
			Intent intent = new Intent(context, Loging_Activity.class);
			intent.putExtra("LogingTYpe", 2 );
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void startOtherWebAct(String title,String url ) {
			// Opens the link in WebviewActivity, not this class, and only when the network is
			// available.
			if(DensityUtil.isNetworkAvailable()){
				Intent intent = new Intent();
				intent.setClass(context, WebviewActivity.class);
				intent.putExtra("webView_title", title);
				intent.putExtra("loadurl", url);
				startActivity(intent);
			}else{
				showShortToast("");
			}
		}
		
		/**
		 * 加群的key
		 */
		@JavascriptInterface
		public boolean joinQQGroup(String key ) {
			final String DAGQ_KEY = ""+key;
			Intent intent = new Intent();
			intent.setData(Uri.parse(DAGQ_KEY));
			// startActivity throws when no app handles the URI; the catch turns that into a toast
			// and a false return to the page.
			try {
				startActivity(intent);
				
				return true;
			} catch (Exception e) {
				showShortToast("您未安装QQ或当前版本不支持");
				return false;
			}
		}
		
		@JavascriptInterface
		public void refreshWebView() {
			// Page scripts call this off the UI thread, so the work is posted to the UI thread
			// through RefreshRunnable, built with this JsOperation.
			runOnUiThread(new RefreshRunnable(this));
		}
		
		@JavascriptInterface
	    public String getJjbUserId(){
	        try {

	            // Reads the values stored under jjbuserid, jjblogintime and jjbcheckcode, each
	            // empty when absent, packs them as a three-item JSON array in that order and
	            // returns it encrypted; any exception gives the page an empty string.
	            String uid = dataManager.getString("jjbuserid", "");
	            String token = dataManager.getString("jjblogintime", "");
				String checkCode = dataManager.getString("jjbcheckcode", "");

	            ArrayList<String> infoList = new ArrayList<>();
	            infoList.add(uid);
	            infoList.add(token);
	            infoList.add(checkCode);

	            String infoString = JsonUtils.toJson(infoList);

	            infoString = CryptoUtil.encrypt(infoString, "");

	            return infoString;

	        } catch (Exception e){
	            e.printStackTrace();
	        }

	        return "";
    	}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act: code 555 just reloads, and code 789, from toStareditor with
		// type 0, also shows the returned name.
		if( resultCode == RESULT_OK ){
			if( requestCode == 555 ){
				webView.reload();
			} else if( requestCode == 789 ){
				webView.reload();
				final String name = data.getStringExtra("name");
				final ResultDialog mDialog = new ResultDialog(FactoryBeautyWebViewActivity.this, name);
				mDialog.show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.reload();
		// Only after toLogingAct has run is the WebView destroyed and the field cleared; otherwise
		// it is left as is.
		if(destroyOnExit==1){
			webView.destroy();
			if (webView != null) {
				webView = null;
			}
		}
	}
}

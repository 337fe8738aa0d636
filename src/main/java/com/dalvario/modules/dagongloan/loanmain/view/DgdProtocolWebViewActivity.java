/*
 * Shows a service agreement page in a progress web view inside the standard header layout, with
 * the header's loan icon, message area and red badge hidden. onCreate wires the views and then
 * loads the page. The back key steps through the web history before it closes the screen. On
 * resume and pause it writes entry and exit events to the operation log, plus a slide event when
 * hasSlid is set.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.dbmanager.OperationLogger;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.widget.ProgressWebView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DgdProtocolWebViewActivity extends CustomBaseActivity
{
	private TextView titleText;//标题
    private ProgressWebView webView;
    private String url;
    private WebSettings webSettings;
    /**
     * Package-visible; in this class it is only read, in onPause, to decide whether the slide
     * event is logged.
     */
    boolean hasSlid;//是否滑动过协议页面
    private Activity activity;
    private ImageView myLoanImage;
    private TextView myCircleRedText;
	@Override
	protected final int getLayoutId()
	{
		return R.layout.dagongloan_loanmain_protocol;
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initData uses webView, myLoanImage and myCircleRedText, which initViews assigns, so this
    // order is required.
    initViews();
    initData();
  }

	@Override
	protected final void initViews()
	{
		//顶部图片
		myLoanImage = (ImageView) findView(R.id.dagongloan_iv_my_loan);
        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        titleText = (TextView) findView(R.id.dagongloan_tv_title);
        myCircleRedText = (TextView) findView(R.id.dagongloan_tv_my_circle_red);
		webView = (ProgressWebView) findViewById(R.id.dagongloan_wv_webview);
	}
	@Override
	protected final void initData()
	{
		activity = this;
		webSettings = webView.getSettings();
		myLoanImage.setVisibility(View.GONE);
        myCircleRedText.setVisibility(View.GONE);
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        //构建类型固定为release，始终加载正式地址
        if(!"release".equals("debug"))
        {
            url = "http://www.loan.example/service.html";
        }else
        {
            url = "http://admin.dev.loan.example/service.html";
            if(AppConfig.apiHost.equals("api.pre.loan.example"))
            {
                url = "http://admin.pre.loan.example/service.html";
            }
        }
        webView.loadUrl(url);
        webView.setOnTouchListener(new ProtocolTouchListener(this));
	}


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean ifKeyDown = false;
    if(keyCode == KeyEvent.KEYCODE_BACK)
    {
        // Back first pops the page history, and the activity closes only when there is none.
        // Either way the event is marked handled, so the base class never receives a back press.
        if(webView.canGoBack())
        {
            webView.goBack();
        }else
        {
            finish();
        }
        ifKeyDown = true;
    }else
    {
        ifKeyDown = super.onKeyDown(keyCode, event);
    }
    return ifKeyDown;
  }

	@Override
	protected void onResume()
	{
		super.onResume();
		OperationLogger.getInstance().addOperation("010","打工贷协议进入","打工贷协议进入", OP_type.onResume);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// When the slide is flagged, its event is logged before the exit event, so the log keeps
		// that order.
		if(hasSlid)
		OperationLogger.getInstance().addOperation("009","打工贷协议滑动","打工贷协议滑动", OP_type.onClick);
		OperationLogger.getInstance().addOperation("010","打工贷协议退出","打工贷协议退出", OP_type.onPause);
	}

	@Override
	protected void onDestroy()
	{
		// Swaps the content for a separate layout before the base teardown, so the web view is no
		// longer the activity's content when super.onDestroy runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}

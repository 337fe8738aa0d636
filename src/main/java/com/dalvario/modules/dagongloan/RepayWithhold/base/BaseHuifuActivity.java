/*
 * Base for the web flow screens. It fixes the layout and the view lookups, then sets up the
 * WebView with a thin progress bar child, JavaScript and DOM storage, and clients that receive
 * this activity. Subclasses supply reloadData, onResultMessage and hideLoading, and may override
 * the empty onLoadingChanged hook. queryPayResult shows a loading dialog and runs
 * PayResultQueryTask once, two seconds later.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.Timer;

/**
 * 所有的WebView基类
 */
public abstract class BaseHuifuActivity extends CustomBaseActivity {
  public MultipleStatusView statusView;
  public WebView webView;
  ProgressBar progressBar;

  /**
   * getLayoutId and initViews are final, so every subclass shares this layout and these view ids.
   */
  @Override
  protected final int getLayoutId() {
    return R.layout.activity_xieyi_web;
  }

  @Override
  protected final void initViews() {
    webView = findView(R.id.tv_web);
    findView(R.id.dagongloan_tv_my_circle_red).setVisibility(View.GONE);
    statusView = findView(R.id.result_msv);
  }

  /**
   * This relies on webView and statusView, which initViews assigns, so it must run after
   * initViews; the subclasses call super.initData() before touching either view.
   */
  @Override
  protected void initData() {
    //初始化 进度条
    statusView.showContent();
    // The bar is added as a child of the WebView, which is an AbsoluteLayout; the params pin it at
    // x 0, y 0 across the full width and 10 px high.
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    AbsoluteLayout.LayoutParams layoutParams =
        new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
    progressBar.setLayoutParams(layoutParams);
    Drawable drawableProgress = context.getResources().getDrawable(R.drawable.progress_bar_states);
    progressBar.setProgressDrawable(drawableProgress);
    // A maximum of 100 matches the 0 to 100 progress scale that WebView reports.
    progressBar.setMax(100);
    webView.addView(progressBar);

    WebSettings websettings = webView.getSettings();
    // 支持javascript
    websettings.setJavaScriptEnabled(true);//支持js
    //支持本地存储
    websettings.setDomStorageEnabled(true);
    // LOAD_NO_CACHE fetches every page from the network, so a reloaded result page is never stale.
    websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    websettings.setJavaScriptCanOpenWindowsAutomatically(true);

    // 允许混合内容
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webView.setWebViewClient(new HuifuWebViewClient(this));
    webView.setWebChromeClient(new HuifuWebChromeClient(this));
  }

  /**
   * 查询支付结果
   */
  public final void queryPayResult() {
    showLoadingDialog("正在查询支付结果~",false);
    // The task runs once on the Timer's own background thread, not on the UI thread.
    Timer timer = new Timer();
    timer.schedule(new PayResultQueryTask(this), 2000);
  }

  /**
   * 页面加载状态更改
   */

  public void onLoadingChanged(boolean loading) {

  }

  /**
   * 给子类使用，请求数据
   */
  protected abstract void reloadData();

  /**
   * 请求结果返回，由子类决定如何处理
   */
  protected abstract void onResultMessage(String msg);

  /**
   * 应该隐藏加载状态
   */
  public abstract void hideLoading();


}

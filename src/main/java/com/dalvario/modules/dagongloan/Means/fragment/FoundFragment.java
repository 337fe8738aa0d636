/*
 * Fragment whose layout holds one WebView. initViews finds the WebView, and initData, which relies
 * on initViews having run, enables JavaScript and loads the page on AppConfig.WEB_HOST.
 */
package com.dalvario.modules.dagongloan.Means.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseFragment;

/**
 * 打工贷“发现”页：网页 http://WEB_HOST/web/found/index.html。
 */
public class FoundFragment extends BaseFragment {

	private WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_found_fragment;
	}

	@Override
	protected void initViews(View view) {
		webView = findView(R.id.dgd_found_webview);
	}

	@Override
	protected void initData() {
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://" + AppConfig.WEB_HOST + "/web/found/index.html");
	}
}

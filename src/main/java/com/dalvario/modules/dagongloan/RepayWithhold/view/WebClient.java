/*
 * Catches the withholding page's navigation that carries the payment result and hands its query
 * values to the activity.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 代扣网页：跳到带 payResult 的地址时，payResult（结果码）、desc（原因）、subCode 交给 handleResultCode。
 */
class WebClient extends WebViewClient {

	private final WithholdWebActivity activity;

	WebClient(WithholdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Example: "...?payResult=02000002&desc=ok" calls handleResultCode("02000002", "ok", null,
		// 1); returning true stops the load, while false lets every other page load normally.
		if (url != null && url.contains("payResult=")) {
			Uri uri = Uri.parse(url);
			activity.handleResultCode(uri.getQueryParameter("payResult"), uri.getQueryParameter("desc"),
					uri.getQueryParameter("subCode"), 1);
			return true;
		}
		return false;
	}
}

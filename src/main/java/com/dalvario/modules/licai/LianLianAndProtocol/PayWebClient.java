/*
 * Watches navigation in the payment page. A URL with the pay-return path marks the activity as
 * returned, opens ConfirmInfoActivity with the order number and closes this screen.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvario.modules.licai.lcComments.ConfirmInfoActivity;

/**
 * 连连支付页: 支付完跳到返回地址时回确认页查询结果
 */
class PayWebClient extends WebViewClient {
	private final TextWebActivity activity;

	PayWebClient(TextWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This is a substring match, so any URL containing the path triggers it, whatever its host
		// or query.
		if (url.contains("/licai/payReturn")) {
			activity.payReturned = true;
			Intent intent = new Intent(activity, ConfirmInfoActivity.class);
			intent.putExtra("fromwhere", "Pay");
			intent.putExtra("orderNo", activity.orderNo);
			activity.startActivity(intent);
			activity.finish();
			return true;
		}
		// The URL loads in this same WebView, and returning true stops the system from handling it
		// elsewhere.
		view.loadUrl(url);
		return true;
	}
}

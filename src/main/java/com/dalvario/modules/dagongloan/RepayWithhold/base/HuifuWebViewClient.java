/*
 * Watches navigation in the activity's WebView. Result URLs are not loaded but reported to
 * BaseHuifuActivity, and every finished page hides the loading indicator.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付/绑卡网页：页面载完时隐藏加载状态；页面跳到带 desc 的地址时（失败，desc 是原因）交给
 * onResultMessage，跳到带 payResult 的地址时（完成）去查询结果。
 */
class HuifuWebViewClient extends WebViewClient {

    private final BaseHuifuActivity activity;

    HuifuWebViewClient(BaseHuifuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The desc check runs first, so a URL that contains both markers goes only to
        // onResultMessage. Returning true stops the WebView from loading the URL.
        if (url != null && url.contains("&desc=")) {
            activity.onResultMessage(url);
            return true;
        }
        if (url != null && url.contains("payResult")) {
            activity.queryPayResult();
            return true;
        }
        // Any other URL loads normally in the same WebView.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}

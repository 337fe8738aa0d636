/*
 * Hosts a web page in a ScrollWebView for two callers chosen by the "fromWhere" extra: protocol
 * text ("XieYi") and a payment page ("Pay"). initViews applies the WebView settings, loads the
 * "loadurl" extra, and then attaches the mode's WebViewClient (ProtocolWebClient or PayWebClient),
 * each given this activity. Protocol mode also attaches a scroll callback. In payment mode, finish
 * opens MainFragmentActivity instead of closing while payReturned is false.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

public class TextWebActivity extends CustomBaseActivity implements View.OnClickListener {

	private TextView titleView;
	private FrameLayout leftBackLayout;
	private ScrollWebView webView;
	private String loadUrl, fromWhere;
	Button bottomButton;
	Animation slideInAnimation;
	String orderNo;
	/**
	 * Starts false; while it stays false in "Pay" mode, finish routes to the main page instead of
	 * closing this activity.
	 */
	boolean payReturned = false;
	private View maskView;
	private RelativeLayout topTitleLayout;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_protocoltext_layout;
	}

	@Override
	protected final void loadData() {
		leftBackLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		bottomButton = (Button) findViewById(R.id.btn_proto_bottom);
		webView = (ScrollWebView) findViewById(R.id.webView_lc_protocol);
		topTitleLayout = (RelativeLayout) findViewById(R.id.webView_toptitle);
		maskView = findViewById(R.id.view_bantouming);
	}

	@Override
	protected final void initViews() {
		// 支持javascript
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		Intent intent = getIntent();
		if (intent != null) {
			loadUrl = intent.getStringExtra("loadurl");
			// An empty URL skips loading, but the mode setup below still runs.
			if (!"".equals(loadUrl)) {
				webView.loadUrl(loadUrl);
			}

			fromWhere = intent.getStringExtra("fromWhere");
			if ("XieYi".equals(fromWhere)) {
				slideInAnimation = AnimationUtils.loadAnimation(this,
						R.anim.lc_translate_in);
				maskView.setVisibility(View.GONE);
				String topTitle = intent.getStringExtra("topTitle");
				// These two titles get the full-screen loading view, and every other protocol
				// title gets showLoading(false); keep them in step with the titles
				// XieYiWenBenActivity passes.
				if ("合同展示".equals(topTitle)
						|| "投资咨询及管理服务协议".equals(topTitle)) {
					showFullLoading();
				} else {
					showLoading(false);
				}
				titleView.setText(topTitle);
				bottomButton.setVisibility(View.GONE);
				webView.setWebViewClient(new ProtocolWebClient(this));
				webView.setOnScrollChangedCallback(new ProtocolScrollCallback(
						this));
			} else if ("Pay".equals(fromWhere)) {
				// Payment mode sets "lcreddot" to 1 in the shared BaseApp.licaiInfo map as soon as
				// the screen opens.
				BaseApp.licaiInfo.put("lcreddot", 1);
				orderNo = intent.getStringExtra("orderNo");
				bottomButton.setVisibility(View.GONE);
				topTitleLayout.setVisibility(View.GONE);
				// Payment pages show without the title bar and with the mask view visible, the
				// reverse of protocol mode.
				maskView.setVisibility(View.VISIBLE);
				webView.setWebViewClient(new PayWebClient(this));
			}
			bottomButton.setOnClickListener(this);
			leftBackLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_left_back:
		case R.id.btn_proto_bottom:
			finish();
			break;

		}
	}

	@Override
	public void finish() {
		// Example: fromWhere "Pay" and payReturned false opens MainFragmentActivity with a
		// slide-in; "XieYi", or "Pay" after payReturned turns true, closes normally.
		if ("Pay".equals(fromWhere) && !payReturned) {
			// 从支付网页进入且尚未标记返回时，打开主页面
			openPage(MainFragmentActivity.class);
			overridePendingTransition(R.anim.slide_in_from_right, 0);
		} else {
			super.finish();
		}

	}

}

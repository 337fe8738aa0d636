/*
 * Shows the WeChat payment guide page for one order in a web view, reusing the Alipay screen's
 * layout. Type 4 loads the dynamic page with the encrypted order id. Types 5 and 6 load the course
 * page with the encrypted id and the renewal days. The page can copy text through the "client"
 * bridge. The recommend link is hidden, so this screen never opens another payment page.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 微信支付界面
 * 
 */
public class RepaymentNowActivityNewWeixin extends CustomBaseActivity
		implements View.OnClickListener {
	private String url;
	private WebView webView;
	private TextView titleText;
	private int type;
	private OrderNumber order;
	private TextView recommendText;
	private int renewalDays;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.repaymentnowactivity_new;
	}
	
	/**
	 * The first %s takes the encrypted order id and the second takes the renewal days.
	 */
	private String courseUrlFormat = "https://" + AppConfig.HOST
			+ "/web/payment/wxpay_course6.php?id=%s&day=%s&action=get_order_lend_detial";
	private String dynamicUrlFormat = "https://" + AppConfig.HOST
			+ "/web/payment/wxpay_course_dynamic.php?id=%s&action=get_order_lend_detial";
	
	@Override
	protected final void initViews() {
		webView = (WebView) findView(R.id.contract_webview);
		titleText = (TextView) findView(R.id.examineactivity_tv_big_title);
		
		recommendText = (TextView) findView(R.id.repaymentnowactivity_iv_recommend_dynamic);
		// Hidden so the shared layout shows no switch back to another payment method.
		recommendText.setVisibility(View.GONE);
		
		order = (OrderNumber) getIntent().getSerializableExtra("order");
		// Defaults to 0, which matches no case, so url stays null unless the caller passes 4, 5 or
		// 6.
		type = getIntent().getIntExtra("type", 0);
		// The caller must pass an "order" extra, because its id is encrypted right away for the
		// URL.
		String id = CryptoUtil.encrypt(String.valueOf(order.id), "");
		switch (type) {
		case 4:
			url = dynamicUrlFormat;
			titleText.setText("");
			url = String.format(url, id);
			break;
		case 5:
		case 6:
			// With no renewalDays extra the course URL ends up with day=0.
			renewalDays = getIntent().getIntExtra("renewalDays", 0);
			url = String.format(courseUrlFormat, id,renewalDays);
			titleText.setText("");
			break;
		}
		// Setup or load failures are swallowed and leave the web view empty.
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JsOperation(this), "client");
			webView.loadUrl(url);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected final void initData() {
	}
	
	/**
	 * Gives page scripts a copy2Clip call under the name "client", which writes the given text to
	 * the system clipboard.
	 */
	public class JsOperation {
		Context context;

		public JsOperation(Context context) {
			this.context = context;
		}
		@JavascriptInterface
		public void copy2Clip(String str) {
			ClipboardManager clip = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void back(View v) {
		finish();
	}

}

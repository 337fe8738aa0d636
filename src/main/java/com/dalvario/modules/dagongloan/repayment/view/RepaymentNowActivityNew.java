/*
 * Shows a payment guide page in a web view for one order, with the page chosen by the "type"
 * extra. Type 1 loads the dynamic page with the encrypted order id. Types 2 and 3 load the course
 * page with the encrypted id and the renewal days. The page can call copy2Clip through the
 * "client" JavaScript bridge. The recommend text opens the WeChat variant with the matching type.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.licai.Common.Widget.ScrollWebView;

/**
 * 支付界面
 * 
 */
public class RepaymentNowActivityNew extends CustomBaseActivity implements View.OnClickListener {

	private String url;
	private ScrollWebView webView;
	private TextView titleText;

	private int type;
	private OrderNumber order;
	private TextView recommendText;
	private int renewalDays;
	Animation translateAnimation;
	Button protoButton;

	@Override
	protected final int getLayoutId() {
		return R.layout.repaymentnowactivity_new;
	}
	
	
	/**
	 * The first %s takes the encrypted order id and the second takes the renewal days.
	 */
	private String courseUrlFormat = "https://" + AppConfig.HOST
			+ "/web/payment/alipay_course6.php?id=%s&day=%s&action=get_order_lend_detial";
	private String dynamicUrlFormat = "https://" + AppConfig.HOST
			+ "/web/payment/alipay_course_dynamic.php?id=%s&action=get_order_lend_detial";
	

	@Override
	protected final void initViews() {
		webView = (ScrollWebView) findView(R.id.contract_webview);
		titleText = (TextView) findView(R.id.examineactivity_tv_big_title);
		protoButton = (Button) findView(R.id.btn_proto_bottom);
		
		recommendText = (TextView) findView(R.id.repaymentnowactivity_iv_recommend_dynamic);
		recommendText.setOnClickListener(this);
		
		// The caller must pass a serializable "order" extra, because order.id is read straight
		// away below.
		order = (OrderNumber) getIntent().getSerializableExtra("order");
		type = getIntent().getIntExtra("type", 0);
		
		// The order id is encrypted with CryptoUtil before it goes into the URL.
		String id = CryptoUtil.encrypt(String.valueOf(order.id), "");
		// No branch sets url for types other than 1, 2 or 3.
		switch (type) {
		case 1:
			url = dynamicUrlFormat;
			titleText.setText("");
			url = String.format(url, id);
			break;
		case 2:
		case 3:
			renewalDays = getIntent().getIntExtra("renewalDays", 0);
			// With no renewalDays extra the URL ends up with day=0.
			url = String.format(courseUrlFormat, id, renewalDays);
			titleText.setText("");
			break;
		}
		// Failures while setting up or loading the web view are swallowed and leave the page
		// blank.
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JsOperation(this), "client");
			webView.loadUrl(url);
		} catch (Exception e) {
		}
		// 加载平移动画
		translateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.lc_translate_in);
	}

	@Override
	protected final void initData() {
		
		// 为 webView 设置滚动监听
		webView.setOnScrollChangedCallback(new ScrollChangeListener(this));
	}


	public class JsOperation {
		Context context;

		public JsOperation(Context context) {
			this.context = context;
		}
		@JavascriptInterface
		public void copy2Clip(String str) {
			// Puts the given text on the system clipboard.
			ClipboardManager clip = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repaymentnowactivity_iv_recommend_dynamic://推荐微信支付
			Intent intent = new Intent(context,
					RepaymentNowActivityNewWeixin.class);
			intent.putExtra("order", order);
			// Maps the payment type to its WeChat counterpart: 1 to 4, 2 to 5 and 3 to 6. Any
			// other type is forwarded with no "type" extra.
			if (type == 1){
				intent.putExtra("type", 4);
			}else if (type == 2){
				intent.putExtra("type", 5);
			}else if (type == 3){
				intent.putExtra("type", 6);
			}
			intent.putExtra("renewalDays", renewalDays);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	
}

/*
 * Shows the outcome of a WeChat payment for a renewal. loadData binds the views and passes the
 * launching intent to the WeChat API, whose onResp records the error code. onResp then either asks
 * AliPayHelper to query the result, shows the failure screen, or, when DensityUtil.isReady() is
 * false, schedules a PaymentCheckTask for three seconds later. AliPayHelper answers through
 * onPayResult, which moves the status view to content, success, failure or error. Several entry
 * points create statusView and resultHandler when they are missing, so whichever runs first sets
 * them up.
 */
package com.dalvario.app.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentDialog;
import com.dalvario.widget.common.MultipleStatusView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Timer;

public class WXPayEntryActivity extends CustomBaseActivity implements
		View.OnClickListener, PayResultListener, IWXAPIEventHandler {
	private ImageView statusIcon;
	private TextView titleText, subtitleText;
	MultipleStatusView statusView;
	AliPayHelper resultHandler;
	private TextView statusText;// 当前状态
	private Button nextButton;
	private IWXAPI api;
	private String renewalDays = "";
	private String repaymentDate = "";
	/**
	 * Read from the "paymentStatus" intent extra: 9 starts a query with code 0 and shows loading,
	 * any other nonzero value shows content, and 0 leaves the status view as it is.
	 */
	private int paymentStatus;
	/**
	 * Last errCode received in onResp; queryPayment reuses it, so a retry or delayed check queries
	 * with the same code, and it is 0 if onResp never ran.
	 */
	private int payCode;

	@Override
	protected final int getLayoutResId() {
		return R.layout.pay_result;
	}

	@Override
	protected final void loadData() {
		statusIcon = (ImageView) findView(R.id.pay_icon);
		titleText = (TextView) findView(R.id.pay_tv_1);
		subtitleText = (TextView) findView(R.id.pay_tv_2);
		nextButton = (Button) findView(R.id.renewalfragment_btn_next);
		if (statusView == null)
			statusView = (MultipleStatusView) findView(R.id.pay_mu);
		statusText = (TextView) findView(R.id.pay_statue);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected final void initViews() {
		statusView.setOnRetryClickListener(new RetryClickListener(this));
		if (resultHandler == null)
			resultHandler = new AliPayHelper(this, this);
		paymentStatus = getIntent().getIntExtra("paymentStatus", 0);
		if (paymentStatus == 9) {
			statusView.showLoading();
			resultHandler.queryPayResult(true, 0);
		} else if (paymentStatus != 0) {
			statusView.showContent();
		}
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls return this one instead of the
		// intent that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		payCode = resp.errCode;
		if (statusView == null)
			statusView = (MultipleStatusView) findView(R.id.pay_mu);
		statusView.showLoading();
		if (resultHandler == null)
			resultHandler = new AliPayHelper(this, this);
		// When not ready, handling is deferred to a PaymentCheckTask that runs once after 3000 ms
		// on the Timer's own background thread, not on the UI thread.
		if (DensityUtil.isReady()) {
			// An errCode other than 0, -1 or -2 matches no case, so the loading view set above
			// stays on screen.
			switch (resp.errCode) {
			case 0:// 成功
				resultHandler.queryPayResult(true, resp.errCode);
				break;
			case -1:// 错误
			case -2:// 取消
				showRenewalFailed();
				break;
			}
		} else {
			Timer timer = new Timer();
			timer.schedule(new PaymentCheckTask(this), 3000);
		}
	}

	private void showRenewalFailed() {
		statusView.showContent();
		statusIcon.setImageResource(R.drawable.pay_fail);
		statusText.setText("续期失败");
		titleText.setText("您没有完成支付哦");
		subtitleText.setVisibility(View.VISIBLE);
		subtitleText.setText("很遗憾，续期没有成功，您可以点击确认重新申请续期");
	}

	/**
	 * Result codes: 1 shows the success screen, 2 only shows content, 3 shows the failure screen,
	 * and anything else shows the error view and toasts msg.
	 */
	@Override
	public final void onPayResult(int result, String msg) {
		statusView.showContent();
		if (result == 1) {
			showRenewalSuccess();
		} else if (result == 2) {
			statusView.showContent();
		} else if (result == 3) {
			showRenewalFailed();
		} else {
			statusView.showError();
			showShortToast(msg);
		}
	}

	private void showRenewalSuccess() {
		statusView.showContent();
		// Reads the "XuqiData" list from BaseApp: item 0 is the number of days and item 1 the
		// repayment date. If the list is missing or has fewer than two items, the previous values
		// are kept, which are empty strings at first, so the title reads "您已成功续期天".
		@SuppressWarnings("unchecked")
		ArrayList<String> mXuqiData = (ArrayList<String>) BaseApp.getInstance()
				.getDataTable("XuqiData", true);
		if (mXuqiData != null && mXuqiData.size() > 1) {
			renewalDays = mXuqiData.get(0);
			repaymentDate = mXuqiData.get(1);
		}
		nextButton.setClickable(true);
		titleText.setText("您已成功续期" + renewalDays + "天");
		subtitleText.setVisibility(View.VISIBLE);
		subtitleText.setText("还款时间为" + repaymentDate);
		statusText.setText("续期成功");
		RepaymentDialog.onRenewalSuccess();
		statusIcon.setImageResource(R.drawable.pay_success);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renewalfragment_btn_next:
			finish();
			break;
		}
	}

	/** 显示加载中并向服务器查询这笔微信支付的结果（重试、延后检查都走这里） */
	void queryPayment() {
		statusView.showLoading();
		if (resultHandler == null)
			resultHandler = new AliPayHelper(this, this);
		// Passes the stored payCode, so the query uses the code from the last WeChat response.
		resultHandler.queryPayResult(true, payCode);
	}
}

/*
 * Shows the current loan's amount due, due date and status, and lets the user repay or renew
 * through quick pay. A static reference to the live fragment lets other screens call reset,
 * closeDialog or onRenewalSuccess, each of which reloads the order from /dgd/order/current. Every
 * reload stores the order in OrderManager and redraws the page. Both buttons first fetch the bound
 * bank card and set the shared FashionStatue isXq flag to say whether this is a renewal. They then
 * open QuickPayActivity with the card details.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.view.QuickPayActivity;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 还款页（还款阶段的首页）：应还金额、到期日、状态；立即还款或申请续期，都用绑定的银行卡快捷支付。
 * 支付结果页回来时 reset() 让它重新取订单。
 */
public class RepaymentDialog extends BaseFragment implements View.OnClickListener {

	/** 续期天数 */
	static final int RENEWAL_DAYS = 7;

	/**
	 * Set in initData. reset acts only while this fragment is added, so a detached one is skipped.
	 */
	private static RepaymentDialog current;

	private TextView moneyView;
	private TextView dueView;
	private TextView statusView;
	private Button repayButton;
	private Button renewalButton;

	public static Fragment newInstance() {
		return new RepaymentDialog();
	}

	/** 关闭还款方式（支付宝支付后） */
	public static void closeDialog() {
		reset();
	}

	/** 续期成功 */
	public static void onRenewalSuccess() {
		FashionStatue.Builder().isXq = false;
		reset();
	}

	/** 订单已变：重新取订单 */
	public static void reset() {
		if (current != null && current.isAdded()) {
			current.loadOrder();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_repayment_fragment;
	}

	@Override
	protected void initViews(View view) {
		moneyView = findView(R.id.dgd_repay_tv_money);
		dueView = findView(R.id.dgd_repay_tv_due);
		statusView = findView(R.id.dgd_repay_tv_status);
		repayButton = findView(R.id.dgd_repay_btn_repay);
		renewalButton = findView(R.id.dgd_repay_btn_renewal);
	}

	@Override
	protected void initData() {
		current = this;
		setClick(this, repayButton, renewalButton);
		// The cached order is drawn first so the page is not blank, then loadOrder refreshes it.
		// onResume also reloads, so opening the page can fetch the order twice.
		showOrder(OrderManager.getOrderNumber());
		loadOrder();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadOrder();
	}

	void loadOrder() {
		DgdApi.post("/dgd/order/current", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// isAdded skips a reply that arrives after the fragment has left its activity.
				if (status == 0 && data != null && isAdded()) {
					OrderManager.setOrder(new Gson().fromJson(data.toString(), OrderNumber.class));
					showOrder(OrderManager.getOrderNumber());
				}
			}
		});
	}

	private void showOrder(OrderNumber order) {
		// The amount always shows two decimals, so 1234.5 becomes ¥1234.50. paymentInfo must not
		// be null here.
		moneyView.setText("应还金额 ¥" + new java.text.DecimalFormat("0.00").format(order.paymentInfo.payment));
		// A null due date leaves only the label.
		dueView.setText("还款日 " + (order.paymentInfo.paymentDueDate == null ? "" : order.paymentInfo.paymentDueDate));
		// Only status 3 and status 4 enable repaying and renewing; for status 5 and any other
		// value both buttons are disabled.
		boolean open = order.status == 3 || order.status == 4;
		statusView.setText(statusText(order));
		repayButton.setEnabled(open);
		renewalButton.setEnabled(open);
	}

	/** 订单最终状态的文字；续期过的订单（orderType 1）待还款时显示已续期 */
	public static String statusText(OrderNumber order) {
		switch (order.status) {
		case 3:
			// orderType is a string, and only an exact "1" marks a renewed order.
			return "1".equals(order.orderType) ? "已续期，待还款" : "待还款";
		case 4:
			return "已逾期";
		case 5:
			return "已还款";
		default:
			return "处理中";
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this handler; any view other than the renewal button means a plain
		// repayment.
		final boolean renewal = v == renewalButton;
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
		DgdApi.post("/dgd/bank/card", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				// The card reply must be a JSON object. Otherwise a toast shows the network text
				// for -500 or the server's msg, and no screen opens.
				if (status != 0 || !(data instanceof JSONObject)) {
					showToast(status == -500 ? "网络请求失败..." : msg);
					return;
				}
				JSONObject card = (JSONObject) data;
				// Stored on the shared FashionStatue object before the pay screen opens;
				// onRenewalSuccess sets it back to false.
				FashionStatue.Builder().isXq = renewal;
				if (renewal) {
					OrderNumber order = OrderManager.getOrderNumber();
					// Renewal data goes into BaseApp under "XuqiData" as three strings in a fixed
					// order: the days ("7"), releaseTime, then continuePayment.
					ArrayList<String> xuqi = new ArrayList<String>();
					xuqi.add(String.valueOf(RENEWAL_DAYS));
					xuqi.add(order.paymentInfo.releaseTime);
					xuqi.add(String.valueOf(order.paymentInfo.continuePayment));
					BaseApp.getInstance().setDataTable("XuqiData", xuqi);
				}
				Intent intent = new Intent(getContext(), QuickPayActivity.class);
				// Missing card fields are passed as empty strings because optString is used.
				intent.putExtra("bind_card_id", card.optString("id"));
				intent.putExtra("cardMobile", card.optString("mobile"));
				intent.putExtra("cardNo", card.optString("cardNo"));
				intent.putExtra("bankName", card.optString("bankName"));
				startActivity(intent);
			}
		});
	}
}

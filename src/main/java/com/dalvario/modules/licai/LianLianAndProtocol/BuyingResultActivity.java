/*
 * Shows the outcome of either a product purchase or a withdrawal on one screen, picking the layout
 * from the "fromwhere" intent extra. loadData binds every view first, and initViews then branches
 * on the extra. The "TiXian" path shows the success block with the amount passed in. Any other
 * value hides that block and requests the order result by "orderNo", handing the response to an
 * OrderResultCallback built with this activity. Every exit control goes through the overridden
 * finish, which always opens MineActivity before closing.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.modules.dagongloan.weight.DashedLine;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.api.OrderRequests;
import com.dalvario.modules.licai.Main.MineActivity;

import java.util.ArrayList;
import java.util.List;

public class BuyingResultActivity extends CustomBaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private Button returnButton;
	private TextView centerTitle;
	TextView productName, amount, profit;
	TextView transTime, startTime, endTime, proType;// 成交时间、起息日期、到期日期、持仓类型
	TextView continueStatus;
	private LinearLayout paySuccessLayout, itemLayout;
	private String orderNo, fromWhere, profitMoney;
	private DashedLine dashedLine;
	private Button paySuccessButton;
	private TextView headTitle, bottomText;
	private LinearLayout bottomButtonLayout;
	List<CashPostalEntity> postalEntities = new ArrayList<CashPostalEntity>();

	private FrameLayout leftBackLayout;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_buying_results;
	}

	@Override
	protected final void loadData() {
		centerTitle = (TextView) findViewById(R.id.tv_center_txt);
		returnButton = (Button) findViewById(R.id.btn_return_main);
		backButton = (ImageView) findViewById(R.id.iv_left_back);
		leftBackLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		// 购买完
		productName = (TextView) findView(R.id.tv_result_productName);
		amount = (TextView) findView(R.id.tv_result_amount);
		profit = (TextView) findView(R.id.tv_result_profit);
		transTime = (TextView) findView(R.id.tv_result_transtime);
		startTime = (TextView) findView(R.id.tv_result_startime);
		endTime = (TextView) findView(R.id.tv_result_endtime);
		proType = (TextView) findView(R.id.tv_result_protype);
		continueStatus = (TextView) findView(R.id.tv_result_continueStatue);
		dashedLine = (DashedLine) findView(R.id.view_dashline);
		// 取出完
		paySuccessButton = (Button) findView(R.id.btn_pay_success);
		headTitle = (TextView) findView(R.id.tv_buyResu_head_title);
		bottomText = (TextView) findView(R.id.tv_buyResu_bottom_text);
		paySuccessLayout = (LinearLayout) findView(R.id.ll_results_paysuccess);
		itemLayout = (LinearLayout) findView(R.id.ll_buying_result_item);
		bottomButtonLayout = (LinearLayout) findView(R.id.ll_cash_bottom_button);
	}

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		// With no intent, neither branch runs and no order request is made, but the click
		// listeners below are still attached.
		if (intent != null) {
			fromWhere = intent.getStringExtra("fromwhere");
			// Calling equals on the literal means a missing extra (null) falls into the purchase
			// branch instead of throwing.
			if ("TiXian".equals(fromWhere)) {
				// 提现
				backButton.setImageResource(R.drawable.jjb_leftarrow_x);
				paySuccessLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.setVisibility(View.VISIBLE);
				itemLayout.setVisibility(View.GONE);
				centerTitle.setText("取出结果");
				// If "profitMoney" is absent, string concatenation shows "成功取出null元" in the head
				// title.
				profitMoney = intent.getStringExtra("profitMoney");
				headTitle.setText("成功取出" + profitMoney + "元");
				dashedLine.setColor(Color.parseColor("#399cff"));
			} else {
				// 购买
				orderNo = intent.getStringExtra("orderNo");
				bottomButtonLayout.setVisibility(View.GONE);
				paySuccessLayout.setVisibility(View.GONE);
				itemLayout.setVisibility(View.VISIBLE);
				centerTitle.setText("买入结果");
				// The purchase details stay unfilled until this request answers; the callback
				// receives this activity as its only link back to the screen.
				CidBindClient.request(OrderRequests.orderResult(orderNo),
						new OrderResultCallback(BuyingResultActivity.this));
			}
		}
		// These listeners are set outside the intent check, so the exit controls work in every
		// mode.
		returnButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		paySuccessButton.setOnClickListener(this);
		leftBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four controls share one exit, so each of them reaches MineActivity through finish.
		switch (v.getId()) {
		case R.id.btn_pay_success:
		case R.id.btn_return_main:
		case R.id.iv_left_back:
		case R.id.fl_left_back:
			finish();
			break;

		}
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.setClass(context, MineActivity.class);
		// Example: if newOrderFlag is 1 and fromWhere is "Pay", the shared licaiInfo map gets
		// isBuyNewOrder=true and the intent carries from="BuyingResult". With "TiXian" or a flag
		// of 0, a plain intent is used.
		if (LicaiConstants.newOrderFlag == 1 && "Pay".equals(fromWhere)) {
			BaseApp.licaiInfo.put("isBuyNewOrder", true);
			intent.putExtra("from", "BuyingResult");
		}
		startActivity(intent);
		// super.finish runs after startActivity, so this screen closes only once the next one has
		// been requested.
		super.finish();
	}
}

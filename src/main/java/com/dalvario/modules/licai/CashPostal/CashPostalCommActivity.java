/*
 * Shows the details of one take-out order and lets the user go on to the take-out screen. Amounts
 * come from the intent extras and are shown at once. Product name, end date, rate and renewal
 * status are fetched with CidBindClient and delivered by CashPostalCommCallback to
 * showProductInfo, which also ends the loading state begun in initData. The submit button opens
 * CPChooseBankActivity in the code-verification flow.
 */
package com.dalvario.modules.licai.CashPostal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.util.StatusTextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 提现变现页面
 */
public class CashPostalCommActivity extends CustomBaseActivity implements
		View.OnClickListener {

	private FrameLayout backLayout;
	private TextView titleText, goOutMoneyText, outputMoneyText, investText;
	private Button submitButton;
	TextView productNameText, endTimeText, profitText, continueStatusText;
	private String orderId, repayMoney, baseMoney, profitMoney;
	private int state;
	List<CashPostalEntity> dataList = new ArrayList<CashPostalEntity>();
	/**
	 * Starts as an empty entity and is replaced by the first fetched item when the detail list is
	 * not empty.
	 */
	CashPostalEntity entity = new CashPostalEntity();

	/** 显示订单详情 */
	void showProductInfo(List<CashPostalEntity> list) {
		hideLoading();
		if (list.size() > 0) {
			entity = list.get(0);
			productNameText.setText(entity.productName);
			// Keeps only the text before the first space, so an endTime of "D T" shows as "D".
			endTimeText.setText(entity.endTime.substring(0, entity.endTime.indexOf(" ")));
			profitText.setText(entity.rate + "%");
			continueStatusText.setText(StatusTextUtil.getContinueStatusText(entity.continueStatus));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cashpostalcomm_layout;
	}

	@Override
	protected void initViews() {
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		titleText = (TextView) findViewById(R.id.tv_center_txt);
		productNameText = (TextView) findViewById(R.id.tv_Comm_productName);
		endTimeText = (TextView) findViewById(R.id.tv_Comm_endTime);
		profitText = (TextView) findViewById(R.id.tv_Comm_profit);
		investText = (TextView) findViewById(R.id.tv_Comm_Investamt);
		outputMoneyText = (TextView) findViewById(R.id.tv_Comm_outPutMonery);
		continueStatusText = (TextView) findViewById(R.id.tv_Comm_continueStatus);
		goOutMoneyText = (TextView) findViewById(R.id.tv_Comm_goOutMoney);
		submitButton = (Button) findViewById(R.id.btn_right_away_getout);
	}

	@Override
	protected void initData() {
		showLoading(false);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		state = intent.getIntExtra("state", 0);
		repayMoney = intent.getStringExtra("repayMoney");
		baseMoney = intent.getStringExtra("baseMoney");
		profitMoney = intent.getStringExtra("profitMoney");
		investText.setText(baseMoney + "元");
		outputMoneyText.setText(profitMoney + "元");
		goOutMoneyText.setText(repayMoney + "元");
		CidBindClient.request(ListUrlBuilder.buildCashPostalDetail(orderId), new CashPostalCommCallback(this));

		titleText.setText("提现");
		// State 2 hides the submit button, so no take-out can be started from this screen for that
		// order.
		if (state == 2) {
			submitButton.setVisibility(View.GONE);
		}
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_left_back:
			finish();
			break;
		case R.id.btn_right_away_getout:
			// 跳转到取出页面,type为0
			MobclickAgent.onEvent(CashPostalCommActivity.this, "qc_yanzheng");
			Intent intent = new Intent();
			intent.setClass(this, CPChooseBankActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("repayMoney", repayMoney);
			// type 0 makes CPChooseBankActivity show the code input and submit through code
			// verification. No "id" extra is sent because that flow does not use bankId.
			intent.putExtra("type", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, 0);
			break;

		default:
			break;
		}
	}

}

/*
 * Shows the amount to take out and the user's bank card, then submits the take-out request in one
 * of two ways chosen by the "type" extra. With type 0 the user requests a code, which also starts
 * the countdown on the send label, and submits it through cashOutPresenter.verifyCode. The
 * submitWithdraw callback then sends orderId, the amount, and the card and identity data held in
 * bankcardInfo and realInfo. With any other type it calls applyWithdraw with the "id" extra and
 * waits for onWithdrawResult or onWithdrawFailed. Bank and identity data arrive asynchronously
 * from bankcardPresenter through showBankcardInfo and setRealInfo.
 */
package com.dalvario.modules.licai.CashPostal;

import java.math.BigDecimal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.CashPostal.presenter.CashOutPresenter;
import com.dalvario.modules.licai.CashPostal.view.CashOutView;
import com.dalvario.modules.licai.Common.Widget.CountDownHelper;
import com.dalvario.modules.licai.LianLianAndProtocol.BuyingResultActivity;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;
import com.dalvario.modules.licai.lcComments.presenter.BankCardPresenter;
import com.dalvario.modules.licai.lcComments.view.BankCardView;
import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 取出页面
 * 
 */
public class CPChooseBankActivity extends CustomBaseActivity implements
		View.OnClickListener, CashOutView, BankCardView {

	private TextView titleText;
	private FrameLayout backLayout;
	private TextView bankNameText, bankInfoText, goOutMoneyText, sendText;
	private EditText codeInput;
	private ImageView bankIconView;
	private Button goOutButton;
	private BankCardPresenter bankcardPresenter;
	private CashOutPresenter cashOutPresenter;
	/**
	 * Both start as empty objects so submitWithdraw can read their fields even if showBankcardInfo
	 * or setRealInfo has not run yet; the fields then hold the defaults of those classes.
	 */
	private MyBankcardInfo bankcardInfo = new MyBankcardInfo();
	private MyReal realInfo = new MyReal();
	private String repayMoney, orderId;
	private CountDownHelper countdown;
	private LinearLayout yzmLayout;
	/**
	 * type selects the flow: 0 means code verification and is also the intent default. bankId is
	 * only sent in the other flow.
	 */
	private int type, bankId;
	private TextView bottomText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_quchulayout;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.tv_center_txt);
		bankNameText = (TextView) findViewById(R.id.tv_quchu_bankName);
		bankInfoText = (TextView) findViewById(R.id.tv_quchu_bankInfo);
		goOutMoneyText = (TextView) findViewById(R.id.tv_quchu_goOutMoney);
		sendText = (TextView) findViewById(R.id.tv_quchu_send);
		codeInput = (EditText) findViewById(R.id.et_quchu_inputYZM);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		bankIconView = (ImageView) findViewById(R.id.iv_quchu_bankIcon);
		goOutButton = (Button) findViewById(R.id.btn_quchu_getout);
		yzmLayout = (LinearLayout) findView(R.id.ll_quchu_yzm);
		bottomText = (TextView) findView(R.id.tv_quchu_bottom);
	}

	@Override
	protected void initData() {
		bankcardPresenter = new BankCardPresenter(this);
		cashOutPresenter = new CashOutPresenter(this);
		bankcardPresenter.loadBankcardInfo();
		titleText.setText("取出页面");
		Intent intent = getIntent();
		repayMoney = intent.getStringExtra("repayMoney");
		orderId = intent.getStringExtra("orderId");
		type = intent.getIntExtra("type", 0);
		bankId = intent.getIntExtra("id", 0);
		goOutMoneyText.setText("¥ " + repayMoney + "元");
		// Only the code flow shows the code input row; the other flow hides it and replaces the
		// bottom note with the review timing text.
		if (type == 0) {
			yzmLayout.setVisibility(View.VISIBLE);
		} else {
			MobclickAgent.onEvent(this, "wd_lcjtq");
			yzmLayout.setVisibility(View.GONE);
			bottomText
					.setText("取出申请审核通过后，取出资金将在7个工作日内转入到您的付款银行(节假日除外)；");
		}
		countdown = new CountDownHelper();
		// Binding links the countdown to sendText, and onClick starts it each time a code is
		// requested.
		countdown.bind(sendText, this);
		backLayout.setOnClickListener(this);
		goOutButton.setOnClickListener(this);
		sendText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_left_back:
			finish();
			break;
		case R.id.tv_quchu_send:
			countdown.start();
			cashOutPresenter.requestVerifyCode();
			break;
		case R.id.btn_quchu_getout:
			if (DensityUtil.isNetworkAvailable()) {
				if (type == 0) {
					String code = codeInput.getText().toString().trim();
					// An empty code stops the submit with a toast, and so does one made only of
					// spaces, because the text was trimmed first.
					if ("".equals(code) || code == null) {
						showShortToast("请输入验证码");
					} else {
						showProgressDialog("正在提取中,请稍后~~", true);
						cashOutPresenter.verifyCode(code);
					}
				} else {
					showProgressDialog("正在提取中,请稍后~~", true);
					cashOutPresenter.applyWithdraw(bankId);
					// Disabled so the application cannot be sent twice; only onWithdrawFailed
					// makes the button clickable again.
					goOutButton.setClickable(false);
				}
			} else {
				showToast("小丸子一直在努力,网络实在不给力!");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setRealInfo(MyReal real) {
		this.realInfo = real;
	}

	@Override
	public void showBankcardInfo(MyBankcardInfo bankcardInfo) {
		// A null result is ignored, so the previous card data stays in use for submitWithdraw; at
		// first that is the empty object.
		if (bankcardInfo != null) {
			this.bankcardInfo = bankcardInfo;
			bankNameText.setText(bankcardInfo.bankName);
			// With singleLimit 5000 and dayLimit 20000 this renders "单笔5000/单日20000".
			bankInfoText.setText("单笔" + bankcardInfo.bankLocal.singleLimit + "/单日"
					+ bankcardInfo.bankLocal.dayLimit);
			loadImage(bankIconView, bankcardInfo.bankLocal.bankIcon);
		}
	}

	@Override
	public void showMessage(String message) {
		showToast(message);
	}

	@Override
	public void showTip(String tip) {
		showToast(tip);
	}

	/** 取出成功 */
	@Override
	public void onCashOutSuccess(Object o) {
		// The presenter hands back a plain Object. The dialog is dismissed before the null check
		// so it closes even when nothing else happens afterwards.
		CashPostalEntity entity = (CashPostalEntity) o;
		dismissProgressDialog();
		if (entity == null) {
			return;
		}
		showToast("取出成功");
		// Records lcreddot as 1 in the app-wide BaseApp.licaiInfo map, the same flag that
		// onWithdrawResult sets on success.
		BaseApp.licaiInfo.put("lcreddot", 1);
		MobclickAgent.onEvent(this, "qc_jieguo");
		// 跳转到购买成功页
		Intent intent = new Intent();
		intent.putExtra("fromwhere", "TiXian");
		intent.putExtra("profitMoney", repayMoney);
		intent.setClass(this, BuyingResultActivity.class);
		startActivity(intent);
		finish();
	}

	/** 取出失败 */
	@Override
	public void onError(final String message) {
		dismissProgressDialog();
		showToast(message);
	}

	@Override
	public void submitWithdraw() {
		// new BigDecimal throws if repayMoney is null or not a number, for example when the
		// "repayMoney" extra was not passed.
		cashOutPresenter.withdraw(orderId, new BigDecimal(repayMoney),
				bankcardInfo.bankCode, bankcardInfo.cardNumners,
				realInfo.identificationCard, realInfo.realname,
				bankcardInfo.bankName);
	}

	@Override
	public void onWithdrawFailed(final String message) {
		dismissProgressDialog();
		showToast(message);
		goOutButton.setClickable(true);
	}

	@Override
	public void onWithdrawResult(MyBBinEntity myBBinEntity) {
		dismissProgressDialog();
		// Only receiveStatus 2 closes the screen, and the caller gets result code 811 with the
		// amount under "capitalall". Any other status just removes the progress dialog.
		if (myBBinEntity.receiveStatus == 2) {
			showToast("提现成功,请等待审核");
			BaseApp.licaiInfo.put("lcreddot", 1);
			Intent intent = new Intent();
			intent.putExtra("capitalall", repayMoney);
			setResult(811, intent);
			finish();
		}
	}

}

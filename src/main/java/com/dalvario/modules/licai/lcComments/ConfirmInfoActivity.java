/*
 * Lets the user enter an amount for the product described by the static ProductIds fields, checks
 * that amount on every text change, and then runs the order flow through three presenters. Tapping
 * purchase calls userInfoPresenter.checkUser. When onBankcardChecked accepts, it creates the order
 * from inputText, onInfoLoaded passes the order number with the stored real-name and bank-card
 * data to pay, and onPayStatus opens TextWebActivity with the returned URL. Two popups share the
 * screen: one chooses the continue status and stores it in selectedOption, the other shows three
 * profit progress bars animated by progressTimer. When the intent carries "fromwhere" equal to
 * "Pay", a timer task looks up the payment result after one second.
 */
package com.dalvario.modules.licai.lcComments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.app.animation.KeyboardUtils;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.modules.licai.Common.Widget.ProgressView.NumberProgressBar;
import com.dalvario.modules.licai.Common.Widget.ProgressView.OnProgressBarListener;
import com.dalvario.modules.licai.Common.config.ApiParams;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.config.ProductIds;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.model.PayStatusEntity;
import com.dalvario.modules.licai.lcComments.model.ConfirmInfoEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;
import com.dalvario.modules.licai.lcComments.presenter.BankCardPresenter;
import com.dalvario.modules.licai.lcComments.presenter.ConfirmOrderPresenter;
import com.dalvario.modules.licai.lcComments.presenter.UserInfoPresenter;
import com.dalvario.modules.licai.lcComments.view.BankCardView;
import com.dalvario.modules.licai.lcComments.view.ConfirmInfoView;
import com.dalvario.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * <p>利财订单确认
 */
public class ConfirmInfoActivity extends CustomBaseActivity implements
		TextWatcher, View.OnClickListener, OnProgressBarListener, ConfirmInfoView, BankCardView {
	private FrameLayout backFrame;
	private TextView titleText;
	private TextView jiufuText;
	private TextView purchaseGuideText;
	private TextView fengxianText;
	private EditText numberInput;
	private ImageView resultIcon;
	private TextView resultText;
	private LinearLayout resultLayout;
	private LinearLayout confirmLayout;
	private TextView productNameText;
	private TextView capitalText;
	private TextView timeLongText;
	private CheckBox agreeCheckBox;
	private Button purchaseButton;
	private ImageView closeIcon;
	private ImageView popIcon;
	LinearLayout problemLayout;
	private LinearLayout changeContinueLayout;

	// 改变持续状态的弹窗
	private TextView statusText;
	private PopupWindow optionPopup;
	private View popupView;
	private TextView daoqiTopText;
	private TextView daoqiBottomText;
	private TextView benjingTopText;
	private TextView benjingBottomText;
	private TextView benxiTopText;
	private TextView benxiBottomText;
	private CheckBox checkOne;
	private CheckBox checkTwo;
	private CheckBox checkThree;
	private FrameLayout daoqishuhuiFrame;
	private FrameLayout benjinxutouFrame;
	private FrameLayout benxixutouFrame;
	/**
	 * Set true only in the accepted-amount branch of validateAmount, and cleared at the start of
	 * each non-empty validation and by the close icon. The agree checkbox needs it before it
	 * enables the purchase button.
	 */
	private boolean validInput;
	/**
	 * Holds the last trimmed text read by validateAmount. onBankcardChecked parses it with
	 * Integer.parseInt to get the order amount, so it must hold digits when the order is created.
	 */
	private String inputText = "";

	// 下订单返回的订单信息，实名认证返回的身份证号、真实姓名，绑卡信息
	private ConfirmInfoEntity confirmInfo = new ConfirmInfoEntity();
	private MyReal myRealInfo = new MyReal();
	private MyBankcardInfo bankcardInfo = new MyBankcardInfo();

	// 记录持续状态的选择
	private int selectedOption;
	private ConfirmOrderPresenter confirmOrderPresenter;
	private UserInfoPresenter userInfoPresenter;
	private BankCardPresenter bankcardPresenter;
	/**
	 * Only one timer is kept at a time: it is cancelled before being replaced in onClick, when bar
	 * 1 reaches its max, and in onDestroy.
	 */
	private Timer progressTimer;

	// 马上购买后的进度条
	NumberProgressBar progressBar1, progressBar2, progressBar3;
	private FrameLayout jjbFrame, yebFrame, bankFrame, popCloseFrame;
	private PopupWindow progressPopup;
	private TextView progressProductName, popBenjinText, popDaysText,
			jjbProfitText, yebProfitText, bankProfitText, popCloseText;
	View maskView;

	// 查询订单支付结果
	static void queryPayResult(ConfirmInfoActivity activity, String orderNo) {
		CidBindClient.request(ApiParams.payResult(orderNo), new PayStatusCallback(activity, orderNo));
	}

	/**
	 * Records an analytics event with the given id against the activity. trackEvent below makes
	 * the same call.
	 */
	static void logEvent(ConfirmInfoActivity activity, String eventId) {
		MobclickAgent.onEvent(activity, eventId);
	}

	static void trackEvent(ConfirmInfoActivity activity, String eventId) {
		MobclickAgent.onEvent(activity, eventId);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_confirm_infolc;
	}
	
	/**
	 * Binds every view field from the layout and records the "lc_dingdan" event each time the
	 * screen is built. initData dereferences these fields, so they must be bound first.
	 */
	@Override
	protected final void initViews() {
		MobclickAgent.onEvent(context, "lc_dingdan");
		backFrame = (FrameLayout) this.findView(R.id.fl_left_back);
		titleText = (TextView) this.findView(R.id.tv_center_txt);
		numberInput = (EditText) this.findView(R.id.et_confirm_number);
		resultIcon = (ImageView) this.findView(R.id.iv_input_result);
		resultText = (TextView) this.findView(R.id.tv_input_result);
		resultLayout = (LinearLayout) this.findView(R.id.ll_confirm_inputresult);
		confirmLayout = (LinearLayout) this.findView(R.id.ll_confirm);
		productNameText = (TextView) this.findView(R.id.tv_comfirm_productName);
		capitalText = (TextView) this.findView(R.id.tv_confirm_capital);
		timeLongText = (TextView) this.findView(R.id.tv_confirm_timeLong);
		agreeCheckBox = (CheckBox) this.findView(R.id.cb_confirminfo_agree);
		purchaseButton = (Button) this.findView(R.id.btn_away_purchase);
		closeIcon = (ImageView) this.findView(R.id.iv_confirm_close);
		popIcon = (ImageView) this.findView(R.id.iv_input_pop);
		statusText = (TextView) this.findView(R.id.lc_confirm_status);
		problemLayout = (LinearLayout) this.findView(R.id.ll_confirm_problem);
		changeContinueLayout = (LinearLayout) this
				.findView(R.id.ll_confirm_changeContinue);
		maskView = this.findView(R.id.myView);
		jiufuText = (TextView) findViewById(R.id.tv_confirm_jiufu);
		purchaseGuideText = (TextView) findViewById(R.id.tv_confirm_goumaifuzhi);
		fengxianText = (TextView) findViewById(R.id.tv_confirm_fengxian);
	}

	@Override
	protected final void initData() {
		// The loading indicator is closed right away for a user already registered (isRegister9F
		// == 1). Otherwise it stays up until onUserInfo or onError answers the register call.
		showLoading("", false);
		confirmOrderPresenter = new ConfirmOrderPresenter(this);
		userInfoPresenter = new UserInfoPresenter(this);
		bankcardPresenter = new BankCardPresenter(this);
		
		titleText.setText("");
		productNameText.setText(ProductIds.productName);
		capitalText.setText(ProductIds.rate + "%");
		timeLongText.setText(ProductIds.days + "");
		statusText.setText(ContinueStatusUtil.getStatusText(ProductIds.continueStatus));
		maskView.setVisibility(View.GONE);

		// Loads the bank card asynchronously. onBankcardInfo keeps the card so its number can go
		// into the later pay call.
		bankcardPresenter.loadBankcard();
		// 判断用户状态，未注册则先注册
		if (BaseApp.licaiInfo.isRegister9F != 1) {
			userInfoPresenter.register();
		} else {
			dismissLoading();
		}

		// 获取从支付页面回来的逻辑
		Intent intent = this.getIntent();
		String fromwhere = intent.getStringExtra("fromwhere");
		final String orderNo = intent.getStringExtra("orderNo");
		// On return from the payment page, shows a loading message and schedules PayResultTask on
		// a new Timer after 1000 ms. In every other case the problem link is hidden.
		if (fromwhere != null && "Pay".equals(fromwhere)) {
			showLoading("亲,获取结果中~请耐心等待", true);
			Timer timer = new Timer();
			timer.schedule(new PayResultTask(this, orderNo), 1000);
		} else {
			problemLayout.setVisibility(View.GONE);
		}
		// 更改持续状态的弹窗
		popupView = getLayoutInflater().inflate(R.layout.lc_popupwindow, null);
		optionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		optionPopup.setFocusable(true);
		// A background drawable is set together with outside-touchable so that taps outside the
		// focusable popup dismiss it.
		optionPopup.setBackgroundDrawable(new BitmapDrawable());
		optionPopup.setOutsideTouchable(true);

		daoqiTopText = (TextView) popupView.findViewById(R.id.tv_pop_daoqi_top);
		daoqiBottomText = (TextView) popupView
				.findViewById(R.id.tv_pop_daoqi_bottom);
		benjingTopText = (TextView) popupView
				.findViewById(R.id.tv_pop_benjing_top);
		benjingBottomText = (TextView) popupView
				.findViewById(R.id.tv_pop_benjing_bottom);
		benxiTopText = (TextView) popupView.findViewById(R.id.tv_pop_benxi_top);
		benxiBottomText = (TextView) popupView
				.findViewById(R.id.tv_pop_benxi_bottom);
		checkOne = (CheckBox) popupView.findViewById(R.id.cb_pop_check_one);
		checkTwo = (CheckBox) popupView.findViewById(R.id.cb_pop_check_two);
		checkThree = (CheckBox) popupView.findViewById(R.id.cb_pop_check_three);
		daoqishuhuiFrame = (FrameLayout) popupView
				.findViewById(R.id.fl_pop_daoqishuhui);
		benjinxutouFrame = (FrameLayout) popupView
				.findViewById(R.id.fl_pop_benjinxutou);
		benxixutouFrame = (FrameLayout) popupView
				.findViewById(R.id.fl_pop_benxixutou);
		// Each frame and its checkbox go to onClick, which handles the two as the same option.
		daoqishuhuiFrame.setOnClickListener(this);
		benjinxutouFrame.setOnClickListener(this);
		benxixutouFrame.setOnClickListener(this);
		checkOne.setOnClickListener(this);
		checkTwo.setOnClickListener(this);
		checkThree.setOnClickListener(this);

		optionPopup.setAnimationStyle(R.style.lc_pop_anim_style);
		optionPopup.setOnDismissListener(new PopupDismissListener(this));

		purchaseButton.setOnClickListener(this);

		// The watcher is attached before the preset amounts below, so setText("100") or
		// setText("2000") already runs validateAmount and shows the expected profit.
		numberInput.addTextChangedListener(this);

		// 从理财页面过来的具体逻辑
		if (LicaiConstants.fromType == 1) {
			numberInput.setText("");
			purchaseButton.setClickable(false);
		} else if (LicaiConstants.fromType == 2) {
			numberInput.setText("100");
			numberInput.setSelection(3);
			purchaseButton.setClickable(true);
		} else if (LicaiConstants.fromType == 3) {
			purchaseButton.setClickable(true);
			numberInput.setText("2000");
			numberInput.setSelection(4);
		}
		backFrame.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		popIcon.setOnClickListener(this);
		problemLayout.setOnClickListener(this);
		changeContinueLayout.setOnClickListener(this);
		resultLayout.setOnClickListener(this);
		jiufuText.setOnClickListener(this);
		purchaseGuideText.setOnClickListener(this);
		fengxianText.setOnClickListener(this);
		numberInput.setOnClickListener(this);
		
	}

	/**
	 * Dispatches every click in the screen and in both popups by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_confirm_number:
			MobclickAgent.onEvent(this, "");
			break;
		case R.id.iv_confirm_close:// 关闭x
			// setText("") runs validateAmount, which hides the result row for empty text. The
			// lines below then turn the button off and grey it.
			numberInput.setText("");
			purchaseButton.setClickable(false);
			purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
			validInput = false;
			break;
		// Each tap builds a new progress popup that fills the width and is the screen height minus
		// the status bar, so nothing in it carries over from an earlier tap.
		case R.id.ll_confirm_inputresult:// 输入框下的布局
		case R.id.iv_input_pop:
			MobclickAgent.onEvent(this, "");
			KeyboardUtils.hideKeyboard(this, numberInput);
			// 购买后的进度条
			View progressView = this.getLayoutInflater().inflate(
					R.layout.activity_progress, null, false);
			progressPopup = new PopupWindow(progressView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight
					- StatusBarUtil.getStatusBarHeight(this), true);
			progressPopup.setFocusable(true);
			progressPopup.setBackgroundDrawable(new BitmapDrawable());
			progressPopup.setOutsideTouchable(false);
			progressBar1 = (NumberProgressBar) progressView
					.findViewById(R.id.numberbar1);
			progressBar2 = (NumberProgressBar) progressView
					.findViewById(R.id.numberbar2);
			progressBar3 = (NumberProgressBar) progressView
					.findViewById(R.id.numberbar3);
			popCloseText = (TextView) progressView
					.findViewById(R.id.tv_pop_close);
			progressProductName = (TextView) progressView
					.findViewById(R.id.tv_progress_productname);
			jjbFrame = (FrameLayout) progressView.findViewById(R.id.fl_jjb);
			yebFrame = (FrameLayout) progressView.findViewById(R.id.fl_yeb);
			bankFrame = (FrameLayout) progressView.findViewById(R.id.fl_bank);
			jjbProfitText = (TextView) progressView
					.findViewById(R.id.tv_jjb_profit);
			yebProfitText = (TextView) progressView
					.findViewById(R.id.tv_yeb_profit);
			bankProfitText = (TextView) progressView
					.findViewById(R.id.tv_bank_profit);
			// 三个进度条生息
			jjbProfitText.setText(ContinueStatusUtil.calculateProfit(numberInput.getText().toString().trim(), ProductIds.rate, ProductIds.days + "") + "");
			yebProfitText.setText(ContinueStatusUtil.calculateProfit(numberInput.getText().toString().trim(), "", ProductIds.days + "") + "");
			bankProfitText.setText(ContinueStatusUtil.calculateProfit(numberInput.getText().toString().trim(), "", ProductIds.days + "") + "");
			progressProductName.setText(ProductIds.productName);
			popBenjinText = (TextView) progressView.findViewById(R.id.tv_pop_benjin);
			popDaysText = (TextView) progressView.findViewById(R.id.tv_pop_days);
			popBenjinText.setText(numberInput.getText().toString().trim() + "");
			popDaysText.setText(ProductIds.days + "");
			ViewGroup.LayoutParams yebParam = yebFrame.getLayoutParams();
			yebParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Math.round(2.5f) is 3, and the product rate is rounded to an int that must not be 0
			// or the division throws. Example: screenWidth 1080 and rate "8.5" (rounds to 9) give
			// 1060*3/9 + 80 = 353 + 80 = 433.
			yebParam.width = ((screenWidth - 20) * Math.round(2.5f) / Math.round(Float.parseFloat(ProductIds.rate))) + 80;
			yebFrame.setLayoutParams(yebParam);
			ViewGroup.LayoutParams bankParam = bankFrame.getLayoutParams();
			bankParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Math.round(0.3f) is 0, so the product term is 0 and this width comes to 150 for any
			// nonzero rounded rate. For example, 1060*0/9 + 150 = 150.
			bankParam.width = ((screenWidth - 20)
					* Math.round(0.3f) / Math.round(Float.parseFloat(ProductIds.rate))) + 150;
			bankFrame.setLayoutParams(bankParam);
			// Bar 1 uses the full screen width as its span. Bars 2 and 3 use the frame widths just
			// computed, so their lengths compare against the product bar.
			progressBar1.setup(1, screenWidth);
			progressBar2.setup(2, yebParam.width);
			progressBar3.setup(3, bankParam.width);
			// 底部弹窗有动画效果
			progressPopup.setAnimationStyle(R.style.lc_pop_anim_style);
			popCloseFrame = (FrameLayout) progressView
					.findViewById(R.id.fl_pop_close);
			// 第一个进度条循环
			progressBar1.setOnProgressBarListener(this);
			// A timer left from an earlier tap is cancelled first, so two tasks never drive the
			// bars at once.
			if (progressTimer != null) {
				progressTimer.cancel();
			}
			progressTimer = new Timer();
			// ProgressTimerTask first runs after 1000 ms and then every 25 ms until it is
			// cancelled.
			progressTimer.schedule(new ProgressTimerTask(this), 1000, 25);
			popCloseFrame.setOnClickListener(this);
			popCloseText.setOnClickListener(this);

			progressPopup.showAtLocation(confirmLayout, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_confirm_changeContinue:
			// The keyboard is hidden before the bottom popup opens so the popup is not covered.
			// The popup shows the option chosen last.
			KeyboardUtils.hideKeyboard(this, numberInput);
			MobclickAgent.onEvent(context, "");
			if (!ProductIds.continueStatus.equals("")) {
				if (ProductIds.continueStatus.equals("")) {
					showTips("");
				} else {
					// The mask is shown behind the popup while it is open.
					maskView.setVisibility(View.VISIBLE);
					selectOption(selectedOption);
					optionPopup.showAtLocation(confirmLayout, Gravity.BOTTOM, 0,
							0);
				}
			}
			break;
		case R.id.ll_confirm_problem:
			openActivity(XieYiWenBenActivity.class);
			break;
		case R.id.btn_away_purchase:
			// Purchase only goes ahead with a network connection, a logged-in user and a non-empty
			// amount. Being logged out or leaving the field empty does nothing. A successful check
			// continues in onBankcardChecked.
			if (DensityUtil.isNetworkAvailable()) {
				if (BaseApp.isLogin()) {
					if (!numberInput.getText().toString().equals("")) {
						progressDialog = new ProgressDialog2(context);
						progressDialog.show("信息验证中,请稍后...", false);
						userInfoPresenter.checkUser();
					}
				}
			} else {
				toast("小丸子一直在努力，网络实在不给力~");
			}
			break;
		case R.id.cb_confirminfo_agree:
			// Checking the box alone is not enough: the amount must also have passed
			// validateAmount, or the button stays grey and cannot be clicked.
			if (agreeCheckBox.isChecked() && validInput) {
				purchaseButton.setClickable(true);
				purchaseButton.setOnClickListener(this);
				purchaseButton.setBackgroundResource(R.drawable.lc_index_orange);
			} else {
				purchaseButton.setClickable(false);
				purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
			}
			break;
		case R.id.tv_confirm_jiufu:
			// Each legal text opens in TextWebActivity through openWebPage with its configured
			// URL.
			openWebPage("", LicaiConstants.jiufuUrl);
			break;
		case R.id.tv_confirm_goumaifuzhi:
			openWebPage("", LicaiConstants.purchaseGuideUrl);
			break;
		case R.id.tv_confirm_fengxian:
			MobclickAgent.onEvent(this, "");
			openWebPage("", LicaiConstants.riskUrl);
			break;
		case R.id.fl_pop_close:// 关闭购买后的弹窗
		case R.id.tv_pop_close:
			// The null check is needed because the close ids belong to the progress popup, which
			// exists only after the result row or pop icon has been tapped once.
			if (progressPopup != null) {
				progressPopup.dismiss();
			}
			break;
		case R.id.fl_pop_daoqishuhui:
		case R.id.cb_pop_check_one:
			// Each option pair records its number, redraws the check state, updates the status
			// label and closes the popup. The other two cases below follow the same steps for
			// options 2 and 3.
			selectedOption = 1;
			ProductIds.continueStatus = "";
			selectOption(selectedOption);
			statusText.setText("");
			if (optionPopup != null) {
				optionPopup.dismiss();
			}
			break;
		case R.id.fl_pop_benjinxutou:
		case R.id.cb_pop_check_two:
			selectedOption = 2;
			ProductIds.continueStatus = "";
			selectOption(selectedOption);
			statusText.setText("");
			if (optionPopup != null) {
				optionPopup.dismiss();
			}
			break;
		case R.id.fl_pop_benxixutou:
		case R.id.cb_pop_check_three:
			selectedOption = 3;
			ProductIds.continueStatus = "";
			selectOption(selectedOption);
			statusText.setText("");
			if (optionPopup != null) {
				optionPopup.dismiss();
			}
			break;
		case R.id.fl_left_back:
			this.finish();
			break;
		}
	}

	/**
	 * <p>透传到webview加载的地方
	 */
	private void openWebPage(String name, String loadUrl) {
		Intent openWebView = new Intent();
		openWebView.putExtra("topTitle", name);
		openWebView.putExtra("loadurl", loadUrl);
		openWebView.putExtra("fromWhere", "");
		openWebView.setClass(this, TextWebActivity.class);
		startActivity(openWebView);
	}

	/**
	 * <p>选择持续状态
	 */
	private void selectOption(int selectedNum) {
		if (selectedNum == 1) {
			checkOne.setChecked(true);
			checkTwo.setChecked(false);
			checkThree.setChecked(false);
			daoqiTopText.setTextColor(getResources().getColor(R.color.lc_blue));
			benjingTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			benxiTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			daoqiBottomText.setTextColor(getResources().getColor(R.color.lc_popgary_bottom));
			benjingBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
			benxiBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
		} else if (selectedNum == 2) {
			checkOne.setChecked(false);
			checkTwo.setChecked(true);
			checkThree.setChecked(false);
			daoqiTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			benjingTopText.setTextColor(getResources().getColor(R.color.lc_blue));
			benxiTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			daoqiBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
			benjingBottomText.setTextColor(getResources().getColor(R.color.lc_popgary_bottom));
			benxiBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
		} else if (selectedNum == 3) {
			checkOne.setChecked(false);
			checkTwo.setChecked(false);
			checkThree.setChecked(true);
			daoqiTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			benjingTopText.setTextColor(getResources().getColor(R.color.lc_blank1_txt));
			benxiTopText.setTextColor(getResources().getColor(R.color.lc_blue));
			daoqiBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
			benjingBottomText.setTextColor(getResources().getColor(R.color.lc_gray));
			benxiBottomText.setTextColor(getResources().getColor(R.color.lc_popgary_bottom));
		}
	}

	/**
	 * 验证输入的金额
	 */
	private void validateAmount() {
		this.inputText = numberInput.getText().toString().trim();
		if (inputText != null && !"".equals(this.inputText)) {
			resultLayout.setVisibility(View.VISIBLE);
			if (this.inputText.length() > 0) {
				closeIcon.setVisibility(View.VISIBLE);
			} else {
				closeIcon.setVisibility(View.GONE);
			}
			popIcon.setVisibility(View.GONE);
			validInput = false;
			// Limiting the text to 6 characters keeps Integer.parseInt within int range, with
			// 999999 as the largest amount. The text is parsed as digits.
			if (this.inputText.length() <= 6) {
				long amount = Integer.parseInt(inputText.toString());

				// Example: 50 gives the minimum-amount message, 250 gives the multiple-of-100
				// message (250 % 100 = 50), and 300 reaches the accepted branch.
				if (amount <= 99 && amount >= 1) { // 投资金额小于一百的情况
					resultLayout.setClickable(false);
					purchaseButton.setClickable(false);
					purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
					resultLayout.setBackgroundColor(Color.parseColor(""));
					resultIcon.setImageResource(R.drawable.lc_mouse);
					resultText.setText("投资金额不能小于起购金额");
					resultText.setTextColor(Color.parseColor(""));
				} else if (amount >= 100 && amount % 100 != 0) {
					resultLayout.setClickable(false);
					purchaseButton.setClickable(false);
					purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
					resultLayout.setBackgroundColor(Color.parseColor(""));
					resultIcon.setImageResource(R.drawable.lc_mouse);
					resultText.setText("请输入100的倍数");
					resultText.setTextColor(Color.parseColor(""));
				} else if (amount == 0) {
					resultLayout.setClickable(false);
					purchaseButton.setClickable(false);
					purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
					resultLayout.setBackgroundColor(Color.parseColor(""));
					resultIcon.setImageResource(R.drawable.lc_mouse);
					resultText.setText("");
					resultText.setTextColor(Color.parseColor(""));
				} else {// 金额满足
					// An accepted amount makes the button clickable at once, but it turns orange
					// only when the agree box is already checked. Otherwise the checkbox handler
					// colours it later.
					validInput = true;
					purchaseButton.setClickable(true);
					resultLayout.setClickable(true);
					purchaseButton.setOnClickListener(this);
					if(agreeCheckBox.isChecked()){
						purchaseButton.setBackgroundResource(R.drawable.lc_index_orange);
					}					
					resultLayout.setBackgroundColor(Color.parseColor(""));
					resultIcon.setImageResource(R.drawable.lc_blue_pig);
					popIcon.setVisibility(View.VISIBLE);

					// The expected profit comes from the entered amount with the product rate and
					// days, and is shown in a blue font tag.
					String profit = ContinueStatusUtil.calculateProfit(inputText, ProductIds.rate, ProductIds.days + "");
					resultText.setText(Html.fromHtml("到期预期收益：" + "<font color='#399cff'>"
							+ profit + "</font>" + "元"));
					resultText.setTextColor(Color.parseColor(""));
				}
			} else {
				resultLayout.setClickable(false);
				purchaseButton.setClickable(false);
				purchaseButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
				resultLayout.setBackgroundColor(Color.parseColor(""));
				resultIcon.setImageResource(R.drawable.lc_mouse);
				resultText.setText("金额超出,投资金额应在0-999999之间");
				resultText.setTextColor(Color.parseColor(""));
			}
		} else {
			resultLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// At this point the field still holds the old text. The later callbacks read the new text
		// and overwrite the result.
		validateAmount();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		validateAmount();
	}

	@Override
	public void afterTextChanged(Editable s) {
		validateAmount();
	}

    /**
     * Acts only when the order number is present. It keeps the entity so onPayStatus can pass its
     * orderNumber, and then calls pay with the real-name and bank-card data stored by the earlier
     * callbacks.
     */
    @Override
    public final void onInfoLoaded(Object data) {
        ConfirmInfoEntity entity = (ConfirmInfoEntity) data;
        if (entity.orderNumber != null && !"".equals(entity.orderNumber)) {
            reportEvent("", "到期赎回方式", ProductIds.continueStatus);
            confirmInfo = entity;
            BaseApp.licaiInfo.put("lcreddot", 1);// 利财红点
            confirmOrderPresenter.pay(entity.orderNumber,
                    entity.memberID9F, entity.productIDIn9F,
                    entity.assets, myRealInfo.identificationCard,
                    myRealInfo.realname, bankcardInfo.cardNumners);
        }
    }

    @Override
    public final void onUserInfo(LcUserInfo data) {
        dismissLoading();
        BaseApp.licaiInfo.put("", data.memberID9F);
        BaseApp.licaiInfo.put("lcreddot", 1);
        BaseApp.licaiInfo.put("isRegister9F", 1);//注册成功后修改注册变量
    }

    @Override
    public final void onError(String massage) {
        dismissLoading();
        showTips(massage);
    }

    /**
     * On the accepted isOpen value, creates the order from inputText, the text validated last.
     * Otherwise it closes the loading indicator and shows a toast: the returnMessage when
     * returnCode is not "0000" and the message is not empty.
     */
    @Override
    public final void onBankcardChecked(LcUserInfo json) {
        if ("".equals(json.isOpen)) {
            BaseApp.licaiInfo.put("lcreddot", 1);
            confirmOrderPresenter.createOrder(ProductIds.productId,
                    Integer.parseInt(inputText), ProductIds.continueStatus);
        } else {
            dismissLoading();
            if("0000".equals(json.returnCode)) {
                toast("");
            } else {
                if (!TextUtils.isEmpty(json.returnMessage)) {
                    toast(json.returnMessage);
                }
            }
        }
    }

    @Override
    public final void showMessage(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public final void onRealInfo(MyReal realInfo) {
        // The stored real-name data is later passed to pay in onInfoLoaded.
        myRealInfo = realInfo;
        BaseApp.licaiInfo.put("", realInfo.identificationCard);
    }

    @Override
    public final void onBankcardInfo(MyBankcardInfo aboutBankCard) {
        finishLoading();
        if (aboutBankCard != null) {
            bankcardInfo = aboutBankCard;
            BaseApp.licaiInfo.put("bankCardNo", aboutBankCard.cardNumners);
            BaseApp.licaiInfo.put("fuyouBankCode", aboutBankCard.bankLocal.fuyouBankCode);
        }
    }

    @Override
    public final void onLoadError(String errorMessage) {
        finishLoading();
        dismissLoading();
        toast(errorMessage);
    }

    @Override
    public final void onPayStatus(PayStatusEntity data) {
        dismissLoading();
        if (data != null) {
            Intent openLianLianPay = new Intent();
            openLianLianPay.putExtra("fromWhere", "Pay");
            openLianLianPay.putExtra("loadurl", data.lianlianUrl);
            openLianLianPay.putExtra("orderNo", confirmInfo.orderNumber);
            openLianLianPay.setClass(this, TextWebActivity.class);
            startActivity(openLianLianPay);
            overridePendingTransition(R.anim.slide_in_from_right, 0);
        }
    }

	@Override
	public final void showToast(String point) {
		toast(point);
	}

	@Override
	public final void onProgressChanged(int progress, int max) {
		if (progress == max) {
			progressTimer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		super.onDestroy();
	}
}

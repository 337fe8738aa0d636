/*
 * Screen that binds a bank card to the user's verified name and ID number. initViews uses the
 * views that loadData looks up, so loadData must run first. initViews then shows the real name
 * from the Intent extras, or asks BankCardPresenter for it when the extra is missing. A submit
 * click checks the card number and phone and passes name, phone, card and ID number to the
 * presenter. Results come back through the BankCardView callbacks, and on success the bank details
 * are cached in BaseApp.licaiInfo before moving on to ConfirmInfoActivity.
 */
package com.dalvario.modules.licai.BindInfo.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;
import com.dalvario.modules.licai.BindInfo.presenter.BankCardPresenter;
import com.dalvario.modules.licai.BindInfo.view.iview.BankCardView;
import com.dalvario.widget.TipDialog;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.modules.licai.Common.utils.ValidateUtil;
import com.dalvario.modules.licai.lcComments.ConfirmInfoActivity;
import com.umeng.analytics.MobclickAgent;

public class BindBankCardActivity extends CustomBaseActivity implements TextWatcher, View.OnClickListener,BankCardView {
	private TextView titleView;// 标题头
	private LinearLayout mainLayout;// 主layout
	private Button submitButton;// 提交按钮
	private FrameLayout backLayout;// 返回上一页layout
	private EditText cardNumberInput;// 绑定的银行卡号
	private String cardNumber;// 银行卡号
	private String phone;// 手机号
	private EditText phoneInput;// 手机号输入框
	private ImageView bankIconView;// 银行卡图标
	private String bankIcon;// 银行卡图标url
	private String limitText;// 额度说明
	private TextView bankNameView;// 银行名称
	private TextView bankInfoView;// 银行额度说明
	private String realname;// 真实姓名
	private String idCardNo;// 身份证号
	private TextView idNameView;// 姓名
	private BankCardPresenter presenter;// bankCardPresenter
	private CertificationEntity certification;// 银行卡实体
	/** 银行卡列表pop */
	private PopupWindow bankPopup;
	/** 银行卡列表pop-bankpoplist */
	private LinearLayout bankPopupList;
	private TextView closeTextView;// 关闭
	private FrameLayout closeLayout;
	private ImageView phoneHintView;
	private TipDialog tipDialog2;

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_lc_bind_bank_crad_layout;
	}

	@Override
	protected final void loadData() {
		// 友盟统计
		MobclickAgent.onEvent(context, "lc_yinhang");
		// Set before initViews, which builds the TipDialog from context.
		context = this;
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankInfoView = (TextView) findViewById(R.id.tv_bank_info);
		idNameView = (TextView) findViewById(R.id.tv_bank_idName);
		submitButton = (Button) findViewById(R.id.btn_bindbankcard_sure);
		cardNumberInput = (EditText) findViewById(R.id.et_input_bankcard);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		phoneInput = (EditText) findViewById(R.id.et_input_phone);
		bankIconView = (ImageView) findViewById(R.id.iv_choose_bankIcon);
		phoneHintView = (ImageView) findViewById(R.id.tv_bankphone_what);
		mainLayout = (LinearLayout) findViewById(R.id.ll_bank_main);
	}

	@Override
	protected final void initViews() {
		tipDialog2 = new TipDialog(context);
		presenter = new BankCardPresenter(this);
		titleView.setText("绑定银行卡");
		// 接收实名认证传递过来的真实姓名
		Intent intent = getIntent();
		realname = intent.getStringExtra("realname");
		idCardNo = intent.getStringExtra("idCardNo");
		// An absent or empty extra means the name must be fetched; showRealname then stores the
		// entity that the submit click prefers over the extras.
		if (realname == null || realname.equals("")) {
			presenter.requestRealname();
		} else {
			idNameView.setText(realname);
		}
		// pop绑定
		View popupView = getLayoutInflater().inflate(R.layout.lc_common_pop,
				null, false);
		// Fills the width and the screen height minus the status bar. The trailing true makes it
		// focusable, so it takes touches and key presses while shown.
		bankPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				screenHeight - StatusBarUtil.getStatusBarHeight(this), true);
		// 获取focus
		bankPopup.setFocusable(true);
		bankPopup.setBackgroundDrawable(new BitmapDrawable());
		bankPopup.setOutsideTouchable(false);
		bankPopup.setAnimationStyle(R.style.lc_pop_anim_style);
		closeTextView = (TextView) popupView.findViewById(R.id.tv_pop_close);
		closeLayout = (FrameLayout) popupView.findViewById(R.id.fl_pop_close);
		bankPopupList = (LinearLayout) popupView.findViewById(R.id.ll_pop_bank);
		bankPopupList.setVisibility(View.VISIBLE);
		closeTextView.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		bankIconView.setOnClickListener(this);
		phoneHintView.setOnClickListener(this);
		cardNumberInput.addTextChangedListener(this);
		phoneInput.addTextChangedListener(this);
	}

	/**
	 * Only changes the background: orange when both trimmed fields are non-empty, gray otherwise.
	 * The button stays clickable either way, so onClick repeats its own checks. It also overwrites
	 * the cardNumber and phone fields.
	 */
	private void refreshSubmitButton() {
		cardNumber = cardNumberInput.getText().toString().trim();
		phone = phoneInput.getText().toString().trim();
		if (cardNumber != null && !cardNumber.equals("")
				&& phone != null && !phone.equals("")) {
			submitButton.setBackgroundResource(R.drawable.lc_index_orange);
		} else {
			submitButton.setBackgroundResource(R.drawable.lc_gray_01_shape);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_choose_bankIcon:
			// 跳转到选择银行卡页面
			openPage(ChooseBankActivity.class);
			overridePendingTransition(R.anim.slide_in_from_right, 0);
			break;
		case R.id.tv_bankphone_what:
			// 显示pop，直接显示到底
			if (bankPopup != null) {
				// mainLayout serves as the anchor window; Gravity.BOTTOM with zero offsets pins
				// the popup to the bottom edge.
				bankPopup.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_bindbankcard_sure:
			// 发起网络请求，给银行卡绑定
			cardNumber = cardNumberInput.getText().toString();
			phone = phoneInput.getText().toString().trim();
			// The card format is checked before the phone, so with both fields empty only the
			// card-format tip appears.
			if (!ValidateUtil.isBankCard(cardNumber)) {
				tipDialog2.showTip("请检查您的银行卡号格式是否正确", true);
			} else if (phone == null || "".equals(phone)) {
				showShortToast("请输入预留手机号码");
			} else {
				// certification is set only by showRealname, so it is non-null when the name was
				// fetched rather than passed in. In that case its realname and identificationCard
				// are sent instead of the Intent extras.
				if (certification != null) {
					showFullLoading();
					presenter.bindBankCard(certification.realname,
							phone, cardNumber,
							certification.identificationCard);
				} else {

					showFullLoading();
					presenter.bindBankCard(realname, phone,
							cardNumber, idCardNo);
				}
			}
			break;
		case R.id.tv_pop_close:
		case R.id.fl_pop_close:
			// 退出pop，返回绑定银行卡首页
			if (bankPopup != null && bankPopup.isShowing()) {
				bankPopup.dismiss();
			}
			break;
		case R.id.fl_left_back:
			// 关闭本页面
			finish();
			break;
		}
	}

	/**
	 * All three TextWatcher callbacks recompute the button. beforeTextChanged still sees the old
	 * text, so the later two callbacks settle the final colour.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		refreshSubmitButton();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		refreshSubmitButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
		refreshSubmitButton();
	}

	/**
	 * Keeps the entity so the submit click sends its realname and identificationCard.
	 */
	@Override
	public final void showRealname(CertificationEntity certification) {
		// 展示真实姓名
		this.certification = certification;
		idNameView.setText(certification.realname);
	}

	/**
	 * A null result leaves the current bank name and limits unchanged. With singleLimit "5万" and
	 * dayLimit "20万", the info text reads 单笔5万/单日20万.
	 */
	@Override
	public final void showBankInfo(Object data) {
		CertificationEntity certification=(CertificationEntity) data;
		hideLoading();
		if (certification != null) {
			// 展示所选银行的限额和银行名称
			bankIcon = certification.bankIcon;
			limitText = "单笔" + certification.singleLimit + "/单日"
					+ certification.dayLimit;
			bankNameView.setText(certification.bankName);
			bankInfoView.setText("单笔" + certification.singleLimit
					+ "/单日" + certification.dayLimit);
		}
	}

	/**
	 * Reads errorStr directly, so the presenter must pass a non-null entity.
	 */
	@Override
	public final void onBindFailed(CertificationEntity certification) {
		// 绑定银行卡失败，弹框提醒
		showTipDialog(certification.errorStr);
	}

	@Override
	public final void onBindResult(CertificationEntity certification) {
		// Loading is hidden first; a null entity then does nothing more and leaves the user on
		// this page.
		hideLoading();
		// isAuthenticated 用来判断是否绑定成功
		if (certification != null) {
			// Only 1 counts as bound. It caches the bank details and flags in BaseApp.licaiInfo before
			// moving to ConfirmInfoActivity, and finish() drops this page from the back stack.
			if (certification.isAuthenticated == 1) {

				// 进行系统缓存
				BaseApp.licaiInfo.put("bank_code",
						certification.bankCode);
				BaseApp.licaiInfo.put("bank_name",
						certification.bankName);
				BaseApp.licaiInfo.put("bankCardNo",
						certification.cardNumners);
				BaseApp.licaiInfo.put("isBankAuthenticated", true);
				// The same flag is set after real-name success in BindCertificationActivity.
				BaseApp.licaiInfo.put("lcreddot", 1);
				openPage(ConfirmInfoActivity.class);//跳转个人确认信息页面
				finish();
			} else {
				hideLoading();
				// 提示失败原因
				showShortToast(certification.remark);
			}
		}
	}

	@Override
	public final void showHint(String rspMsg) {
		// 弹框提醒
		showTipDialog(rspMsg);
	}

	/**
	 * Delegates to showErrorMessage, which hides loading again before showing the toast.
	 */
	@Override
	public final void handleError(String msg) {
		hideLoading();
		showErrorMessage(msg);
	}

	@Override
	public final void showErrorMessage(String message) {
		hideLoading();
		showShortToast(message);

	}
}

/*
 * Real-name verification step that comes before bank-card binding. The entered name and ID number
 * pass local checks and are then sent to BankCardPresenter.verifyRealname. The outcome returns
 * through onRealnameVerified or onCertificationFailed. On success the identity is recorded in
 * BaseApp.licaiInfo and BindBankCardActivity is opened with idCardNo and realname extras, so that
 * screen can skip fetching the name.
 */
package com.dalvario.modules.licai.BindInfo.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;
import com.dalvario.modules.licai.BindInfo.presenter.BankCardPresenter;
import com.dalvario.modules.licai.BindInfo.view.iview.BindCertificationView;
import com.dalvario.modules.licai.Common.utils.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

public class BindCertificationActivity extends CustomBaseActivity implements
		TextWatcher, View.OnClickListener,BindCertificationView {
	private TextView titleView;// 标题头
	private Button submitButton;// 提交按钮
	private EditText nameInput;// 姓名输入框
	private EditText idCardInput;// 身份证号
	private FrameLayout backLayout;// 左侧返回上一页按钮

	private String realname;//姓名
	private String idCardNo;//身份证号
	private BankCardPresenter presenter;// 实名认证presenter

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_bindcert_layout;
	}

	@Override
	protected final void loadData() {
		// 友盟统计
		MobclickAgent.onEvent(context, "lc_shiming");
		context = this;
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		submitButton = (Button) findViewById(R.id.btn_bindcert_sure);
		nameInput = (EditText) findViewById(R.id.et_idName);
		idCardInput = (EditText) findViewById(R.id.et_idCard);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
	}

	@Override
	protected final void initViews() {
		titleView.setText("实名认证");
		presenter = new BankCardPresenter(this);

		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		nameInput.addTextChangedListener(this);
		idCardInput.addTextChangedListener(this);
	}

	/**
	 * Same colour-only logic as the bank-card screen, with lc_shape_btn_sure as the filled state;
	 * clicks are still accepted while gray.
	 */
	private void refreshSubmitButton() {
		realname = nameInput.getText().toString().trim();
		idCardNo = idCardInput.getText().toString().trim();
		if (realname != null && !realname.equals("") && idCardNo != null
				&& !idCardNo.equals("")) {
			submitButton
					.setBackgroundResource(R.drawable.lc_shape_btn_sure);
		} else {
			submitButton
					.setBackgroundResource(R.drawable.lc_gray_01_shape);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bindcert_sure:
			// 提交实名认证，发起网络请求，认证通过后跳转到绑卡页面
			realname = nameInput.getText().toString();
			idCardNo = idCardInput.getText().toString();
			// Checks run in order: empty name, empty ID, then ID format through
			// ValidateUtil.isIdCard. Loading is shown and the request sent only when all three
			// pass.
			if (realname == null || realname.equals("")) {
				showTipDialog("请输入您的真实姓名");
			} else if (idCardNo == null || idCardNo.equals("")) {
				showTipDialog("身份证号不能为空");
			} else {
				if (ValidateUtil.isIdCard(idCardNo)) {
					showLoading(false);
					// 发起网络请求
					presenter.verifyRealname(realname, idCardNo);
				} else {
					// 弹框提醒身份证号输入错误
					showTipDialog("身份证号输入错误");
				}
			}
			break;
		case R.id.fl_left_back:
			// 返回上一页
			finish();
			break;
		}
	}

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

	@Override
	public final void onRealnameVerified(Object data) {
		CertificationEntity certification=(CertificationEntity) data;
		hideLoading();
		if (certification != null) {
			// Both flags must be 1; either one alone falls through to the remark dialog.
			if (certification.isIDVerified == 1
					&& certification.isAuthenticated == 1) {
				// 缓存为认证已绑定
				BaseApp.licaiInfo.put("isRealnameAuthenticated",
						true);
				// idCardNo is the typed value, while realname comes from the server response.
				BaseApp.licaiInfo.put("idCardNo", idCardNo);
				BaseApp.licaiInfo.put("realname",
						certification.realname);
				BaseApp.licaiInfo.put("lcreddot", 1);
				// 实名通过跳转到绑定银行卡页面
				Intent intent = new Intent();
				intent.setClass(BindCertificationActivity.this,
						BindBankCardActivity.class);
				intent.putExtra("idCardNo", idCardNo);
				intent.putExtra("realname",
						certification.realname);
				startActivity(intent);
				// Finishing here means pressing back from the binding screen does not return to
				// this form.
				finish();
			} else {
				// 身份认证失败
				showTipDialog(certification.remark);
			}
		}
	}

	/**
	 * Two server messages are swapped for different toasts, and any other message is shown as is.
	 * message must be non-null for the second comparison. The real-name flag is reset to false in
	 * every case.
	 */
	@Override
	public final void onCertificationFailed(String message) {
		hideLoading();
		// 认证失败，提示对应信息
		if ("认证已经提交，请等待审核".equals(message)) {
			showShortToast("信息填写错误，请修改后重试");
		} else if (message.equals("已经实名认证成功，请不要重复提交")) {
			showShortToast("该身份证已被占用，请不要重复提交");
		} else {
			showShortToast(message);
		}
		BaseApp.licaiInfo.put("isRealnameAuthenticated", false);
	}
}

/*
 * The phone SMS verification screen. The send view asks the server to text a code for the current
 * order, and the submit button posts the typed code. When the code is accepted, the returned order
 * is stored and the examine screen opens with the order's status.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机短信验证（订单 pid 1，状态 159）：取验证码、提交；通过后订单进入审核阶段（pid 2）。
 */
public class SetUpUserPhoneInfoTwoActivity extends CustomBaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	private TextView sendView;
	private Button nextButton;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_phoneinfo_two_activity;
	}

	@Override
	protected void initViews() {
		codeEdit = findView(R.id.dgd_phoneinfo_et_code);
		sendView = findView(R.id.dgd_phoneinfo_tv_send);
		nextButton = findView(R.id.dgd_phoneinfo_btn_submit);
	}

	@Override
	protected void initData() {
		setOnClickListeners(this, sendView, nextButton);
	}

	@Override
	public void onClick(View v) {
		// Both actions need the order id, so it is read at click time from OrderManager.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
		// Sending shows no loading dialog; the result is shown only as a toast, either a sent
		// notice or the server's message.
		if (v == sendView) {
			DgdApi.post("/dgd/user/phoneCode", params, new DgdApi.Callback() {
				@Override
				public void onResult(int status, String msg, Object data) {
					showToast(status == 0 ? "验证码已发送" : msg);
				}
			});
			return;
		}
		String code = codeEdit.getText().toString().trim();
		// An empty code, or one made only of spaces, is stopped here before any request is made.
		if (code.length() == 0) {
			showToast("请输入验证码");
			return;
		}
		params.put("code", code);
		showLoading("正在验证", false);
		DgdApi.post("/dgd/user/phoneVerify", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				hideLoading();
				// The order is stored before the examine screen opens, and this screen closes so
				// going back doesn't return here.
				if (status == 0 && data != null) {
					OrderNumber order = new Gson().fromJson(data.toString(), OrderNumber.class);
					OrderManager.setOrder(order);
					Intent intent = new Intent(context, ExamineActivity_new.class);
					intent.putExtra("status", order.status);
					startActivity(intent);
					finish();
				} else {
					showToast(status == -500 ? "网络请求失败..." : msg);
				}
			}
		});
	}
}

/*
 * First step of phone verification. It fills in the order's stored mobile number and checks the
 * entered number and service password. Valid input is posted together with the current order id.
 * On success the returned order replaces the stored one, and the code screen opens with the mobile
 * number and operator label.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机信息（订单 pid 1，状态 102/154）：本人手机号和运营商服务密码。提交后（状态 159）到手机认证的短信验证码。
 */
public class SetUpUserPhoneInfoActivity extends CustomBaseActivity implements View.OnClickListener {

	private EditText mobileEdit;
	private EditText passwordEdit;
	private Button nextButton;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_phoneinfo_activity;
	}

	@Override
	protected void initViews() {
		mobileEdit = findView(R.id.dgd_phoneinfo_et_mobile);
		passwordEdit = findView(R.id.dgd_phoneinfo_et_password);
		nextButton = findView(R.id.dgd_phoneinfo_btn_next);
	}

	@Override
	protected void initData() {
		OrderNumber order = OrderManager.getOrderNumber();
		// The number field is pre-filled only when the stored order has a non-empty mobile.
		if (!TextUtils.isEmpty(order.mobile)) {
			mobileEdit.setText(order.mobile);
		}
		setOnClickListeners(this, nextButton);
	}

	/** 手机号所属运营商（按号段） */
	static String operator(String mobile) {
		// Only the first three digits decide the label.
		String prefix = mobile == null || mobile.length() < 3 ? "" : mobile.substring(0, 3);
		// Each list holds 3-digit prefixes separated by spaces. Because the entered number is all
		// digits, a 3-digit prefix can only match a whole entry: "18600000000" gives "186", which
		// matches the first list. A prefix found in neither list gets the last label.
		if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
			return "中国联通";
		} else if ("133 149 153 173 177 180 181 189 199".contains(prefix)) {
			return "中国电信";
		}
		return "中国移动";
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The number must be exactly 11 digits starting with 1, e.g. "13800000000"; a 10-digit
		// number is rejected.
		if (!mobile.matches("1\\d{10}")) {
			showToast("请输入正确的手机号");
		} else if (password.length() < 6) {
			showToast("请输入手机服务密码");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderId", String.valueOf(OrderManager.getOrderNumber().id));
			params.put("mobile", mobile);
			params.put("servicePassword", password);
			showLoading("正在提交", false);
			DgdApi.post("/dgd/user/phone", params, new DgdApi.Callback() {
				@Override
				public void onResult(int status, String msg, Object data) {
					hideLoading();
					if (status == 0 && data != null) {
						// The reply is parsed as the new order and stored before navigating, so
						// the next screen reads the updated order from OrderManager.
						OrderNumber order = new Gson().fromJson(data.toString(), OrderNumber.class);
						OrderManager.setOrder(order);
						Intent intent = new Intent(context, UpDatePassWordCodeActivity.class);
						intent.putExtra("mobile", order.mobile);
						intent.putExtra("operator", operator(order.mobile));
						startActivity(intent);
						finish();
					} else {
						// Status -500 shows a fixed network-failure message; any other failure
						// shows the server's message.
						showToast(status == -500 ? "网络请求失败..." : msg);
					}
				}
			});
		}
	}
}

/*
 * Edits the user's real name, ID number, one emergency contact, and employer name and address. On
 * opening it asks the server for the saved info and fills the fields when the reply arrives.
 * Saving checks each field in turn and shows the first problem as a toast. Valid input is posted,
 * and on success the screen either returns RESULT_OK to whoever started it for a result or opens
 * the loan screen.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.Means.model.DGDInfoModel;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 打工贷个人信息：本人姓名、身份证号，紧急联系人，工作单位。保存后回到借款页。
 */
public class UserInfoActivity extends CustomBaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private EditText idCardEdit;
	private EditText contactNameEdit;
	private EditText contactNumEdit;
	private EditText companyEdit;
	private EditText addressEdit;
	private Button saveButton;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_userinfo_activity;
	}

	@Override
	protected void initViews() {
		nameEdit = findView(R.id.dgd_userinfo_et_name);
		idCardEdit = findView(R.id.dgd_userinfo_et_idcard);
		contactNameEdit = findView(R.id.dgd_userinfo_et_contact_name);
		contactNumEdit = findView(R.id.dgd_userinfo_et_contact_num);
		companyEdit = findView(R.id.dgd_userinfo_et_company);
		addressEdit = findView(R.id.dgd_userinfo_et_address);
		saveButton = findView(R.id.dgd_userinfo_btn_save);
	}

	@Override
	protected void initData() {
		setOnClickListeners(this, saveButton);
		// The info request runs in the background; its fields are filled only on status 0 with
		// data, and any failure leaves the fields as they are.
		DgdApi.post("/dgd/user/info", new HashMap<String, String>(), new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0 && data != null) {
					DGDInfoModel info = new Gson().fromJson(data.toString(), DGDInfoModel.class);
					nameEdit.setText(info.realName);
					idCardEdit.setText(info.idCard);
					contactNameEdit.setText(info.contacts1Name);
					contactNumEdit.setText(info.contacts1Num);
					companyEdit.setText(info.companyName);
					addressEdit.setText(info.companyAddress);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		String idCard = idCardEdit.getText().toString().trim();
		String contactName = contactNameEdit.getText().toString().trim();
		String contactNum = contactNumEdit.getText().toString().trim();
		String company = companyEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入真实姓名");
		} else if (!idCard.matches("\\d{17}[\\dXx]")) {
			showToast("请输入正确的身份证号");
		} else if (TextUtils.isEmpty(contactName) || !contactNum.matches("1\\d{10}")) {
			showToast("请填写紧急联系人姓名和手机号");
		} else if (TextUtils.isEmpty(company) || TextUtils.isEmpty(address)) {
			showToast("请填写工作单位和地址");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("realName", name);
			params.put("idCard", idCard);
			params.put("contacts1Name", contactName);
			params.put("contacts1Num", contactNum);
			params.put("companyName", company);
			params.put("companyAddress", address);
			showLoading("正在提交", false);
			DgdApi.post("/dgd/user/save", params, new DgdApi.Callback() {
				@Override
				public void onResult(int status, String msg, Object data) {
					hideLoading();
					if (status != 0) {
						showToast(status == -500 ? "网络请求失败..." : msg);
					} else if (getCallingActivity() != null) {
						setResult(RESULT_OK);
						finish();
					} else {
						startActivity(new Intent(context, LoanActivity.class));
						finish();
					}
				}
			});
		}
	}
}

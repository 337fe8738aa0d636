/*
 * Switches the finish button background on UpDatePassWordCode2Activity every time the code text
 * changes; the other two callbacks do nothing.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入验证码时更新完成按钮 */
class Code2TextWatcher implements TextWatcher {

	private final UpDatePassWordCode2Activity activity;

	Code2TextWatcher(UpDatePassWordCode2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trimmed length must exceed 4: "12345" gets the red selector, while "1234" or " 1234
		// " gets the other drawable.
		activity.finishButton.setBackgroundResource(s.toString().trim().length() > 4 ? com.dalvario.dgq.R.drawable.dgd_btn_red_selector : com.dalvario.dgq.R.drawable.dgd_loan_btn_next);
	}
}

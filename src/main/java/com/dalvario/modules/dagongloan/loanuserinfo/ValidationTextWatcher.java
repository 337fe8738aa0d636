/*
 * Stores the trimmed verification code on UpDatePassWordActivity after every edit.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.text.Editable;
import android.text.TextWatcher;

/** 记下输入的验证码 */
class ValidationTextWatcher implements TextWatcher {

	private final UpDatePassWordActivity activity;

	ValidationTextWatcher(UpDatePassWordActivity activity) {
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
		// The field always holds the latest trimmed text, empty when the input is cleared.
		activity.validationCode = s.toString().trim();
	}
}

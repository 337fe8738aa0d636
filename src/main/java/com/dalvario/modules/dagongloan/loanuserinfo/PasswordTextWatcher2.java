/*
 * Stores the trimmed new service password on UpDatePassWordActivity after every edit.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.text.Editable;
import android.text.TextWatcher;

/** 记下输入的新服务密码 */
class PasswordTextWatcher2 implements TextWatcher {

	private final UpDatePassWordActivity activity;

	PasswordTextWatcher2(UpDatePassWordActivity activity) {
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
		// The activity field always holds the latest trimmed text, e.g. " abc " becomes "abc".
		activity.newPassword = s.toString().trim();
	}
}

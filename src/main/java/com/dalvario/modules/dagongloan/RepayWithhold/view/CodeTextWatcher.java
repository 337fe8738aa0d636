/*
 * Text watcher for the QuickPayActivity verification-code field: after every edit it asks the
 * activity to update the submit button, and the before/on-change hooks do nothing.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入验证码时更新提交按钮 */
class CodeTextWatcher implements TextWatcher {

	private final QuickPayActivity activity;

	CodeTextWatcher(QuickPayActivity activity) {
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
		activity.updateSubmitButton();
	}
}

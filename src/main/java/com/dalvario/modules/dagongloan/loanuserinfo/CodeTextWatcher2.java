/*
 * After every edit of the code field, asks UpDatePassWordCodeActivity to recompute its next
 * button; the other two callbacks do nothing.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入验证码时更新完成按钮 */
class CodeTextWatcher2 implements TextWatcher {

	private final UpDatePassWordCodeActivity activity;

	CodeTextWatcher2(UpDatePassWordCodeActivity activity) {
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
		activity.refreshNextButton();
	}
}

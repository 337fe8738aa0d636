/*
 * TextWatcher for the card number field that does nothing before or during an edit and, after each
 * change lands, has the bind-card activity recheck whether it may submit.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入改变后重新检查能否提交 */
class CardNumberWatcher implements TextWatcher {

	private final BindingBankCardActivity activity;

	CardNumberWatcher(BindingBankCardActivity activity) {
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
		activity.checkInput();
	}
}

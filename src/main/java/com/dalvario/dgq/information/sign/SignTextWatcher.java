/*
 * Copies the text into the activity on every edit and refreshes the counter and the confirm button
 * colour. It only updates what is shown; it does not enforce the 50 limit in the counter.
 */
package com.dalvario.dgq.information.sign;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 签名输入时更新字数 "(n/50)", 有字时"确定"变为可点的颜色
 */
public class SignTextWatcher implements TextWatcher {

	private final InformationSignActivity activity;

	public SignTextWatcher(InformationSignActivity activity) {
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
		// This writes straight to InformationSignActivity's fields, so they must stay visible to
		// this package. signText always holds the latest full text.
		activity.signText = s.toString();
		activity.countText.setText("(" + s.length() + "/50)");
		// Example: typing "hi" shows "(2/50)" and turns the button blue. Deleting back to empty
		// shows "(0/50)" and turns it grey again.
		activity.confirmButton.setTextColor(s.length() > 0 ? Color.parseColor("#2196f3") : Color.parseColor("#999999"));
	}
}

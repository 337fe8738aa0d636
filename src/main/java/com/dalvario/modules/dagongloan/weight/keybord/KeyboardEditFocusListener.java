/*
 * Closes the custom keyboard popup through MyKeyboard.dismissPopup whenever the watched view loses
 * focus; gaining focus does nothing.
 */
package com.dalvario.modules.dagongloan.weight.keybord;

import android.view.View;

/** 输入框失去焦点时收起键盘 */
class KeyboardEditFocusListener implements View.OnFocusChangeListener {

	private final MyKeyboard keyboard;

	KeyboardEditFocusListener(MyKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			keyboard.dismissPopup();
		}
	}
}

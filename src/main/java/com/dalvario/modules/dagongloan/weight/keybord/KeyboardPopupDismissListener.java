/*
 * When the keyboard popup is dismissed, scrolls MyKeyboard.contentView back by the scrollOffset it
 * was raised by, then clears that offset.
 */
package com.dalvario.modules.dagongloan.weight.keybord;

import android.widget.PopupWindow;

/** 键盘收起时把为它上移的页面移回来 */
class KeyboardPopupDismissListener implements PopupWindow.OnDismissListener {

	private final MyKeyboard keyboard;

	KeyboardPopupDismissListener(MyKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onDismiss() {
		// Only a positive offset is undone, e.g. 120 gives scrollBy(0, -120); clearing it on every
		// dismissal means a second dismissal never scrolls again.
		if (keyboard.scrollOffset > 0 && keyboard.contentView != null) {
			keyboard.contentView.scrollBy(0, -keyboard.scrollOffset);
		}
		keyboard.scrollOffset = 0;
	}
}

/*
 * Suppresses the text selection action mode for the custom keyboard's input. onCreateActionMode
 * returns false, which cancels the mode before any copy or paste menu appears, so the other
 * callbacks never have anything to act on.
 */
package com.dalvario.modules.dagongloan.weight.keybord;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** 不弹出复制、粘贴菜单 */
class KeyboardActionModeCallback implements ActionMode.Callback {

	private final MyKeyboard keyboard;

	KeyboardActionModeCallback(MyKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}

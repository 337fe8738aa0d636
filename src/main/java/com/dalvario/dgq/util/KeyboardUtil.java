package com.dalvario.dgq.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 收起软键盘
 */
public class KeyboardUtil {

	/** 收起当前焦点所在输入框的键盘 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			hide(activity, view);
		}
	}

	/** 收起 editText 的键盘 */
	public static void hideSoftInput(Activity activity, EditText editText) {
		hide(activity, editText);
	}

	private static void hide(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

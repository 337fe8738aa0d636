/*
 * Builds and shows a new AlertDialog on each show() call. Its single button has a null listener,
 * so a tap only dismisses it.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 验证码已发到银行预留手机的提示：一段文字和“知道了”。
 */
public class CodeSentDialog {

	private final Activity activity;

	public CodeSentDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity).setMessage("验证码已发送至您的银行预留手机号，请注意查收")
				.setPositiveButton("知道了", null).show();
	}
}

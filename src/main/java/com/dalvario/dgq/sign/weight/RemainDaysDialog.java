/*
 * Builds a "sign-in succeeded" alert that says how many more consecutive days remain before the
 * next gift. remainDays is inserted exactly as given.
 */
package com.dalvario.dgq.sign.weight;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 签到成功: 离下一个礼包还差几天
 */
public class RemainDaysDialog {
	private final AlertDialog dialog;

	public RemainDaysDialog(Context context, String remainDays) {
		dialog = new AlertDialog.Builder(context).setTitle("签到成功")
				.setMessage("再连续签到" + remainDays + "天可领取礼包").setPositiveButton("知道了", null).create();
	}

	public void show() {
		dialog.show();
	}
}

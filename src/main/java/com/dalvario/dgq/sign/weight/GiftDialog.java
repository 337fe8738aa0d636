/*
 * Builds a one-button alert that describes the gift for a sign-in streak of the given length. Call
 * show after construction to display it.
 */
package com.dalvario.dgq.sign.weight;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 连续签到礼包: 7 天奖励 10 工钱, 14 天抽奖 2 次, 28 天抽奖 4 次
 */
public class GiftDialog {
	private final AlertDialog dialog;

	public GiftDialog(Context context, int days) {
		// Only 7 and 14 have their own text. Any other days value, not just 28, gets the four-draw
		// lottery.
		String gift = days == 7 ? "奖励10工钱" : days == 14 ? "幸运抽奖x2" : "幸运抽奖x4";
		dialog = new AlertDialog.Builder(context).setTitle("连续签到" + days + "天")
				.setMessage("连续签到" + days + "天礼包：" + gift).setPositiveButton("知道了", null).create();
	}

	public void show() {
		dialog.show();
	}
}

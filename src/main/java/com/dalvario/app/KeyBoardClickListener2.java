/*
 * Edits the activity's selected field from the keypad. handleKey maps the pressed view to a key
 * string, and the text is edited accordingly. After each accepted edit that parses as a number,
 * updateLinkedValue recomputes the paired field.
 */
package com.dalvario.app;

import android.view.View;

/**
 * 倍数、加班时薪的数字键盘：输入后按时薪同步另一栏。
 * 倍数只能是 1 到 3 开头、最多两位小数；加班时薪不超过 maxValue 位数。
 */
final class KeyBoardClickListener2 implements View.OnClickListener {
	private final Salary_times_setup_Activity activity;

	KeyBoardClickListener2(Salary_times_setup_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Keys do nothing until a field is selected.
		if (activity.selectedView == null) {
			return;
		}
		String key = activity.keyBoard.handleKey(v.getId());
		String text = activity.selectedView.getText().toString();
		if (key.equals("confirm")) {
			if (text.length() == 0) {
				// Confirm on an empty field restores savedText. It then hides the keypad and ends
				// selection.
				activity.selectedView.setText(activity.savedText);
			}
			activity.keyBoard.setVisibility(View.INVISIBLE);
			activity.selectedView.setBackgroundResource(com.dalvario.dgq.R.drawable.jjb_button_times);
			activity.flag = Salary_times_setup_Activity.stopSelecting(activity);
			return;
		} else if (key.equals("clear")) {
			activity.selectedView.setText("");
			return;
		} else if (key.equals("del")) {
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			}
		} else if (key.length() > 0) {
			// 选中后第一次按键替换原来的内容
			text = activity.selecting ? key : text + key;
			// Example: a field showing 1.5, with selecting false and key 5, becomes 1.55 before
			// the pattern check. Rejected input returns with the field unchanged.
			if (activity.perHourMode && !text.matches(activity.numberPattern)) {
				activity.showShortToast("加班倍数为1到3之间的数字");
				return;
			}
			if (!activity.perHourMode && text.length() > activity.maxValue) {
				return;
			}
		} else {
			return;
		}
		// Reached only after del or an accepted key; clear and confirm return earlier.
		activity.selecting = false;
		activity.selectedView.setText(text);
		try {
			Double.parseDouble(text);
			Salary_times_setup_Activity.updateLinkedValue(activity);
		} catch (NumberFormatException e) {
			// 输入未完成（空或只有小数点）时不同步
		}
	}
}

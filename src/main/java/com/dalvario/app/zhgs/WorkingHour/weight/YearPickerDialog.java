/*
 * Shows a dialog with one numeric field prefilled with the given value. On confirm it passes the
 * trimmed text to the pick listener; cancel passes nothing.
 */
package com.dalvario.app.zhgs.WorkingHour.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 输入一个月规定的工作小时
 */
public class YearPickerDialog {

	public interface OnPickListener {
		void onPick(String value);
	}

	private final Activity activity;
	private final String value;
	/**
	 * This field is read when OK is pressed, not when show() runs, so a listener set after show()
	 * still receives the value.
	 */
	private OnPickListener listener;
	private EditText input;

	public YearPickerDialog(Activity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	public void setOnPickListener(OnPickListener listener) {
		this.listener = listener;
	}

	public void show() {
		input = new EditText(activity);
		// Accepts digits with a decimal point, such as 8.5. The text can still come back as an
		// empty string if the user clears the field.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setText(value);
		new AlertDialog.Builder(activity).setTitle("月工作小时").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onPick(input.getText().toString().trim());
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}

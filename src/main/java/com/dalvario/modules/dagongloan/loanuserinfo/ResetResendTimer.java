/*
 * A 60-second countdown that disables a validation button and shows the seconds left, then
 * re-enables it with resend text. The button is looked up by id on the held activity at every
 * tick, so the id must exist in that activity's layout.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.dalvario.dgq.R;

/** 60 秒后才能重发验证码 */
class ResetResendTimer extends CountDownTimer {

	private final Activity activity;
	private final int buttonId;

	ResetResendTimer(UpDatePassWordActivity activity) {
		this(activity, R.id.updatepassword_btn_validation);
	}

	ResetResendTimer(Activity activity, int buttonId) {
		// The countdown lasts 60000 ms in total, with a tick every 1000 ms.
		super(60000, 1000);
		this.activity = activity;
		this.buttonId = buttonId;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Button validateButton = (Button) activity.findViewById(buttonId);
		validateButton.setEnabled(false);
		// The seconds are the remaining milliseconds divided by 1000, rounded down: 59400 ms shows
		// 59.
		validateButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		Button validateButton = (Button) activity.findViewById(buttonId);
		validateButton.setEnabled(true);
		validateButton.setText("重新获取");
	}
}

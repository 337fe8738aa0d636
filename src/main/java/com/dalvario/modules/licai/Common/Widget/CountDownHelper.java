/*
 * Disables a resend button for 60 seconds, updating its text once a second and restoring it at the
 * end. bind must come before start, directly or through the two-argument constructor, since start
 * uses the bound button and activity.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;

/**
 * 验证码倒计时: 60 秒内按钮不可点, 显示剩余秒数, 结束后恢复"重新发送"
 */
public class CountDownHelper {
	private TextView button;
	private CustomBaseActivity activity;
	private CountDownTimer timer;

	public CountDownHelper() {
	}

	public CountDownHelper(TextView button, CustomBaseActivity activity) {
		bind(button, activity);
	}

	public void bind(TextView button, CustomBaseActivity activity) {
		this.button = button;
		this.activity = activity;
	}

	public void start() {
		// Cancelling the old timer first keeps two countdowns from writing to the same button when
		// start is called again.
		if (timer != null) {
			timer.cancel();
		}
		button.setClickable(false);
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors, so 59400 ms left shows 59.
				button.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				// If the activity is finishing, the button is left as it is.
				if (!activity.isFinishing()) {
					button.setText("重新发送");
					button.setClickable(true);
				}
			}
		}.start();
	}
}

package com.dalvario.modules.dagongloan.loanuserinfo;

import android.os.CountDownTimer;

/** 60 秒后才能重发验证码 */
class VerifyResendTimer extends CountDownTimer {

	private final UpDatePassWordCode2Activity activity;

	VerifyResendTimer(UpDatePassWordCode2Activity activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.validateButton.setEnabled(false);
		activity.validateButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.validateButton.setEnabled(true);
		activity.validateButton.setText("重新获取");
	}
}

/*
 * A ResetResendTimer countdown bound to the code page's validation button.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import com.dalvario.dgq.R;

/** 60 秒后才能重发验证码 (同 ResetResendTimer) */
class CodeResendTimer extends ResetResendTimer {

	CodeResendTimer(UpDatePassWordCodeActivity activity) {
		super(activity, R.id.updatepasswordcode_btn_validation);
	}
}

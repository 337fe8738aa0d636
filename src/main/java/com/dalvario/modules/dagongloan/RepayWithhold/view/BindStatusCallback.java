/*
 * Turns the binding-status reply into UI: a JSON "status" of 0 shows success, and anything else
 * shows the server's "msg" as a toast plus the error view.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONObject;

/** 代扣卡绑定结果：成功显示绑定成功，否则显示原因 */
class BindStatusCallback implements CidBindClient.Callback {

	private final BankInfoForHuifuActivity activity;

	BindStatusCallback(BankInfoForHuifuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			// A missing "status" counts as -1, so a reply without it is treated as a failure.
			if (reply.optInt("status", -1) == 0) {
				activity.showBindSuccess();
			} else {
				activity.showToast(reply.optString("msg"));
				activity.statusView.showError();
			}
		} catch (Exception e) {
			// Text that is not valid JSON shows the error view with no toast, because there is no
			// message to show.
			activity.statusView.showError();
		}
	}

	@Override
	public void onFailure(String message) {
		activity.showToast(message);
		activity.statusView.showError();
	}
}

/*
 * Receives the WeChat SDK's callback for this app id, turns its error code into a message shown as
 * a long toast, reports the outcome to the application's handler and then closes. onCreate hands
 * the launching intent to the API, which calls back onResp; only ERR_OK reports 0, and every other
 * code reports -1.
 */
package com.dalvario.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信回调Act */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private String appId = "";
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DensityUtil.prepare();
		appId = "YOUR_WECHAT_APP_ID";
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq req) {}
	@Override
	public void onResp(BaseResp resp) {
		// Holds the string resource id for the toast; each switch branch sets it, so the 0 start
		// value never reaches makeText.
		int result = 0;
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				notifyResult(0);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				notifyResult(-1);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				notifyResult(-1);
				break;
			default:
				result = R.string.errcode_unknown;
				notifyResult(-1);
				break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
	/**
	 * The handler is fetched from BaseApp on each call; when it is null nothing is sent, and the
	 * toast and finish in onResp still run.
	 */
	private void notifyResult(int payResult){
		handler = ((BaseApp) getApplication()).getHandler();
		if (handler != null) {
			handler.sendEmptyMessage(payResult);
		}
	}
}

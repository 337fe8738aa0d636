/*
 * A base callback for the QQ SDK. It ignores null responses and empty JSON objects and passes the
 * rest to doComplete. Errors and cancels do nothing unless a subclass overrides them.
 */
package com.dalvario.dgq.tencent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ授权回调的基类，响应非空时交给doComplete处理
 */
public class BaseUiListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		if (null == response) {
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		if (jsonResponse.length() == 0) {
			return;
		}
		doComplete(jsonResponse);
	}

	protected void doComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onCancel() {
	}
}

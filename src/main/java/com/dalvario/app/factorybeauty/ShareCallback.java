/*
 * Shows a toast only when status is 0; other statuses and msg are ignored. The JsOperation's
 * context is cast to FactoryBeautyWebViewActivity to reach showShortToast.
 */
package com.dalvario.app.factorybeauty;

import com.dalvario.widget.ShareDialog;

/**
 * 厂花大赛网页里的分享结果：成功时提示
 */
final class ShareCallback implements ShareDialog.ShareListener {

	private final FactoryBeautyWebViewActivity.JsOperation operation;

	ShareCallback(FactoryBeautyWebViewActivity.JsOperation operation) {
		this.operation = operation;
	}

	@Override
	public void onShareResult(int status, String msg) {
		FactoryBeautyWebViewActivity activity = (FactoryBeautyWebViewActivity) operation.context;
		if (status == 0) {
			activity.showShortToast("分享成功");
		}
	}
}

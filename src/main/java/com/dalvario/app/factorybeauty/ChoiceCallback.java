/*
 * Handles the two-option dialog shown to someone already entered. It closes the dialog first, then
 * either opens FactoryBeautyActivity with extra type 1 for a result under request code 555, or
 * shares through the JsOperation. The JsOperation's context is cast directly to
 * FactoryBeautyWebViewActivity, so it must be one.
 */
package com.dalvario.app.factorybeauty;

import android.content.Intent;

import com.dalvario.app.factorybeauty.view.ChoiceDialog;
import com.dalvario.app.factorybeauty.view.FactoryBeautyActivity;

/**
 * 已参赛的选择框：第一项编辑参赛资料（返回后刷新网页，请求码 555），第二项分享网页给的链接
 * （content1 链接, content2 内容, content3 图片）
 */
final class ChoiceCallback implements ChoiceDialog.ChoiceListener {

	private final FactoryBeautyWebViewActivity.JsOperation operation;
	private final ChoiceDialog dialog;
	private final String title;
	private final String content1;
	private final String content2;
	private final String content3;

	ChoiceCallback(FactoryBeautyWebViewActivity.JsOperation operation, ChoiceDialog dialog,
			String title, String content1, String content2, String content3) {
		this.operation = operation;
		this.dialog = dialog;
		this.title = title;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

	@Override
	public void onChoice(int which) {
		dialog.dismiss();
		FactoryBeautyWebViewActivity activity = (FactoryBeautyWebViewActivity) operation.context;
		// Only which == 1 opens editing; every other value, including 0, shares.
		if (which == 1) {
			Intent intent = new Intent(activity, FactoryBeautyActivity.class);
			intent.putExtra("type", 1);
			activity.startActivityForResult(intent, 555);
		} else {
			operation.shareUrl(content1, title, content2, content3);
		}
	}
}

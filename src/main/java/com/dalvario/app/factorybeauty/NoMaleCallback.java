/*
 * Closes the dialog and shares through the JsOperation for whichever option was picked, so which
 * is ignored.
 */
package com.dalvario.app.factorybeauty;

import com.dalvario.app.factorybeauty.view.ChoiceDialog;

/**
 * 男生不能参赛的选择框：两项都是把大赛分享出去（content1 链接, content2 内容, content3 图片）
 */
final class NoMaleCallback implements ChoiceDialog.ChoiceListener {

	private final FactoryBeautyWebViewActivity.JsOperation operation;
	private final String title;
	private final String content1;
	private final String content2;
	private final String content3;
	private final ChoiceDialog dialog;

	NoMaleCallback(FactoryBeautyWebViewActivity.JsOperation operation, String title,
			String content1, String content2, String content3, ChoiceDialog dialog) {
		this.operation = operation;
		this.title = title;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
		this.dialog = dialog;
	}

	@Override
	public void onChoice(int which) {
		dialog.dismiss();
		// shareUrl takes the link first and the title second, an order unlike the constructor's.
		operation.shareUrl(content1, title, content2, content3);
	}
}

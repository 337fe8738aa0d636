/*
 * Makes the hometown field clickable again whenever its city picker is dismissed, after a choice
 * or a cancel, so it can be reopened.
 */
package com.dalvario.app.factorybeauty.view;

import android.content.DialogInterface;

/**
 * 家乡选择框关闭后，家乡一栏又可以点
 */
final class HometownDismissListener implements DialogInterface.OnDismissListener {

	private final FactoryBeautyActivity activity;

	HometownDismissListener(FactoryBeautyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.homeText.setClickable(true);
	}
}

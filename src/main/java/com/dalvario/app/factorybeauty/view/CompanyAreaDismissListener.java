/*
 * Makes the company area field clickable again whenever its city picker is dismissed, whether
 * after a choice or a cancel, so the picker can be reopened.
 */
package com.dalvario.app.factorybeauty.view;

import android.content.DialogInterface;

/**
 * 公司区域选择框关闭后，公司区域一栏又可以点
 */
final class CompanyAreaDismissListener implements DialogInterface.OnDismissListener {

	private final FactoryBeautyActivity activity;

	CompanyAreaDismissListener(FactoryBeautyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.companyAreaText.setClickable(true);
	}
}

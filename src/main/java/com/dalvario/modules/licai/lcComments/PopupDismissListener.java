/*
 * Hides the confirm page's mask view whenever the handling-options popup closes, however it was
 * dismissed.
 */
package com.dalvario.modules.licai.lcComments;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 处理方式弹窗关闭时去掉遮罩
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final ConfirmInfoActivity activity;

	PopupDismissListener(ConfirmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
	}
}

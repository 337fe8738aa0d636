/*
 * Sets the window alpha back to 1.0 when the folder popup closes, undoing any lowered alpha. The
 * attributes object must be passed back through setAttributes for the change to take effect.
 */
package com.dalvario.dgq;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 目录弹窗关掉后, 窗口恢复原来的亮度
 */
public class FolderPopupDismissListener implements PopupWindow.OnDismissListener {

	private final PictureSlelectActivity activity;

	public FolderPopupDismissListener(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}

/*
 * Handles the scan-complete message, what 0x110, sent by ImageScanRunnable; any other what is
 * ignored. It dismisses the progress dialog if one exists and shows the images. It then creates a
 * new FolderPopupWindow in folderPopup before calling setPopupDismissListener.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.view.FolderPopupWindow;

import android.os.Handler;
import android.os.Message;

/**
 * 扫描完成 (0x110): 关掉"正在加载...", 显示图片, 目录弹窗关闭时恢复窗口亮度
 */
public class ImageScanHandler extends Handler {

	private final PictureSlelectActivity activity;

	public ImageScanHandler(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0x110) {
			return;
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		PictureSlelectActivity.showImages(activity);
		activity.folderPopup = new FolderPopupWindow();
		PictureSlelectActivity.setPopupDismissListener(activity);
	}
}

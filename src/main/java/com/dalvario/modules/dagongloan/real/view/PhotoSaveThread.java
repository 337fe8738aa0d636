/*
 * Downloads the earlier selfie on its own thread. If the download returns a bitmap, it fills
 * photoBitmap and photoData so the page can resubmit without a new shot; a null result leaves both
 * fields as they were.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.graphics.Bitmap;

import com.dalvario.dgq.util.ImageUtil;

/** 取回已上传过的自拍，留作重新提交的照片 */
class PhotoSaveThread extends Thread {

    private final SelfPhotoActivity activity;
    private final String url;

    PhotoSaveThread(SelfPhotoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.getHttpBitmap(url);
        if (bitmap != null) {
            activity.photoBitmap = bitmap;
            activity.photoData = ImageUtil.bitmapToBase64(bitmap);
        }
    }
}

/*
 * Runs off the main thread and downloads the stored ID card image through the activity's
 * getHttpBitmap. It then posts the image as an ID_CARD message, so RealNameHandler shows it on the
 * main thread.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.graphics.Bitmap;

/** 取回已提交过的身份证照片，交给页面的 handler（取不到时 obj 为 null） */
class ImageUploadRunnable implements Runnable {

    private final RealNameActivity activity;
    private final String idCard;

    ImageUploadRunnable(RealNameActivity activity, String idCard, String face) {
        this.activity = activity;
        this.idCard = idCard;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.getHttpBitmap(idCard);
        activity.handler.obtainMessage(RealNameHandler.ID_CARD, bitmap).sendToTarget();
    }
}

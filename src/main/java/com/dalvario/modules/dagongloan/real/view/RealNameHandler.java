/*
 * Bound to the main looper, so messages posted from ImageUploadRunnable's worker thread are
 * handled on the main thread, where views may be changed.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 在主线程显示取回的身份证照片 */
class RealNameHandler extends Handler {

    static final int ID_CARD = 1;

    private final RealNameActivity activity;

    RealNameHandler(RealNameActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ID_CARD && msg.obj instanceof Bitmap) {
            activity.idCardBitmap = (Bitmap) msg.obj;
            activity.idCardFrontView.setImageBitmap(activity.idCardBitmap);
        }
        // Content is shown for every message. A failed download, which has a null obj, still ends
        // the loading state and leaves the card view unchanged.
        activity.statusView.showContent();
    }
}

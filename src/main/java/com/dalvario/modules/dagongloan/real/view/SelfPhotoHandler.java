/*
 * Turns SelfPhotoPresenter's messages into SelfPhotoActivity calls, handled on the main looper.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.modules.dagongloan.real.presenter.SelfPhotoPresenter;

/** 上传结果交回页面 */
class SelfPhotoHandler extends Handler {

    private final SelfPhotoActivity activity;

    SelfPhotoHandler(SelfPhotoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SelfPhotoPresenter.UPLOAD_OK) {
            activity.onUploadResult(msg.arg1);
        } else {
            // Any what other than UPLOAD_OK counts as a failure. String.valueOf turns a null obj
            // into the text "null".
            activity.onUploadError(String.valueOf(msg.obj));
        }
    }
}

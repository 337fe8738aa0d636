/*
 * Handler for upload progress messages. Only what 223, the failed-upload case, closes the
 * activity's loading dialog; every other message is ignored.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Handler;
import android.os.Message;

/**
 * 上传进度: 223 上传失败时关掉加载框
 */
public class UpdateHandler extends Handler {

    private final PersionalCenterActivity activity;

    public UpdateHandler(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 223) {
            activity.dismissLoading();
        }
    }
}

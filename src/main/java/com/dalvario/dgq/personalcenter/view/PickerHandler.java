/*
 * Receives cropped bitmaps and saves each one to a file whose path goes into bgImagePath. Message
 * 200 then shows a loading dialog and uploads that file, passing this handler and an avatar
 * callback. Message 201 hands over to updateBackground.
 */
package com.dalvario.dgq.personalcenter.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.UploadManager;

/**
 * 裁剪完成的图片: 200 头像, 201 背景; 存成文件后上传
 */
public class PickerHandler extends Handler {

    private final PersionalCenterActivity activity;

    public PickerHandler(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages whose obj is not a Bitmap, including a null obj, are ignored.
        if (!(msg.obj instanceof Bitmap)) {
            return;
        }
        switch (msg.what) {
        case 200:
            activity.bgImagePath = ImageUtil.save((Bitmap) msg.obj);
            activity.showLoadingDialog("正在更换头像...", true);
            UploadManager.getInstance().upload(activity.bgImagePath, this, new AvatarUploadCallback(activity));
            break;
        case 201:
            activity.bgImagePath = ImageUtil.save((Bitmap) msg.obj);
            activity.updateBackground();
            break;
        }
    }
}

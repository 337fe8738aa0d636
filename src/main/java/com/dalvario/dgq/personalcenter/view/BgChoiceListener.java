/*
 * Turns the photo-pick sheet choice into a TakeImageActivity launch for the background image.
 * which 0 picks from the album and any other value uses the camera; the result path key is
 * bgOutImage.
 */
package com.dalvario.dgq.personalcenter.view;

import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.PhotoPickDialog;

/**
 * 选图框: 0 从相册选, 1 拍照; 选好裁好的图片存到 "bgOutImage", 回到本页时上传
 */
public class BgChoiceListener implements ActionSheetDialog.OnItemClickListener {

    private final PersionalCenterActivity activity;
    private final Intent intent;
    private final PhotoPickDialog dialog;

    public BgChoiceListener(PersionalCenterActivity activity, Intent intent, PhotoPickDialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int which) {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        TakeImageInfo info = new TakeImageInfo();
        // Unlike the avatar flow, the type here is bgOutImage rather than isPost.
        info.takeImageType = TakeImageType.bgOutImage;
        info.imageOutputPath = "bgOutImage";
        if (which == 0) {
            info.photoOrCamera = PhotoOrCamera.photo;
            // sourceType is static and shared across launches; the last value written before
            // startActivity is the one in place.
            TakeImageActivity.sourceType = 20;
        } else {
            info.photoOrCamera = PhotoOrCamera.camera;
            TakeImageActivity.sourceType = 10;
        }
        // The caller's intent is reused, keeping any extras it already had.
        intent.setClass(activity, TakeImageActivity.class);
        intent.putExtra("takeimageinfo", info);
        activity.startActivity(intent);
    }
}

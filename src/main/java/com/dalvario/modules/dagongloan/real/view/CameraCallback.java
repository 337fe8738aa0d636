/*
 * Handles the camera page's result for SelfPhotoActivity. It decodes the file at the returned
 * "path" and shrinks it with scaleBitmap. It then writes the bitmap and its Base64 text straight
 * into the activity's fields, which the upload later reads.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.R;
import com.dalvario.dgq.customCamera.util.BitmapHelper;
import com.dalvario.dgq.util.ImageUtil;

/** 拍照页的结果：照片缩放后显示，留作要上传的照片 */
class CameraCallback {

    private final SelfPhotoActivity activity;

    CameraCallback(SelfPhotoActivity activity) {
        this.activity = activity;
    }

    void onResult(int resultCode, Intent data) {
        // A cancelled shot or a missing intent leaves any earlier photo untouched and shows
        // nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = BitmapHelper.decodeBitmap(data.getStringExtra("path"));
        if (bitmap == null) {
            activity.showToast("照片读取失败，请重拍");
            return;
        }
        activity.photoBitmap = SelfPhotoActivity.scaleBitmap(activity, bitmap);
        activity.photoData = ImageUtil.bitmapToBase64(activity.photoBitmap);
        activity.photoImage.setImageBitmap(activity.photoBitmap);
        activity.photoImage.setVisibility(View.VISIBLE);
        // Switching the button background marks it ready now that a photo exists.
        activity.okButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
    }
}

/*
 * Stores the liveness result in RealNameActivity fields: the best face as Base64 and the scene as
 * Base64 or null. It also swaps the start image. The next button lights up only when the ID card
 * bitmap and the portrait Base64, which arrive by other paths, are also present, so the three can
 * come in any order.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

/** 活体检测的结果：记下最优人脸和环境照片，三样齐了下一步按钮变亮 */
class LivenessCallback implements CustomBaseActivity.ResultCallback {

    private final RealNameActivity activity;

    LivenessCallback(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        // Any failure, including a cancel, is reported through onError, and values from an earlier
        // attempt are kept.
        if (resultCode != Activity.RESULT_OK || data == null || data.getByteArrayExtra("image_best") == null) {
            activity.onError("活体检测未通过，请重试");
            return;
        }
        activity.bestImageBase64 = com.loopj.android.http.Base64.encodeToString(data.getByteArrayExtra("image_best"), com.loopj.android.http.Base64.DEFAULT);
        byte[] env = data.getByteArrayExtra("image_env");
        // A missing scene image is allowed and stored as null.
        activity.envBase64 = env == null ? null : com.loopj.android.http.Base64.encodeToString(env, com.loopj.android.http.Base64.DEFAULT);
        activity.livenessStartView.setImageResource(R.drawable.real_self_2);
        if (activity.idCardBitmap != null && activity.portraitBase64 != null) {
            activity.nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        }
    }
}

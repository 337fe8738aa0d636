/*
 * Runs when a background image upload ends, and always closes the loading dialog and clears the
 * saved "bgOutImage" entry first, whether the upload worked or not.
 */
package com.dalvario.dgq.personalcenter.view;

import android.text.TextUtils;

import com.dalvario.dgq.util.QiNiuManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新背景上传完: 显示它, 清掉待上传的 "bgOutImage"
 */
public class BgUploadCallback implements QiNiuManager.QiNiuCallBack {

    private final PersionalCenterActivity activity;

    public BgUploadCallback(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishUploadWithResults(String result, String domain) {
        activity.dismissLoading();
        activity.dataManager.save("bgOutImage", "");
        if (TextUtils.isEmpty(result)) {
            activity.showShortToast("上传失败");
            return;
        }
        // Domain and key are joined with one slash: domain "D" and key "k.jpg" give "D/k.jpg".
        // That address is kept in backgroundImage and shown in the background view.
        activity.backgroundImage = domain + "/" + result;
        ImageLoader.getInstance().displayImage(activity.backgroundImage, activity.backgroundView);
    }
}

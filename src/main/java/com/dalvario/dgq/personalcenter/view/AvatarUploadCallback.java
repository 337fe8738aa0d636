/*
 * Finishes an avatar upload for PersionalCenterActivity: hides the loading state, clears the
 * pending headImage and shows the new avatar when a key came back.
 */
package com.dalvario.dgq.personalcenter.view;

import android.text.TextUtils;

import com.dalvario.dgq.util.QiNiuManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新头像上传完: 显示它, 清掉待上传的 "headImage"
 */
public class AvatarUploadCallback implements QiNiuManager.QiNiuCallBack {

    private final PersionalCenterActivity activity;

    public AvatarUploadCallback(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishUploadWithResults(String result, String domain) {
        activity.dismissLoading();
        // Cleared before the empty-result check, so a failed upload also drops the pending image.
        activity.dataManager.save("headImage", "");
        if (TextUtils.isEmpty(result)) {
            activity.showShortToast("上传失败");
            return;
        }
        // For domain D and key k, the avatar becomes D/k.
        activity.fullAvatar = domain + "/" + result;
        ImageLoader.getInstance().displayImage(activity.fullAvatar, activity.avatarView);
    }
}

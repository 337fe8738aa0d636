/*
 * Runnable that loads an optional thumbnail, shares the link, title and description to a WeChat
 * chat through the activity's weChatHelper, and shows the result as a toast.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.graphics.Bitmap;

import com.dalvario.dgq.wxapi.WeChatShareResultListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** 取分享图（子线程），再分享到微信，结果回到主线程提示 */
class WeChatSessionShareTask implements Runnable {

    private final InvitationActivity activity;
    private final String imageUrl;
    private final String url;
    private final String title;
    private final String desc;

    WeChatSessionShareTask(InvitationActivity activity, String imageUrl, String url, String title, String desc) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.url = url;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void run() {
        // A null or empty imageUrl skips getHttpBitmap and shares with a null thumbnail.
        Bitmap thumb = imageUrl == null || imageUrl.length() == 0 ? null : activity.getHttpBitmap(imageUrl);
        activity.weChatHelper.shareToSession(thumb, url, title, desc, new WeChatShareResultListener() {
            @Override
            public void getResult(final BaseResp baseResp) {
                // The result callback can come from a non-UI thread, so the toast is posted to the
                // UI thread, where QQShareListener maps the error code to a message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new QQShareListener(activity, url).getResult(baseResp);
                    }
                });
            }
        });
    }
}

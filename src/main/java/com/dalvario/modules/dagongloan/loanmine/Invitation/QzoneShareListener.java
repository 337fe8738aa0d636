/*
 * Turns a share response into a toast. It covers success and user cancel, and otherwise shows the
 * SDK's error text, falling back to a generic failure message when errStr is null.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import com.dalvario.dgq.wxapi.WeChatShareResultListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** 分享邀请链接的结果 */
class QzoneShareListener implements WeChatShareResultListener {

    private final InvitationActivity activity;

    QzoneShareListener(InvitationActivity activity, String url) {
        this.activity = activity;
    }

    @Override
    public void getResult(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            activity.showShortToast("分享成功");
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            activity.showShortToast("已取消分享");
        } else {
            activity.showShortToast(baseResp.errStr != null ? baseResp.errStr : "分享失败");
        }
    }
}

/*
 * Subclass with no changes; the WeChat share tasks use it to report share results.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

/** 分享邀请链接的结果 (同 QzoneShareListener) */
class QQShareListener extends QzoneShareListener {

    QQShareListener(InvitationActivity activity, String url) {
        super(activity, url);
    }
}

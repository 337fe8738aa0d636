/*
 * Retry handler for the error state view; it asks the activity's invitePresenter to load the share
 * page again, passing 2.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import com.dalvario.widget.common.MultipleStatusView;

/** 出错页点重试：重新取邀请页 */
class RetryClickListener implements MultipleStatusView.OnRetryClickListener {

    private final InvitationActivity activity;

    RetryClickListener(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick() {
        activity.invitePresenter.loadSharePage(2);
    }
}

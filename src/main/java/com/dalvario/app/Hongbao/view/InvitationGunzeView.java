/*
 * Receives either the parsed rules page or a message when loading fails.
 */
package com.dalvario.app.Hongbao.view;

import com.dalvario.app.Hongbao.model.ShareSinglePage;

/**
 * 邀请规则
 */
public interface InvitationGunzeView {

    void showPage(ShareSinglePage page);

    void showMessage(String message);
}

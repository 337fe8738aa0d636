/*
 * Implemented by the invite screen. showError covers failures of both the page load and the share
 * item load.
 */
package com.dalvario.app.Hongbao.view;

import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

/**
 * 邀请好友界面：说明页和分享方式
 */
public interface ShareView {

    void showError(String message);

    void showSharePage(ShareSinglePage page);

    void showShareItems(List<ShareItem> shareItems);
}

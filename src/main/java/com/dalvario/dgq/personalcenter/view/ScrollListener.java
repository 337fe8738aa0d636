/*
 * Fades in the title bar background and the title as the header collapses, using currentY divided
 * by maxY as alpha. A maxY of 0 gives 0, and 150 of 300 gives 0.5.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;

/**
 * 头部收起时标题栏背景和标题渐渐显出
 */
public class ScrollListener implements ScrollableLayout.OnScrollListener {

    private final PersionalCenterActivity activity;

    public ScrollListener(PersionalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        float alpha = maxY == 0 ? 0 : (float) currentY / maxY;
        activity.headBgView.setAlpha(alpha);
        activity.titleText.setAlpha(alpha);
    }
}

/*
 * Turns header scroll progress into one alpha value and applies it to both the head background and
 * the top blur.
 */
package com.dalvario.dgq.postList.view;

import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;

/**
 * 头部收起时标题栏的模糊背景渐渐显出
 */
public class ScrollListener implements ScrollableLayout.OnScrollListener {

    private final PostListActivity activity;

    public ScrollListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        // Example: currentY 150 of maxY 300 gives 0.5. When maxY is 0 the alpha is 0 instead of
        // dividing by zero.
        float alpha = maxY == 0 ? 0 : (float) currentY / maxY;
        activity.headBackgroundView.setAlpha(alpha);
        activity.topBlurBackground.setAlpha(alpha);
    }
}

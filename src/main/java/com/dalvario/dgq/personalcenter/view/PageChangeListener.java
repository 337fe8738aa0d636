/*
 * Keeps ScrollableLayout pointed at the list of the selected page, so the header collapses with
 * whichever tab is visible.
 */
package com.dalvario.dgq.personalcenter.view;

import android.support.v4.view.ViewPager;

import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;

/**
 * 换页时把可滚动的页交给 ScrollableLayout
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final PersionalCenterActivity activity;
    private final ScrollableLayout scrollableLayout;

    public PageChangeListener(PersionalCenterActivity activity, ScrollableLayout scrollableLayout) {
        this.activity = activity;
        this.scrollableLayout = scrollableLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position indexes activity.fragments directly, so that list must be in the same
        // order as the pager's pages.
        scrollableLayout.getHelper().setCurrentScrollableContainer(activity.fragments.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Whenever the ViewPager settles on a new page, passes the selected fragment to the
 * ScrollableLayout helper, so the header scrolls together with the page being shown. The scroll
 * and state callbacks are left empty.
 */
package com.dalvario.dgq.postList.view;

import android.support.v4.view.ViewPager;

import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;

/**
 * 换页 (全部 / 精选) 时把可滚动的页交给 ScrollableLayout
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final PostListActivity activity;
    private final ScrollableLayout scrollableLayout;

    public PageChangeListener(PostListActivity activity, ScrollableLayout scrollableLayout) {
        this.activity = activity;
        this.scrollableLayout = scrollableLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes pageFragments directly, so that list must hold the fragments in the
        // pager's page order.
        scrollableLayout.getHelper().setCurrentScrollableContainer(activity.pageFragments.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Asks the page set through setCurrentScrollableContainer for its scrolling view. A fragment that
 * does not implement ScrollableContainer falls back to its root view.
 */
package com.dalvario.dgq.personalcenter.scrollablelayoutlib;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

/**
 * 当前页里可滚动的控件: 它滚到顶时, 外层的 ScrollableLayout 才往下展开头部
 */
public class ScrollableHelper {

	/** 页面给出自己可滚动的控件 */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private Fragment currentContainer;

	public void setCurrentScrollableContainer(Fragment container) {
		currentContainer = container;
	}

	private View getScrollableView() {
		if (currentContainer == null) {
			return null;
		}
		if (currentContainer instanceof ScrollableContainer) {
			return ((ScrollableContainer) currentContainer).getScrollableView();
		}
		return currentContainer.getView();
	}

	/** 当前页是否已滚到顶 */
	public boolean isTop() {
		View view = getScrollableView();
		if (view == null) {
			// With no page or view there is nothing to scroll, so the header may expand.
			return true;
		}
		if (view instanceof AbsListView) {
			AbsListView listView = (AbsListView) view;
			if (listView.getChildCount() == 0) {
				return true;
			}
			// A list is at its top when its first item is showing and is not pushed above the top
			// padding.
			return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
		}
		return !view.canScrollVertically(-1);
	}
}

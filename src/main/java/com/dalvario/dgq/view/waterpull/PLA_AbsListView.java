/*
 * Forwards this ListView's scroll callbacks to a listener of the nested OnScrollListener type. The
 * constructor installs the view itself as the platform scroll listener. Each platform callback is
 * then passed on with this view in place of the AbsListView argument, or dropped while no listener
 * is set.
 */
package com.dalvario.dgq.view.waterpull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 瀑布流列表的基类: 滚动事件交给 PLA_AbsListView.OnScrollListener
 */
public class PLA_AbsListView extends ListView implements AbsListView.OnScrollListener {

	/** 列表滚动监听 */
	public interface OnScrollListener {
		/**
		 * scrollState is passed through unchanged, so these constants match the platform's 0, 1
		 * and 2 for idle, touch scroll and fling.
		 */
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private OnScrollListener plaScrollListener;

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls super because this class's own setOnScrollListener takes only the nested
		// interface; handing an AbsListView.OnScrollListener to the inherited method would replace
		// this view and stop the forwarding.
		super.setOnScrollListener(this);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		plaScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (plaScrollListener != null) {
			plaScrollListener.onScrollStateChanged(this, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (plaScrollListener != null) {
			plaScrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

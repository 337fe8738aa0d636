package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：内容已到顶时下拉通知 OnHeaderRefreshListener，已到底时上拉通知
 * OnFooterRefreshListener
 */
public class PullToRefreshView extends LinearLayout {

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private float mLastY;
	private boolean mRefreshing;
	private final int mTouchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	/** 在分发时看手势: 子视图开始滚动后会禁止父视图拦截, onInterceptTouchEvent 就收不到后面的移动 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mLastY;
			View child = getChildCount() > 0 ? getChildAt(0) : null;
			if (!mRefreshing && child != null) {
				if (dy > mTouchSlop && !child.canScrollVertically(-1) && mOnHeaderRefreshListener != null) {
					mRefreshing = true;
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else if (dy < -mTouchSlop && !child.canScrollVertically(1) && mOnFooterRefreshListener != null) {
					mRefreshing = true;
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	/** 下拉刷新完成 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}

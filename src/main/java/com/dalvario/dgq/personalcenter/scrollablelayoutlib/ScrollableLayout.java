/*
 * Scrolls its own content by up to maxY, which is the header height minus differenceHeight, before
 * the inner page scrolls. dispatchTouchEvent decides on each move whether the layout takes the
 * drag. scrollTo clamps every scroll into 0..maxY, records currentY and reports it to the
 * listener.
 */
package com.dalvario.dgq.personalcenter.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 头部可收起的竖直布局: 第一个子控件是头部, 上滑时先收起头部 (最多留下 differenceHeight),
 * 收起后再滚动当前页; 下拉时当前页滚到顶才展开头部
 */
public class ScrollableLayout extends LinearLayout {

	/** 滚动位置的变化 */
	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);
	}

	private final ScrollableHelper helper = new ScrollableHelper();
	private OnScrollListener onScrollListener;
	private View headView;
	private int differenceHeight;
	private int maxY;
	private int currentY;
	private float lastY;

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	/** 头部收起后仍留在上面的高度 (标题栏) */
	public void setDifferenceHeight(int height) {
		differenceHeight = height;
	}

	public int getMaxY() {
		return maxY;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headView = getChildAt(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headView != null) {
			// For a 300 px header and differenceHeight 100, maxY is 200; a header shorter than the
			// difference gives 0.
			maxY = Math.max(0, headView.getMeasuredHeight() - differenceHeight);
		}
		// Measuring again with maxY added turns a 1000 px parent into a 1200 px layout, so after
		// scrolling 200 the content still fills the screen below the remaining strip.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive dy, which collapses the header; moving down
			// expands it only once the page is at its top. A move the layout takes returns true,
			// so the children never see it.
			int dy = (int) (lastY - ev.getY());
			lastY = ev.getY();
			if ((dy > 0 && currentY < maxY) || (dy < 0 && currentY > 0 && helper.isTop())) {
				scrollBy(0, dy);
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// scrollBy lands here too: from currentY 190, a dy of 30 asks for 220 and is clamped to
		// 200.
		int toY = Math.max(0, Math.min(y, maxY));
		currentY = toY;
		if (onScrollListener != null) {
			onScrollListener.onScroll(toY, maxY);
		}
		super.scrollTo(x, toY);
	}
}

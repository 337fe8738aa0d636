/*
 * Lays a row's content view across the full width and places its menu just past the right edge.
 * The whole layout then scrolls horizontally to reveal the menu. SwipeMenuListView feeds touch
 * events to onSwipe: a down records the start x, a move scrolls by how far the finger has
 * travelled, and an up or cancel snaps the menu open or closed. The open flag records the snapped
 * state, so a drag can start from an open menu.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row: the content on top, the menu on its right; a swipe to the left pulls the menu out
 */
public class SwipeMenuLayout extends FrameLayout {
	private View contentView;
	private SwipeMenuView menuView;
	/**
	 * The x of the last ACTION_DOWN. Move distances are measured from it.
	 */
	private float downX;
	private boolean open;
	private int position;

	public SwipeMenuLayout(Context context, View contentView, SwipeMenuView menuView) {
		super(context);
		this.contentView = contentView;
		this.menuView = menuView;
		addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContentView() {
		return contentView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		menuView.setPosition(position);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		contentView.layout(0, 0, w, h);
		// The menu starts off-screen at x = w, so scrolling by the menu's width brings it fully
		// into view.
		menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The menu is measured with unbounded width, so it takes the sum of its items' widths. Its
		// height is set exactly to the content's height, so it matches the row.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	/** Handles a swipe; answers whether it is a horizontal swipe */
	public boolean onSwipe(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return false;
		case MotionEvent.ACTION_MOVE:
			int dis = (int) (downX - event.getX());
			// From an open menu the drag starts at the full menu width. With a 200 px menu,
			// dragging 50 px to the right gives dis = -50 + 200 = 150.
			if (open) {
				dis += menuView.getWidth();
			}
			// The scroll is clamped between 0 and the menu width, so the content never moves right
			// and the menu never scrolls past its end.
			scrollTo(Math.max(0, Math.min(dis, menuView.getWidth())), 0);
			// A move counts as a swipe only after more than 10 px of horizontal travel from the
			// down point.
			return Math.abs(downX - event.getX()) > 10;
		default:
			// Any other action, such as up or cancel, snaps the menu. Past half the menu width it
			// opens, otherwise it closes. For example, a 200 px menu scrolled 120 px opens.
			if (getScrollX() > menuView.getWidth() / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return false;
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void openMenu() {
		open = true;
		scrollTo(menuView.getWidth(), 0);
	}

	public void closeMenu() {
		open = false;
		scrollTo(0, 0);
	}
}

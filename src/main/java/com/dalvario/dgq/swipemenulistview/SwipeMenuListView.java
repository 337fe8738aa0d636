/*
 * A ListView that wraps any adapter it is given in a SwipeMenuAdapter and sends touches to the row
 * under the finger, so that row's menu can be dragged. On each down, onInterceptTouchEvent picks
 * the touched row and closes any other row's open menu. onTouchEvent then passes later events to
 * that row. Once the row reports a swipe, the list consumes the events so it neither scrolls nor
 * clicks. Menu taps arrive through onMenuItemClick, which closes the touched row before notifying
 * the listener.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows each slide a menu out to the left
 */
public class SwipeMenuListView extends ListView {

	/** The item at index in a row's menu was tapped */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * The row handling the current gesture. It is reset on every down and is null when the down
	 * missed all rows.
	 */
	private SwipeMenuLayout touchView;
	/**
	 * Set once the row reports a horizontal swipe. Cleared on the next down or when the gesture
	 * ends.
	 */
	private boolean swiping;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list itself only ever holds the SwipeMenuAdapter wrapper around the adapter passed
		// in.
		super.setAdapter(new SwipeMenuAdapter(getContext(), adapter, this));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Closes the last touched row, which is normally the row whose menu item was just tapped,
		// before the listener sees the tap.
		if (touchView != null) {
			touchView.closeMenu();
		}
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Off any row, pointToPosition gives -1. getChildAt returns null for an out-of-range
			// index, so newView becomes null.
			View view = getChildAt(position - getFirstVisiblePosition());
			SwipeMenuLayout newView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
			if (touchView != null && touchView != newView && touchView.isOpen()) {
				touchView.closeMenu();
			}
			touchView = newView;
			swiping = false;
			// The down is passed on so the row records its start x. The super call below still
			// runs, so the list can begin its own scroll or click handling.
			if (touchView != null) {
				touchView.onSwipe(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Down is skipped here because onInterceptTouchEvent has already passed it to the row.
		if (touchView != null && ev.getAction() != MotionEvent.ACTION_DOWN) {
			if (touchView.onSwipe(ev)) {
				swiping = true;
			}
			if (swiping) {
				// When a swipe ends, the list gets a copy of the event turned into ACTION_CANCEL.
				// This makes it drop any pressed state or pending click instead of treating the up
				// as a tap. The copy is recycled after use.
				if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
					swiping = false;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// While swiping, every event is consumed so the list does not scroll vertically.
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * Lets a caller decide whether the refresh layout's child can scroll up. When a callback has been
 * set, the callback answers; when none is set (null), the stock check applies.
 */
package com.dalvario.app.find;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
	private ChildScrollUpCallback callback;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanChildScrollUpCallback(ChildScrollUpCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean canChildScrollUp() {
		if (callback != null) {
			return callback.canScrollUp();
		}

		return super.canChildScrollUp();
	}

	public interface ChildScrollUpCallback {
		boolean canScrollUp();
	}

}

/*
 * Hosts a list of DayRecord rows inside this frame by inflating a layout, wiring a
 * CalenderAdapter, a scroll listener and a data listener to it. The listener, the data listener
 * and the delayed scroll task are each handed this view, so they share its package fields: the
 * list, adapter, expandedView and scrollState. setup must run before collapseExpanded or
 * scrollToTop, which dereference the adapter and list; refresh checks for a null adapter and does
 * nothing before setup.
 */
package com.dalvario.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.keboard.widget.ExpandCollapseAnimation;
import com.dalvario.dgq.R;

import java.util.List;
import java.util.Timer;

public class CCalender extends FrameLayout {

	public CCalender(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CCalender(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The list given to setup; the same reference is passed to the adapter.
	 */
	List<DayRecord> items;
	CalenderAdapter adapter;
	ListView listView;
	int mode = 0;
	/**
	 * Set to 0 by setup in mode 0 and to -1 otherwise, and reset to -1 after a collapse or a
	 * refresh.
	 */
	int scrollState = 0;
	int selectedIndex = -1;
	Context context;
	private TextView emptyView;

	public final void setup(final Context activity, List<DayRecord> list,
			int mode) {
		this.items = list;
		this.mode = mode;
		selectedIndex = -1;
		context = activity;
		FrameLayout fl = (FrameLayout) LayoutInflater.from(activity).inflate(
				R.layout.jjb_detail_list, null);
		// Clearing first means a repeated setup replaces the inflated layout instead of stacking a
		// second one.
		removeAllViews();
		addView(fl);
		listView = (ListView) fl.findViewById(R.id.salary_listview);
		this.emptyView = (TextView) fl.findViewById(R.id.tv_empty);
		this.listView.setEmptyView(emptyView);
		adapter = new CalenderAdapter(activity, items, this.mode, selectedIndex);
		listView.setAdapter(adapter);
		if (selectedIndex != -1)
			listView.setSelection(selectedIndex);
		listView.setOnScrollListener(new CalenderScrollListener(this));
		adapter.dataListener = new CalenderDataListener(this);

		// Only mode 0 schedules CalenderScrollTask, 500 ms later on a Timer background thread; any
		// other mode marks scrollState -1 at once.
		if (this.mode == 0) {
			this.scrollState = 0;
			new Timer().schedule(new CalenderScrollTask(this), 500);
		} else
			this.scrollState = -1;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * The row currently shown expanded, or null when none is.
	 */
	View expandedView;

	/**
	 * Does nothing when no row is expanded; otherwise resets the adapter's arrow and expanded
	 * flag, starts the collapse animation with type 1, and clears the reference so a second call
	 * is a no-op.
	 */
	public final void collapseExpanded() {
		if (this.expandedView != null) {
			if (this.adapter.arrowView != null) {
				this.adapter.arrowView.setImageResource(R.drawable.jjb_detail_arrow_dn);
			}
			this.adapter.expanded = false;
			this.expandedView.startAnimation(new ExpandCollapseAnimation(this.expandedView, 1));
			expandedView = null;
			this.scrollState = -1;
		}
	}

	public final void scrollToTop() {
		collapseExpanded();
		// The list takes touch-mode focus before it jumps to its bottom position and then back to
		// position 0.
		listView.requestFocusFromTouch();
		listView.setSelection(listView.getBottom());
		listView.setSelection(0);
		this.adapter.notifyDataSetChanged();
	}

	public final void refresh() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
			this.scrollState = -1;
		}
	}

}

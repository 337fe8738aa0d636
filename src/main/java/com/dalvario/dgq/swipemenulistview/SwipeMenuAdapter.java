/*
 * Wraps a plain ListAdapter so that every row becomes a SwipeMenuLayout: the original row view
 * plus a swipe menu. A menu is built only when a new row view is created. A SwipeMenu is tagged
 * with the row's view type and filled by the list's SwipeMenuCreator. It then becomes a
 * SwipeMenuView whose taps come back here and go on to SwipeMenuListView with the row position.
 * All other adapter calls pass straight through to the wrapped adapter.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps each row of the list in a SwipeMenuLayout; SwipeMenuCreator builds the menu by the row's view type
 */
public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {
	private ListAdapter adapter;
	private Context context;
	private SwipeMenuListView listView;

	public SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
		this.adapter = adapter;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// For a new row, the wrapped adapter gets a null convertView, so it creates its own view,
		// which becomes the layout's content.
		if (convertView == null) {
			View contentView = adapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(context);
			menu.setViewType(adapter.getItemViewType(position));
			// Without a creator the menu has no items.
			if (listView.getMenuCreator() != null) {
				listView.getMenuCreator().create(menu);
			}
			SwipeMenuView menuView = new SwipeMenuView(menu);
			menuView.setOnSwipeItemClickListener(this);
			layout = new SwipeMenuLayout(context, contentView, menuView);
		} else {
			// ListView hands back only views of the same view type, and this adapter passes the
			// wrapped types through, so the existing menu still fits. The row is closed so that a
			// menu left open does not appear on the new row, and its content view is refilled in
			// place.
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			adapter.getView(position, layout.getContentView(), parent);
		}
		// Position is set on every call because recycled layouts move between rows. Menu taps
		// report this position.
		layout.setPosition(position);
		return layout;
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
		listView.onMenuItemClick(view.getPosition(), menu, index);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}
}

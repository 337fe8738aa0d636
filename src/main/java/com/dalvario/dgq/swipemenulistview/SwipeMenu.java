/*
 * Holds the items for one list row's menu together with that row's adapter view type. A
 * SwipeMenuCreator can therefore add different items for each type before SwipeMenuView lays them
 * out.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A row's swipe menu: its items and the row's view type
 */
public class SwipeMenu {
	private Context context;
	/**
	 * Items keep the order in which they are added. SwipeMenuView reports each item's index here
	 * as the index of a tap.
	 */
	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
	private int viewType;

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}

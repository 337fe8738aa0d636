package com.dalvario.dgq.swipemenulistview;

/**
 * Use this class to setup menu items.
 */
public interface SwipeMenuCreator {

	/**
	 * Called with the menu to fill; items added here make up that row's swipe menu.
	 */
	public void create(SwipeMenu menu);

}

/*
 * Adds items only to menus whose view type is 0, through DgqMessageActivity.createSwipeMenu. Rows
 * of any other view type get a menu with no items.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuCreator;

/**
 * 最近联系人一行的侧滑菜单: 普通联系人 (类型 0) 有黑名单和删除, 系统项 (类型 1) 没有
 */
public class MessageMenuCreator implements SwipeMenuCreator {

	private final DgqMessageActivity fragment;

	public MessageMenuCreator(DgqMessageActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		if (menu.getViewType() == 0) {
			DgqMessageActivity.createSwipeMenu(fragment, menu);
		}
	}
}

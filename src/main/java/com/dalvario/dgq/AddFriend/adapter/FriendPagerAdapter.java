/*
 * A pager adapter over the given page views that adds a title per page for the tab strip, matching
 * titles to pages by position.
 */
package com.dalvario.dgq.AddFriend.adapter;

import android.view.View;

import com.dalvario.dgq.adapter.BasePagerAdapter;

import java.util.List;

/**
 * 查找好友的三页, 每页带标题 (TabLayout 显示)
 */
public class FriendPagerAdapter extends BasePagerAdapter {
	private List<String> titles;

	public FriendPagerAdapter(List<View> views, List<String> titles) {
		super(views);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The titles list needs at least as many entries as there are pages, or this throws
		// IndexOutOfBoundsException.
		return titles.get(position);
	}
}

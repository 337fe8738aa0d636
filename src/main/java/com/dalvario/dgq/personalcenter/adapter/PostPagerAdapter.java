/*
 * Serves pages from a caller-owned fragment list with matching tab titles; both lists are held by
 * reference, and titles needs an entry for every fragment.
 */
package com.dalvario.dgq.personalcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvario.dgq.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心、帖子列表的分页: 每页一个 Fragment, 页签文字随数据更新
 */
public class PostPagerAdapter extends FragmentPagerAdapter {

	private final ArrayList<BaseFragment> fragments;
	private final List<String> titles;

	public PostPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for an item only when its manager holds none for that
		// position, so replacing a list entry later does not swap a page already created.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}

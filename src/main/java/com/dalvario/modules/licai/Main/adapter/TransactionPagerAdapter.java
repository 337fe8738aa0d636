/*
 * Pages a fixed list of fragments for the transaction record screen; the page count and order come
 * from the list passed in.
 */
package com.dalvario.modules.licai.Main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 交易记录的两页: 买入和取出
 */
public class TransactionPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public TransactionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so later changes to it change what the pager returns.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

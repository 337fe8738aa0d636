package com.dalvario.dgq.jjbHome.view.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalvario.app.calender.CalendarDayAdapter;
import com.dalvario.app.calender.CalendarDayListener;
import com.dalvario.app.calender.CalendarPageFragment;

/**
 * 记录改了以后让日历上已建好的每一页重新读取记录
 */
public class CalendarHelper {
	private final FragmentActivity activity;
	private final CalendarDayListener dayListener;

	public CalendarHelper(FragmentActivity activity, CalendarDayListener dayListener) {
		this.activity = activity;
		this.dayListener = dayListener;
	}

	public void refresh() {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof CalendarPageFragment) {
				CalendarDayAdapter adapter = ((CalendarPageFragment) fragment).getAdapter();
				if (adapter != null) {
					adapter.needReload = true;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}

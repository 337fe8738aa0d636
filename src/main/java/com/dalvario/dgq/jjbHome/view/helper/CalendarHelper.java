/*
 * Marks every CalendarPageFragment currently held by the activity's support FragmentManager for
 * reload and redraws it, so pages already built show changed records.
 */
package com.dalvario.dgq.jjbHome.view.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dalvario.app.calender.CalendarDayAdapter;
import com.dalvario.app.calender.CalendarPageFragment;

/**
 * 记录改了以后让日历上已建好的每一页重新读取记录
 */
public class CalendarHelper {
	private final Context context;

	/**
	 * @param context 日历所在的界面
	 * @param owner 使用它的界面或日历的监听
	 */
	public CalendarHelper(Context context, Object owner) {
		this.context = context;
	}

	public void refresh() {
		// For any other kind of context, refresh does nothing.
		if (!(context instanceof FragmentActivity)) {
			return;
		}
		for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof CalendarPageFragment) {
				CalendarDayAdapter adapter = ((CalendarPageFragment) fragment).getAdapter();
				if (adapter != null) {
					// Set before notifying, so the flag is already in place when the redraw
					// happens.
					adapter.needReload = true;
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}

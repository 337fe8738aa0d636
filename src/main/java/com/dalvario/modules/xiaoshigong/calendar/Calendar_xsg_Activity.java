/*
 * Shows the hourly-work calendar as a pager of month pages, with the month's income and hours
 * above it. Page 500 is the current month, and each page away from it shifts by one month.
 * Selecting a page resets calendar to that month and reloads the totals. LoadMonthTask computes
 * the totals off the UI thread through AsyncLoader, and LoadMonthCallback writes them to the text
 * views; the detail link opens MingxiActivity with the month bounds and selectedDate.
 */
package com.dalvario.modules.xiaoshigong.calendar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.modules.xiaoshigong.calendar.fragment.CalendarFragmentFactory;
import com.dalvario.util.AsyncLoader;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.ViewPagerScroller;

import java.util.Calendar;
import java.util.Date;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;
import com.dalvario.modules.xiaoshigong.data.XsgDataRepository;

/**
 * 小时工日历页面
 */
public class Calendar_xsg_Activity extends CustomBaseActivity implements
		View.OnClickListener, CalendarRefreshListener {

	private CustomViewPager viewPager;

	private TextView detailText;

	private LinearLayout leftLayout, rightLayout;

	TextView dateText;

	RiseNumberTextView incomeText;

	RiseNumberTextView hourText;

	private View backView;

	private String firstDay, lastDay;

	/**
	 * Month whose totals are shown; onPageSelected replaces it with a new instance.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Passed to MingxiActivity as "date"; it stays null if today's label is empty, and
	 * MingxiActivity then loads nothing.
	 */
	String selectedDate;


	@Override
	protected final int getLayoutId() {
		return R.layout.activity_calendar_xsg_;
	}

	@Override
	protected final void initViews() {
		dateText = (TextView) findViewById(R.id.tv_current_date);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		detailText = (TextView) findViewById(R.id.tv_mingxi);
		incomeText = (RiseNumberTextView) findViewById(R.id.tv_shouru);
		hourText = (RiseNumberTextView) findViewById(R.id.tv_hour);
		leftLayout = (LinearLayout) findViewById(R.id.ll_toleft);
		rightLayout = (LinearLayout) findViewById(R.id.ll_toright);
		backView = findViewById(R.id.v_back);
	}


	@Override
	protected final void initEvents() {

		String todayLabel = DateUtils.formatDate(new Date());

		if (!TextUtils.isEmpty(todayLabel)) {
			dateText.setText(todayLabel);
			selectedDate=todayLabel;
		}

		loadMonth(calendar);

		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager(), this));
		// Starts in the middle of the 1000 pages, leaving 500 months back and 499 forward.
		viewPager.setCurrentItem(500);
		viewPager.setScanScroll(true);

		new ViewPagerScroller(this).attach(viewPager);
		viewPager.setPageTransformer(true, new com.dalvario.dgq.widget.pager.transformer.ViewPagerTransformer());
		// Added after setCurrentItem(500), so the initial page does not fire onPageSelected; the
		// loadMonth call above covers it.
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		detailText.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		backView.setOnClickListener(this);

	}

	private void loadMonth(Calendar calendar){
		AsyncLoader.execute(new LoadMonthTask(this, calendar), new LoadMonthCallback(this));
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_mingxi:
				Intent intent = new Intent(this, MingxiActivity.class);
				// Bounds come from calendar at click time, and the extra keys must match those
				// MingxiActivity reads.
				firstDay=DateUtils.getMonthEdgeDate(calendar,false);
				lastDay=DateUtils.getMonthEdgeDate(calendar,true);
				intent.putExtra("FirstDayToMonth", firstDay);
				intent.putExtra("LastDayToMonth", lastDay);
				intent.putExtra("date", selectedDate);
				startActivity(intent);
				break;
			case R.id.v_back:
				finish();
				break;
			case R.id.ll_toleft:
				// The arrows only move the pager; the month change and reload happen in
				// onPageSelected.
				viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
				break;
			case R.id.ll_toright:
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				break;
		}
	}

	@Override
	public final void refresh() {
		//刷新兼职日历数据
		loadMonth(calendar);
	}


	public final class CalendarPagerAdapter extends FragmentPagerAdapter {

		private CalendarRefreshListener listener;

		public CalendarPagerAdapter(FragmentManager fm, CalendarRefreshListener listener) {
			super(fm);
			this.listener = listener;
		}

		@Override
		public final Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a position that has no fragment yet,
			// handing the listener on to each page.
			return CalendarFragmentFactory.create(position, listener);
		}

		@Override
		public final int getCount() {
			return 1000;
		}

	}



	/** 后台统计本月的收入和小时 */
	final class LoadMonthTask implements AsyncLoader.Task<XsgTotalData> {
		private final Calendar month;

		LoadMonthTask(Calendar_xsg_Activity activity, Calendar month) {
			// Copied so later changes to the activity's calendar cannot alter the month while the
			// background query runs.
			this.month = (Calendar) month.clone();
		}

		@Override
		public XsgTotalData doInBackground() {
			return XsgDataRepository.getTotalData(
					DateUtils.getMonthEdgeDate(month, false), DateUtils.getMonthEdgeDate(month, true));
		}
	}

	final class LoadMonthCallback implements AsyncLoader.Callback<XsgTotalData> {
		LoadMonthCallback(Calendar_xsg_Activity activity) {
		}

		@Override
		public void onResult(XsgTotalData data) {
			// On a null result the previous figures stay on screen.
			if (data == null) {
				return;
			}
			incomeText.setText(String.valueOf(data.Salary));
			hourText.setText(String.valueOf(data.Hour));
		}
	}

	/** 翻页：page 500 为本月 */
	final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
		PageChangeListener(Calendar_xsg_Activity activity) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			calendar = Calendar.getInstance();
			// Day 1 is set before adding months, so selectedDate and the month bounds refer to the
			// first of the target month; e.g. position 498 gives the first of the month two months
			// back.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, position - 500);
			selectedDate = DateUtils.formatDate(calendar.getTime());
			// Month is zero-based, hence +1; unlike the other screens, it is not zero-padded here.
			dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
			loadMonth(calendar);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

/*
 * Shows the overtime and leave records of one attendance cycle on two swipeable calendar pages,
 * with a date-range label, a tab cursor and a count line. pageIndex selects the cycle; it starts
 * at 0 and the arrows move it. DetailLoadThread loads both record lists off the main thread and
 * posts message 100. On 100, DetailHandler hands the lists to the two CCalender views and
 * refreshes them, which posts 101 to update the range and counts. currentItems and currentCalendar
 * follow the selected tab.
 */
package com.dalvario.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SalaryInDetailActivity extends BaseActivity {

	ProgressDialog progressDialog = null;
	TextView currentDateView;
	LinearLayout arrowLeft;
	LinearLayout arrowRight;
	TextView countView;

	View backView;
	ImageView backButton;

	private TextView tabOvertime, tabHoliday;

	private ImageView cursor;
	/**
	 * Left gap that centres the cursor in half the screen; each tab change moves the cursor by 2 *
	 * cursorOffset + cursorWidth.
	 */
	private int cursorOffset = 0;
	private int cursorWidth;
	private int currentTab = 0;

	Context context5;
	/**
	 * Cycle offset passed to CalendarDataManager; it starts at 0 and each arrow adds or subtracts
	 * 1.
	 */
	int pageIndex = 0;
	final int sourceId = 0;
	CCalender currentCalendar;

	CCalender overtimeCalendar, holidayCalendar;

	ViewPager viewPager;
	private List<View> pages;

	View page1, page2, page3;

	/**
	 * Assigned on the loader thread and read on the main thread once message 100 arrives.
	 */
	List<DayRecord> overtimeItems, holidayItems;

	List<DayRecord> currentItems;

	String dateRange;
	boolean visible = true;

	int pendingCount = 0;

	Calendar calendar = Calendar.getInstance();

	Handler handler = new DetailHandler(this);

	/**
	 * Refreshes whichever calendars exist, then posts 101 so the header and counts update after
	 * the refresh.
	 */
	static void refreshCalendars(SalaryInDetailActivity activity) {
		if (activity.overtimeCalendar != null) {
			activity.overtimeCalendar.refresh();
		}
		if (activity.holidayCalendar != null) {
			activity.holidayCalendar.refresh();
		}
		activity.handler.sendEmptyMessage(101);
	}

	static int resetPendingCount(SalaryInDetailActivity activity) {
		activity.pendingCount = 0;
		return 0;
	}

	/**
	 * Runs on the loader thread for cycle 0 and always points currentItems at the overtime list;
	 * the handler later switches it to match the selected tab.
	 */
	static void loadRecords(SalaryInDetailActivity activity) {
		activity.overtimeItems = CalendarDataManager.getOvertimeRecords(0);
		activity.holidayItems = CalendarDataManager.getHolidayRecords(0);
		activity.currentItems = activity.overtimeItems;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context5 = this;
		setContentView(R.layout.jjb_salary_in_detail_activity);
		currentDateView = (TextView) this
				.findViewById(R.id.tv_current_date);
		arrowLeft = (LinearLayout) this
				.findViewById(R.id.salary_in_detail_btn_arrow_l);
		arrowRight = (LinearLayout) this
				.findViewById(R.id.salary_in_detail_btn_arrow_r);
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.salary_in_detail_btn_back);

		tabOvertime = (TextView) this.findViewById(R.id.text2);
		tabHoliday = (TextView) this.findViewById(R.id.text3);
		tabOvertime.setOnClickListener(new TabClickListener(0));
		tabHoliday.setOnClickListener(new TabClickListener(1));
		// Mode 0 labels the first tab as overtime and mode 1 as work hours; other modes keep the
		// layout's text.
		if (BaseApp.workMode == 0) {
			tabOvertime.setText("加班");
		} else if (BaseApp.workMode == 1) {
			tabOvertime.setText("工时");
		}

		countView = (TextView) this
				.findViewById(R.id.salary_in_detail_txt_count);
		// Today's date is shown until message 101 replaces it with the cycle range.
		String todayString = DateUtils.formatDate(new Date());
		if (!TextUtils.isEmpty(todayString)) {
			currentDateView.setText(todayString);
		}

		countView.setOnClickListener(new DetailCountClickListener(this));

		arrowRight.setOnClickListener(new DetailNextClickListener(this));

		arrowLeft.setOnClickListener(new DetailPreviousClickListener(this));

		backView.setOnClickListener(new DetailBackViewClickListener(this));

		backButton.setOnClickListener(new DetailBackButtonClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		page1 = inflater.inflate(R.layout.jjb_detail_lay1, null);
		page2 = inflater.inflate(R.layout.jjb_detail_lay2, null);
		page3 = inflater.inflate(R.layout.jjb_detail_lay3, null);
		overtimeCalendar = (CCalender) page2
				.findViewById(R.id.CCalender_overtime);
		holidayCalendar = (CCalender) page3.findViewById(R.id.CCalender_holiday);

		currentCalendar = overtimeCalendar;
		// Pager position 0 is the overtime calendar (page2) and position 1 is the leave calendar
		// (page3); the tab listeners and onPageSelected rely on this order.
		pages.add(page2);
		pages.add(page3);

		@SuppressWarnings("deprecation")
		PagerAdapterImpl pageAdapter = new PagerAdapterImpl(pages);
		viewPager.setAdapter(pageAdapter);

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());

		cursor = (ImageView) findViewById(R.id.cursor);

		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.jjb_detail_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		cursorWidth = cursor.getWidth();
		// Centres a cursor of cursorWidth within half the screen; e.g. a width of 1080 px and a
		// cursorWidth of 100 give (540 - 100) / 2 = 220.
		cursorOffset = (screenWidth / 2 - cursorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The cursor is given a width of half the screen minus 80 dp, a height of 4 px and a 40 dp
		// left margin, which leaves 40 dp free on each side within its half.
		LinearLayout.  LayoutParams    layoutParams= new LinearLayout.  LayoutParams( screenWidth/2-DensityUtil.dpToPx(80), 4);
		layoutParams.leftMargin=DensityUtil.dpToPx(40);
		cursor.setLayoutParams(layoutParams);
		cursor.setImageMatrix(matrix);

		// Both lists start empty, so currentItems is non-null before the loader replaces them.
		overtimeItems = new ArrayList<DayRecord>();
		holidayItems = new ArrayList<DayRecord>();
		currentItems = overtimeItems;

		// The range comes back as two dates joined by "--", each split on "-" with its last two
		// parts kept; a value shaped a-b-c--d-e-f becomes b.c-e.f.
		dateRange = CalendarDataManager.getCycleRange(pageIndex);
		String[] dates = dateRange.split("--");
		String[] fromDate = dates[0].split("-");
		String[] toDate = dates[1].split("-");
		dateRange = fromDate[1] + "." + fromDate[2] + "-" + toDate[1] + "."
				+ toDate[2];
		// Loads in the background; the calendars are filled only when message 100 arrives.
		new DetailLoadThread(this).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets POS_CLICKED in user_remind_info to -1 each time the screen resumes; commit writes
		// it synchronously.
		SharedPreferences.Editor sp = context5.getSharedPreferences(
				"user_remind_info", Context.MODE_PRIVATE).edit();
		sp.putInt("POS_CLICKED", -1);
		sp.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * ViewPager适配器
	 */
	@SuppressWarnings("deprecation")
	public final class PagerAdapterImpl extends PagerAdapter {
		private List<View> pageViews;

		public PagerAdapterImpl(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public final int getCount() {
			return pageViews.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 头标点击监听
	 */
	private final class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			super();
			this.tabIndex = tabIndex;
		}

		@Override
		public final void onClick(View view) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 用于识别Pager改变
	 */
	public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		int offset = cursorOffset * 2 + cursorWidth;

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageSelected(int arg0) {
			// Recomputed here because the listener is created before onCreate sets cursorOffset,
			// so the field initializer saw 0; e.g. a cursorOffset of 220 and a cursorWidth of 100
			// give a step of 540 px per tab.
			offset = cursorOffset * 2 + cursorWidth;

			// Moves from the old tab's slot to the new one; setFillAfter below keeps the cursor
			// there after the animation ends.
			TranslateAnimation animation = new TranslateAnimation(offset
					* currentTab, offset * arg0, 0, 0);

			if (arg0 == 0) {
				currentItems = overtimeItems;
				currentCalendar = overtimeCalendar;
			} else if (arg0 == 1) {
				currentItems = holidayItems;
				currentCalendar = holidayCalendar;
			}
			updateTabColors(arg0);

			// Updated only after the animation is built, because its old value is the animation's
			// starting point.
			currentTab = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public final void onPageScrollStateChanged(int arg0) {
		}

		private void updateTabColors(int position) {
			TextView[] tvArrayTabs = { tabOvertime, tabHoliday };

			// The bound of 2 matches the two tabs in the array.
			for (int i = 0; i < 2; i++) {
				if (i == position) {
					tvArrayTabs[i]
							.setTextColor(getResources()
									.getColor(
											R.color.dgq_color_399cff));
				} else {
					tvArrayTabs[i].setTextColor(Color.parseColor("#828e99"));
				}
			}
		}
	}

	@Override
	protected final void loadData() {
	}

	@Override
	protected final void initViews() {
	}

	/** 显示本周期的起止日期 */
	final void showDateRange() {
		String range = CalendarDataManager.getCycleRange(pageIndex);
		String[] dates = range.split("--");
		String[] fromDate = dates[0].split("-");
		String[] toDate = dates[1].split("-");
		dateRange = fromDate[1] + "." + fromDate[2] + "-" + toDate[1] + "." + toDate[2];
		currentDateView.setText(dateRange);
	}

	/** 后台读出周期的加班和请假记录，完成后发消息 100 */
	final class DetailLoadThread extends Thread {
		DetailLoadThread(SalaryInDetailActivity activity) {
		}

		@Override
		public void run() {
			// Cycle 0 goes through loadRecords, which also dismisses progressDialog when it is
			// set; other cycles fetch the same two lists directly.
			if (pageIndex == 0) {
				loadRecords(SalaryInDetailActivity.this);
			} else {
				overtimeItems = CalendarDataManager.getOvertimeRecords(pageIndex);
				holidayItems = CalendarDataManager.getHolidayRecords(pageIndex);
				currentItems = overtimeItems;
			}
			// The handler is bound to the main looper, so this post from the worker thread is
			// handled on the UI thread.
			handler.sendEmptyMessage(100);
		}
	}

	/** 100：记录读完，装进两页；101：两页刷新后更新条数 */
	final class DetailHandler extends Handler {
		DetailHandler(SalaryInDetailActivity activity) {
			// Uses the main looper so message handling touches views on the UI thread, whichever
			// thread sends the message.
			super(android.os.Looper.getMainLooper());
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 100) {
				// Gives each calendar its list, with 0 passed for the overtime calendar and 1 for
				// the leave calendar.
				overtimeCalendar.setup(SalaryInDetailActivity.this, overtimeItems, 0);
				holidayCalendar.setup(SalaryInDetailActivity.this, holidayItems, 1);
				// Matches the list to the tab on screen, because the loader always points
				// currentItems at the overtime list.
				currentItems = currentTab == 0 ? overtimeItems : holidayItems;
				refreshCalendars(SalaryInDetailActivity.this);
			} else if (msg.what == 101) {
				showDateRange();
				// The day counts shown are the sizes of the two loaded lists.
				countView.setText("加班" + overtimeItems.size() + "天  请假" + holidayItems.size() + "天");
			}
		}
	}

	/** 点条数：当前页回到顶部 */
	final class DetailCountClickListener implements View.OnClickListener {
		DetailCountClickListener(SalaryInDetailActivity activity) {
		}

		@Override
		public void onClick(View v) {
			currentCalendar.scrollToTop();
		}
	}

	final class DetailNextClickListener implements View.OnClickListener {
		DetailNextClickListener(SalaryInDetailActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Moves one cycle forward and reloads; the label and counts change only when the new
			// load's messages arrive.
			pageIndex++;
			new DetailLoadThread(SalaryInDetailActivity.this).start();
		}
	}

	final class DetailPreviousClickListener implements View.OnClickListener {
		DetailPreviousClickListener(SalaryInDetailActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Moves one cycle back; no lower bound is checked here, so pageIndex can go below 0.
			pageIndex--;
			new DetailLoadThread(SalaryInDetailActivity.this).start();
		}
	}

	final class DetailBackViewClickListener implements View.OnClickListener {
		DetailBackViewClickListener(SalaryInDetailActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	final class DetailBackButtonClickListener implements View.OnClickListener {
		DetailBackButtonClickListener(SalaryInDetailActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}
}

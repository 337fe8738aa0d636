/*
 * Lists the hourly-work records of one month, one row per record with date, weekday, hours, wage,
 * income and remark. The first load uses the month bounds and date that the calendar screen passes
 * in the Intent extras. After that, the arrows move calendar one month and compute new bounds from
 * it. LoadRecordsTask reads the records and builds the rows off the UI thread via AsyncLoader, and
 * LoadRecordsCallback binds them to the list.
 */
package com.dalvario.modules.xiaoshigong.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.calender.CalendarUtils;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.xiaoshigong.calendar.adapter.MingxiAdapter;
import com.dalvario.util.AsyncLoader;

import java.util.Calendar;
import com.dalvario.modules.xiaoshigong.calendar.model.MingxiEntity;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;
import com.dalvario.modules.xiaoshigong.data.XsgDataRepository;
import com.dalvario.app.animation.DateUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 */
public class MingxiActivity extends CustomBaseActivity implements
		View.OnClickListener {

	ListView listView;

	MingxiAdapter adapter;

	private LinearLayout leftLayout, rightLayout;

	private TextView dateText;

	private View backView;

	private String monthLabel;
	private Calendar calendar;

	private String firstDay;
	private String lastDay;

	private String selectedDate;

	private TextView emptyView;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_mingxi;
	}

	@Override
	public final void initViews() {
		backView = findView(R.id.v_back);
		leftLayout = (LinearLayout) findView(R.id.ll_toleft);
		rightLayout = (LinearLayout) findView(R.id.ll_toright);
		dateText = (TextView) findView(R.id.tv_current_date);
		emptyView=(TextView) findView(R.id.tv_empty);
		listView = (ListView) findView(R.id.lv_mingxi);
	}

	@Override
	public final void initEvents() {
		calendar = Calendar.getInstance();
		backView.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		listView.setEmptyView(emptyView);
		// Extras come from Calendar_xsg_Activity under the keys FirstDayToMonth, LastDayToMonth
		// and date.
		Bundle bundle = this.getIntent().getExtras();
		firstDay=bundle.getString("FirstDayToMonth");
		lastDay=bundle.getString("LastDayToMonth");
		selectedDate=bundle.getString("date");
		// With an empty or missing date nothing loads, and the arrows start from today's month.
		if (!TextUtils.isEmpty(selectedDate)) {
			dateText.setText(selectedDate);
			// Moves calendar to the passed date so arrow navigation continues from that month.
			calendar.setTime(DateUtils.parseDate(selectedDate));
			loadRecords(firstDay, lastDay);
		}
	}

	private void loadRecords( String firstDay,  String lastDay){
		// This month label replaces whatever dateText showed before; Calendar.MONTH is zero-based,
		// hence the +1.
		monthLabel = calendar.get(Calendar.YEAR) + "年" + CalendarUtils.padZero(calendar.get(Calendar.MONTH)+1) + "月";
		dateText.setText(monthLabel);
		AsyncLoader.execute(new LoadRecordsTask(this, firstDay, lastDay), new LoadRecordsCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.v_back:
				finish();
				break;
			case R.id.ll_toleft:
				// The arrows step calendar one month and derive the bounds from it rather than
				// from the Intent values.
				calendar = CalendarUtils.prevMonth(calendar);
				loadRecords(DateUtils.getMonthEdgeDate(calendar, false), DateUtils.getMonthEdgeDate(calendar, true));
				break;
			case R.id.ll_toright:
				calendar = CalendarUtils.nextMonth(calendar);
				loadRecords(DateUtils.getMonthEdgeDate(calendar, false), DateUtils.getMonthEdgeDate(calendar, true));
				break;
		}
	}

	/** 后台读出 from 到 to 的记录，做成明细行 */
	final class LoadRecordsTask implements AsyncLoader.Task<List<MingxiEntity>> {
		private final String from;
		private final String to;

		LoadRecordsTask(MingxiActivity activity, String from, String to) {
			this.from = from;
			this.to = to;
		}

		@Override
		public List<MingxiEntity> doInBackground() {
			List<MingxiEntity> list =
					new ArrayList<MingxiEntity>();
			// Each record becomes one row, with the weekday name taken from its parsed date.
			for (OtEntity entity
					: XsgDataRepository.getOtList(from, to)) {
				String week = DateUtil.getWeekName(
						DateUtil.getWeekIndex(
								DateUtil.parseDate(entity.getDate())));
				// Hours are work minutes / 60, e.g. 150 minutes gives 2.5 before formatting;
				// income comes from XsgDataRepository.getIncome.
				list.add(new MingxiEntity(
						entity.getDate(), week,
						OtEntity.NumberFormat(entity.getHourly_wage()),
						String.valueOf(XsgDataRepository.getIncome(entity)),
						entity.getRemark(),
						OtEntity.NumberFormat(entity.getWork_minutes() / 60f)));
			}
			return list;
		}
	}

	final class LoadRecordsCallback implements AsyncLoader.Callback<List<MingxiEntity>> {
		LoadRecordsCallback(MingxiActivity activity) {
		}

		@Override
		public void onResult(List<MingxiEntity> list) {
			// A null result is treated as an empty list so the empty view appears; each load
			// replaces the adapter.
			adapter = new MingxiAdapter(list == null
					? new ArrayList<MingxiEntity>() : list);
			listView.setAdapter(adapter);
		}
	}
}

/*
 * Builds the monthly pay screen for one attendance period chosen by offset. refresh asks
 * CalendarDataManager for the period and its MonthSalary, writes the total, and rebuilds the rows:
 * fixed salary rows first, then the month's chosen subsidy and deduction items. Each row carries a
 * ready-made Intent to its edit screen, and onResume calls refresh so values changed there show on
 * return. loadData must run before refresh, because refresh writes into the views it finds.
 */
package com.dalvario.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.DataSummarySubDedAdd.view.DataSummarySubDedAddActivity;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.dao.IncomeExpenditureDao;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

import java.util.List;

/**
 * 记月工资：一个考勤周期的基本工资、加班工资、调休、社保、公积金、个税和本月选用的补贴扣款，
 * 顶部为本月工资。点一行进入它的编辑界面，回来后重新计算。
 */
public class dataSummaryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 0 is the period that getCalendarData(0) returns; prev and next move it by one and recompute.
	 */
	int offset = 0;
	/**
	 * yyyy-MM of the period's start, used as the key for the item query and passed to every edit
	 * screen.
	 */
	String month;
	/**
	 * "from--to" of the period, sent to the edit screens as m_str.
	 */
	String rangeStr;
	CalendarData range;
	TextView cycleText;
	TextView totalText;
	LinearLayout rowsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_data_summary_activity);
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		cycleText = (TextView) findViewById(R.id.tv_data_summary_cycle);
		totalText = (TextView) findViewById(R.id.tv_data_summary_total);
		rowsLayout = (LinearLayout) findViewById(R.id.ll_data_summary_rows);
	}

	@Override
	protected final void initViews() {
		// Runs in initViews, which onCreate calls before the first onResume, so these items exist
		// before the first refresh queries them.
		IncomeExpenditureDao.ensureSysItems();
		findViewById(R.id.tv_data_summary_back).setOnClickListener(this);
		findViewById(R.id.tv_data_summary_prev).setOnClickListener(this);
		findViewById(R.id.tv_data_summary_next).setOnClickListener(this);
		findViewById(R.id.btn_data_summary_sub_add).setOnClickListener(this);
		findViewById(R.id.btn_data_summary_ded_add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * 重新读取本周期并计算
	 */
	final void refresh() {
		range = CalendarDataManager.getCalendarData(offset);
		// The first seven characters of the yyyy-MM-dd start date.
		month = range.dataFrom.substring(0, 7);
		rangeStr = range.dataFrom + "--" + range.dataTo;
		cycleText.setText(range.dataFromMonth + "." + range.dataFromDay + "-"
				+ range.dataToMonth + "." + range.dataToDay);
		CalendarDataManager.MonthSalary salary = CalendarDataManager.getMonthSalary(
				month, range.dataFrom, range.dataTo);
		totalText.setText(MoneyFormatter.format(salary.total));
		// Rows are rebuilt from scratch on each refresh, so paging and returning from edits never
		// stack duplicate rows.
		rowsLayout.removeAllViews();
		addRow("基本工资", MoneyFormatter.format(salary.basic), editIntent("basic", "basictxt", salary.basic));
		addRow("加班工资", MoneyFormatter.format(salary.overtime), editIntent("overtime", "overtimetxt", salary.overtime));
		// The adjusted-leave row shows the hours and the money deducted, but its edit screen
		// receives the hours, not the money.
		addRow("调休", salary.arrangeHours + "小时  -" + MoneyFormatter.format(salary.arrangeDeduction),
				editIntent("arrange", "arrangetxt", salary.arrangeHours));
		// Social security and housing fund send their values under the same extra key; txt tells
		// the edit screen which one it is.
		addRow("社保", "-" + MoneyFormatter.format(salary.social), editIntent("social", "social_housing_salary_all", salary.social));
		addRow("公积金", "-" + MoneyFormatter.format(salary.housing), editIntent("housing", "social_housing_salary_all", salary.housing));
		addRow("个人所得税", "-" + MoneyFormatter.format(salary.tax), editIntent("income", "incometxt", salary.tax));
		// This month's items, leaving out those with back_up_mark -1, ordered by type and then id
		// so the rows keep a stable order.
		List<MonthlyIncomeExpenditureSummary> items = new Select()
				.from(MonthlyIncomeExpenditureSummary.class)
				.where("month=? and back_up_mark <> -1", month)
				.orderBy("income_exp_type asc, income_expenditure_id asc").execute();
		for (MonthlyIncomeExpenditureSummary item : items) {
			float amount = CalendarDataManager.getItemAmount(item, range.dataFrom, range.dataTo);
			// Amounts of zero or more get a "+" prefix; negative amounts get no added prefix.
			addRow(item.getIncome_exp_desc(), (amount < 0 ? "" : "+") + MoneyFormatter.format(amount),
					itemIntent(item));
		}
	}

	/**
	 * intent is final so the click listener keeps the Intent built for this row; each row is
	 * followed by a 1 px grey divider.
	 */
	final void addRow(String name, String value, final Intent intent) {
		TextView row = new TextView(this);
		row.setText(name + "    " + value);
		row.setTextSize(16);
		row.setTextColor(Color.parseColor("#1A1A1A"));
		row.setPadding(32, 28, 32, 28);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		rowsLayout.addView(row);
		View line = new View(this);
		line.setBackgroundColor(Color.parseColor("#E6E6E6"));
		rowsLayout.addView(line, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 补贴扣款项的编辑界面：班次天数和事假病假有各自的界面，其它填金额
	 */
	final Intent itemIntent(MonthlyIncomeExpenditureSummary item) {
		int id = item.getIncome_expenditure_id();
		Intent intent = new Intent();
		intent.putExtra("item_name", item.getIncome_exp_desc());
		intent.putExtra("item", id);
		intent.putExtra("month", month);
		intent.putExtra("m_str", rangeStr);
		intent.putExtra("account_book", "1");
		// Day, middle, night and early shifts plus affair and sick leave open the shift-values
		// screen, which gets neither txt nor item_value; every other item opens the amount screen.
		if (id == CalendarDataManager.ITEM_DAY_SHIFT || id == CalendarDataManager.ITEM_MIDDLE_SHIFT
				|| id == CalendarDataManager.ITEM_NIGHT_SHIFT || id == CalendarDataManager.ITEM_EARLY_SHIFT
				|| id == CalendarDataManager.ITEM_AFFAIR_LEAVE || id == CalendarDataManager.ITEM_SICK_LEAVE) {
			intent.setClass(this, DataSummaryShiftValuesActivity.class);
		} else {
			intent.setClass(this, DataSummarySetValuesActivity.class);
			// Income-type items are sent as "subsidies" and every other type as "deduction".
			intent.putExtra("txt", item.getIncome_exp_type() == CalendarDataManager.TYPE_INCOME
					? "subsidies" : "deduction");
			intent.putExtra("item_value", item.getIncome_exp_value());
			intent.putExtra("subOrded", id);
		}
		return intent;
	}

	/**
	 * 基本工资、加班工资、调休、社保、公积金、个税的编辑界面；extra 为当前值的键
	 */
	final Intent editIntent(String txt, String extra, float value) {
		Intent intent = new Intent();
		intent.putExtra("txt", txt);
		intent.putExtra("month", month);
		intent.putExtra("m_str", rangeStr);
		intent.putExtra("account_book", "1");
		intent.putExtra(extra, value);
		// basic, overtime and arrange share one screen, which also receives the period's start
		// month as cur_mon.
		if (txt.equals("basic") || txt.equals("overtime") || txt.equals("arrange")) {
			intent.setClass(this, DataSummaryBasicOvertimeActivity.class);
			intent.putExtra("cur_mon", range.dataFromMonth);
		} else if (txt.equals("social") || txt.equals("housing")) {
			intent.setClass(this, DataSummarySocialHundingActivity.class);
		} else {
			// Any other txt (here only "income") goes to the income tax screen.
			intent.setClass(this, DataSummaryIncomeActivity.class);
			// 所得税界面的 m_str 为账本
			intent.putExtra("m_str", "1");
		}
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_data_summary_back:
			finish();
			break;
		case R.id.tv_data_summary_prev:
			// The offset has no bound either way; CalendarDataManager resolves any value into a
			// period.
			offset--;
			refresh();
			break;
		case R.id.tv_data_summary_next:
			offset++;
			refresh();
			break;
		case R.id.btn_data_summary_sub_add:
		case R.id.btn_data_summary_ded_add:
			Intent intent = new Intent(this, DataSummarySubDedAddActivity.class);
			// Both add buttons open the same screen; the extra tells it which kind to add, and
			// month ties the additions to the period on show.
			intent.putExtra("sub_ded_add", v.getId() == R.id.btn_data_summary_sub_add ? "sub_add"
					: "ded_add");
			intent.putExtra("month", month);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}

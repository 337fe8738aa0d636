/*
 * Edits the salary setting: loadData() binds the views, initViews() fills them from the saved
 * SalarySettingRow and attaches the watchers, and save() validates and writes the values. The
 * three multiplier strings live in fields, come back from the multiplier screen through
 * onActivityResult(), and reach storage only on save. The filling and hourEdited flags keep the
 * automatic hourly-wage calculation from fighting manual input.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.working.view.WorkingResultActivity;
import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

/**
 * 工资设置：基本工资、小时工资、三种加班倍数（加班时薪随小时工资变化），
 * 以及工资周期、工作日、月工作小时的入口。保存后从本考勤周期的第一天起生效。
 */
public class userDataSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult() to read back the multipliers.
	 */
	static final int REQUEST_TIMES = 1;

	EditText baseSalaryEdit;
	EditText hourSalaryEdit;
	TextView weekdayText;
	TextView weekendText;
	TextView holidayText;
	/**
	 * Defaults used when no saved row exists; kept as text and parsed wherever a number is needed.
	 */
	String weekdayTimes = "1.5";
	String weekendTimes = "2";
	String holidayTimes = "3";
	/** 输入基本工资时自动算出小时工资，手动改过小时工资后不再自动算 */
	boolean hourEdited = false;
	/**
	 * True while code, not the user, is setting hourSalaryEdit, so its watcher does not mark
	 * hourEdited.
	 */
	boolean filling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_data_set_activity);
		// Must run before initViews(), which uses the bound fields.
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		baseSalaryEdit = (EditText) findViewById(R.id.et_user_data_set_base_salary);
		hourSalaryEdit = (EditText) findViewById(R.id.et_user_data_set_hour_salary);
		weekdayText = (TextView) findViewById(R.id.tv_user_data_set_weekday);
		weekendText = (TextView) findViewById(R.id.tv_user_data_set_weekend);
		holidayText = (TextView) findViewById(R.id.tv_user_data_set_holiday);
	}

	@Override
	protected final void initViews() {
		SalarySettingRow row = CalendarDataManager.getSalarySetting();
		filling = true;
		// Loading a saved row leaves hourEdited false, so the first base-salary edit still
		// recomputes the hourly wage over the saved one.
		if (row != null) {
			baseSalaryEdit.setText(MathUtils.formatDecimal(row.getBaseSalary()));
			hourSalaryEdit.setText(MathUtils.formatDecimal(row.getHourSalary()));
			weekdayTimes = MathUtils.formatDecimal(row.getWeekday());
			weekendTimes = MathUtils.formatDecimal(row.getWeekend());
			holidayTimes = MathUtils.formatDecimal(row.getHoliday());
		}
		filling = false;
		showTimes();
		baseSalaryEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The base is divided by MONTH_PAY_DAYS and then DAY_HOURS; filling is raised so
				// the resulting setText does not count as a manual edit, though the hour watcher
				// still refreshes the overtime rates.
				if (!filling && !hourEdited && MathUtils.isNumeric(s.toString())) {
					filling = true;
					float hour = Float.parseFloat(s.toString())
							/ CalendarDataManager.MONTH_PAY_DAYS
							/ CalendarDataManager.DAY_HOURS;
					hourSalaryEdit.setText(MathUtils.formatDecimal(hour));
					filling = false;
				}
			}
		});
		hourSalaryEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Once the user types an hourly wage, hourEdited stays true for the rest of this
				// screen, so base edits no longer overwrite it.
				if (!filling) {
					hourEdited = true;
				}
				showTimes();
			}
		});
		findViewById(R.id.tv_user_data_set_back).setOnClickListener(this);
		findViewById(R.id.ll_user_data_set_times).setOnClickListener(this);
		findViewById(R.id.tv_user_data_set_cycle).setOnClickListener(this);
		findViewById(R.id.tv_user_data_set_working_day).setOnClickListener(this);
		findViewById(R.id.tv_user_data_set_working_hour).setOnClickListener(this);
		((Button) findViewById(R.id.btn_user_data_set_save)).setOnClickListener(this);
	}

	float getHourSalary() {
		String text = hourSalaryEdit.getText().toString().trim();
		// Empty or non-numeric text counts as 0, so the overtime rates then show 0.
		return MathUtils.isNumeric(text) ? Float.parseFloat(text) : 0;
	}

	/** 加班时薪 = 小时工资 × 倍数 */
	String overtimePay(String times) {
		// E.g. hourly wage 20 and times 1.5 give 30 before formatting.
		return MathUtils.formatDecimal(getHourSalary() * Float.parseFloat(times));
	}

	final void showTimes() {
		weekdayText.setText("工作日加班  " + weekdayTimes + "倍  " + overtimePay(weekdayTimes) + "元/小时");
		weekendText.setText("休息日加班  " + weekendTimes + "倍  " + overtimePay(weekendTimes) + "元/小时");
		holidayText.setText("节假日加班  " + holidayTimes + "倍  " + overtimePay(holidayTimes) + "元/小时");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_data_set_back:
			finish();
			break;
		case R.id.ll_user_data_set_times:
			Intent times = new Intent(this, Salary_times_setup_Activity.class);
			times.putExtra("times_normal", weekdayTimes);
			times.putExtra("times_weekend", weekendTimes);
			times.putExtra("times_holiday", holidayTimes);
			// The multiplier screen gets the current unsaved hourly wage and rates, so it shows
			// what this screen shows.
			times.putExtra("salary_per_hour", String.valueOf(getHourSalary()));
			times.putExtra("ot_type_gz1", overtimePay(weekdayTimes));
			times.putExtra("ot_type_gz2", overtimePay(weekendTimes));
			times.putExtra("ot_type_gz3", overtimePay(holidayTimes));
			startActivityForResult(times, REQUEST_TIMES);
			break;
		case R.id.tv_user_data_set_cycle:
			Intent cycle = new Intent(this, SalaryDayFromToActivity.class);
			cycle.putExtra("from_activity", "from_user_data_set_activity");
			startActivity(cycle);
			break;
		case R.id.tv_user_data_set_working_day:
			startActivity(new Intent(this, WorkingResultActivity.class));
			break;
		case R.id.tv_user_data_set_working_hour:
			startActivity(new Intent(this, WorkingHourSetActivity.class));
			break;
		case R.id.btn_user_data_set_save:
			save();
			break;
		default:
			break;
		}
	}

	final void save() {
		String base = baseSalaryEdit.getText().toString().trim();
		String hour = hourSalaryEdit.getText().toString().trim();
		// Both fields must pass MathUtils.isNumeric before any parseFloat, so malformed text stops
		// here with a toast.
		if (!MathUtils.isNumeric(base) || !MathUtils.isNumeric(hour)) {
			showShortToast("请输入正确的工资");
			return;
		}
		if (Float.parseFloat(hour) <= 0) {
			showShortToast("小时工资要大于0");
			return;
		}
		// The new setting takes the start date of the period at index 0 as its active date.
		String activeDate = CalendarDataManager.getCalendarData(0).dataFrom;
		CalendarDataManager.saveSalarySetting(Float.parseFloat(base),
				Float.parseFloat(hour), Float.parseFloat(weekdayTimes),
				Float.parseFloat(weekendTimes), Float.parseFloat(holidayTimes),
				activeDate);
		showShortToast("保存成功");
		// RESULT_OK lets the calling screen know a new setting was saved.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the multipliers as they were; accepted ones only
		// update the display until save().
		if (requestCode == REQUEST_TIMES && resultCode == RESULT_OK && data != null) {
			weekdayTimes = data.getStringExtra("times_normal");
			weekendTimes = data.getStringExtra("times_weekend");
			holidayTimes = data.getStringExtra("times_holiday");
			showTimes();
		}
	}
}

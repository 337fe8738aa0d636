/*
 * Lets the user choose which weekdays are working days and save the pattern with an effective
 * start date. initViews loads the stored pattern, or a blank one, into workingDay and into the
 * matching weekFlags list. It also feeds the salary settings into SalaryAdapter and adds a footer
 * save button. Each row tap flips both the model field and its flag, keeping the two in step, and
 * enables saving. Saving needs at least one working day, then opens a date wheel. A picked date
 * writes start_day and saves the row, while cancelling enables the button again.
 */
package com.dalvario.app.working.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.working.adapter.SalaryAdapter;
import com.dalvario.app.working.model.WorkingDay;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.widget.wheel.date.DateWheelDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkingSetActivity extends CustomBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	WorkingDay workingDay;

	private ListView listView;

	private SalaryAdapter salaryAdapter;

	// One entry per weekday, Monday to Sunday: 1 = working day, 0 = day off
	private ArrayList<Integer> weekFlags;

	Button footerButton;

	@Override
	protected final int getLayoutId() {
		return R.layout.working_set_activity;
	}

	@Override
	protected final void initViews() {
		findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		((TextView) findView(R.id.dagongloan_tv_title)).setText("工作日设定");
		((TextView) findView(R.id.working_set_desc)).setText(Html
				.fromHtml("工作日<font color='#046fdb'>（仅选中需要上班的日子）</font>"));
		listView = (ListView) findView(R.id.working_set_alv);

		// With no stored row the manager answers Monday to Friday.
		workingDay = CalendarDataManager.getWorkingDay();

		if (workingDay == null) {
			workingDay = new WorkingDay();
		}
		weekFlags = new ArrayList<Integer>();
		if (workingDay.mon == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}

		if (workingDay.tue == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.wed == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.thu == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.fri == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sat == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sun == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		// These stay 0 when no salary setting is stored.
		float wSalary = 0, wWokingTiems = 0, wEndSalary = 0, wEndWokingTiems = 0;
		SalarySettingRow salarySettingModel = CalendarDataManager.getSalarySetting();

		if (salarySettingModel != null) {
			float hSalary = salarySettingModel.getHourSalary();
			// The weekday figure is the hour salary times getWeekday(); for example, 20 × 1.5
			// gives 30. The weekend figure below is worked out the same way.
			wSalary = hSalary * salarySettingModel.getWeekday();
			wEndSalary = salarySettingModel.getHourSalary()
					* salarySettingModel.getWeekend();
			wWokingTiems = salarySettingModel.getWeekday();
			wEndWokingTiems = salarySettingModel.getWeekend();
		}

		salaryAdapter = new SalaryAdapter(weekFlags, wSalary, wWokingTiems,
				wEndSalary, wEndWokingTiems, true);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.working_set_alv_footer, null);
		// The footer is added before setAdapter because older ListView versions require footers to
		// be added first.
		listView.addFooterView(footerView);
		listView.setFooterDividersEnabled(false);
		footerButton = (Button) footerView
				.findViewById(R.id.working_footer_btn_xiugai);

		listView.setAdapter(salaryAdapter);

	}

	@Override
	protected final void initData() {
		listView.setOnItemClickListener(this);
		footerButton.setOnClickListener(this);
		// The button stays disabled until the first row tap.
		footerButton.setEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 6 map to Monday to Sunday, in the same order as weekFlags. Any other
		// position changes no day.
		switch (position) {
		case 0:
			if (workingDay.mon == 1) {
				workingDay.mon = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.mon = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 1:
			if (workingDay.tue == 1) {
				workingDay.tue = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.tue = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 2:
			if (workingDay.wed == 1) {
				workingDay.wed = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.wed = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 3:
			if (workingDay.thu == 1) {
				workingDay.thu = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.thu = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 4:
			if (workingDay.fri == 1) {
				workingDay.fri = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.fri = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 5:
			if (workingDay.sat == 1) {
				workingDay.sat = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.sat = 1;
				weekFlags.set(position, 1);
			}
			break;
		case 6:
			if (workingDay.sun == 1) {
				workingDay.sun = 0;
				weekFlags.set(position, 0);
			} else {
				workingDay.sun = 1;
				weekFlags.set(position, 1);
			}
			break;

		default:
			break;
		}
		// Any tap enables saving, even one that flips a day back to its stored value.
		footerButton.setEnabled(true);
		footerButton.setBackgroundResource(R.drawable.color_046fdb_background);
		salaryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.working_footer_btn_xiugai:
			// contains(1) matches the boxed flags by value, so at least one working day must be
			// selected before the picker opens.
			if (weekFlags.contains(1)) {
				// Disabling the button stops a second picker from opening. Cancelling the picker
				// enables it again.
				footerButton.setEnabled(false);

				calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);

				DateWheelDialog mDialog = new DateWheelDialog(this);
				mDialog.build();
				// Calendar.MONTH counts from 0, so March arrives as 2 and is passed as 3.
				mDialog.setDate(year, month + 1, day);
				mDialog.setTitle("请选择生效日期");
				mDialog.showTitle();
				mDialog.setTitleColor(getResources().getColor(R.color.color_1A1A1A));
				mDialog.setTextColors(getResources().getColor(R.color.color_1A1A1A),
						getResources().getColor(R.color.color_BBBBBB));
				mDialog.setHeaderColor(getResources().getColor(R.color.dgq_top_all));
				mDialog.setDateSetListener(new EffectiveDateListener(this));
				mDialog.showPicker();
				mDialog.setCancelListener(new EffectiveDateCancelListener(this));
			} else {
				showToast("请至少选择一项");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Set only when the save button opens the date picker.
	 */
	Calendar calendar;


	/** The start date picked: saves the working days */
	final class EffectiveDateListener implements DateWheelDialog.OnDateSetListener {
		/**
		 * The activity argument is unused; the inner class reaches the activity's fields through
		 * its enclosing instance.
		 */
		EffectiveDateListener(WorkingSetActivity activity) {
		}

		@Override
		public void onDateSet(int year, int month, int day) {
			// Month and day are padded to two digits, so month 3 and day 9 give "-03-09".
			workingDay.start_day = year + "-" + (month < 10 ? "0" + month : "" + month) + "-"
					+ (day < 10 ? "0" + day : "" + day);
			// The whole model is persisted, including the day flags toggled in onItemClick.
			workingDay.save();
			showToast("保存成功");
			// Closing returns to the previous screen. WorkingResultActivity reloads the saved row
			// there in its onResume.
			finish();
		}
	}

	final class EffectiveDateCancelListener implements DateWheelDialog.OnCancelListener {
		EffectiveDateCancelListener(WorkingSetActivity activity) {
		}

		@Override
		public void onCancel() {
			footerButton.setEnabled(true);
		}
	}
}

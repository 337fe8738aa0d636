/*
 * Lets the user view and set the required working hours for each month of a year. loadData binds
 * the twelve month widgets, the year arrows and the back button. initViews shows a one-time tip,
 * loads the current year's twelve values from CalendarDataManager and highlights the current
 * month. A month widget opens a YearPickerDialog with its month number, and PickerResultListener
 * saves the entered hours for currentYear and that month, then reloads the whole year. The year
 * arrows change currentYear and reload the same way, so every save and query goes through that one
 * shared field.
 */
package com.dalvario.app.zhgs.WorkingHour.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.zhgs.WorkingHour.view.model.WorkingHourModel;
import com.dalvario.app.zhgs.WorkingHour.weight.WorkHourWeight;
import com.dalvario.app.zhgs.WorkingHour.weight.YearPickerDialog;
import com.dalvario.app.WageStrip.view.BackClickListener;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 类描述：月工作时间设置
 */
public class WorkingHourSetActivity extends CustomBaseActivity implements
		View.OnClickListener {
	/**
	 * Set once in initViews; its year is the upper bound for the right arrow.
	 */
	private Calendar calendar;
	WorkHourWeight january;
	WorkHourWeight february;
	WorkHourWeight march;
	WorkHourWeight april;
	WorkHourWeight may;
	WorkHourWeight june;
	WorkHourWeight july;
	WorkHourWeight august;
	WorkHourWeight september;
	WorkHourWeight october;
	WorkHourWeight november;
	private WorkHourWeight december;

	private ImageView prevYearButton;
	private ImageView nextYearButton;
	private TextView yearText;

	private List<WorkingHourModel> workingHourModels;
	/**
	 * The year on screen; every query and every save in PickerResultListener uses it, and only the
	 * arrows change it.
	 */
	int currentYear;//当前年份

	@Override
	protected final int getLayoutResId() {
		return R.layout.working_hour_set_layout;
	}

	@Override
	protected final void loadData() {
		january = (WorkHourWeight) findView(R.id.wh_1);
		// Each widget gets its Chinese month label; widget ids wh_1 to wh_12 map to January
		// through December.
		january.setMonth("一月");
		february = (WorkHourWeight) findView(R.id.wh_2);
		february.setMonth("二月");
		march = (WorkHourWeight) findView(R.id.wh_3);
		march.setMonth("三月");
		april = (WorkHourWeight) findView(R.id.wh_4);
		april.setMonth("四月");
		may = (WorkHourWeight) findView(R.id.wh_5);
		may.setMonth("五月");
		june = (WorkHourWeight) findView(R.id.wh_6);
		june.setMonth("六月");
		july = (WorkHourWeight) findView(R.id.wh_7);
		july.setMonth("七月");
		august = (WorkHourWeight) findView(R.id.wh_8);
		august.setMonth("八月");
		september = (WorkHourWeight) findView(R.id.wh_9);
		september.setMonth("九月");
		october = (WorkHourWeight) findView(R.id.wh_10);
		october.setMonth("十月");
		november = (WorkHourWeight) findView(R.id.wh_11);
		november.setMonth("十一月");
		december = (WorkHourWeight) findView(R.id.wh_12);
		december.setMonth("十二月");


		prevYearButton = (ImageView) findView(R.id.iv_toleft);
		nextYearButton = (ImageView) findView(R.id.iv_toright);
		yearText = (TextView) findView(R.id.tv_current_year);

		((ImageView) findView(R.id.working_hour_iv_back)).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected final void initViews() {
		// 首次进入时显示一次使用提示
		if (dataManager.getInt("firstworkinghour", 0) == 0) {
			dataManager.putInt("firstworkinghour", 1);
			ConfirmDialog butDialog = new ConfirmDialog(context);
			butDialog
					.showMessage(4,
							"点击月份，设置每月工资规定的月工作小时（默认为月工作数x8小时），当前月记录的累积工时超过您所设置的小时数时，超过部分算加班",
							"知道了", new TipDismissListener(this));
		}
		prevYearButton.setOnClickListener(this);
		nextYearButton.setOnClickListener(this);

		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the switch below; in
		// March, for example, 2 + 1 = 3 highlights march.
		int monthOfYear = calendar.get(Calendar.MONTH) + 1;
		currentYear = calendar.get(Calendar.YEAR);
		yearText.setText(currentYear + "");

		workingHourModels = CalendarDataManager.queryWorkingHours(currentYear);
		showMoneyPerMonth(workingHourModels);
		// The highlight is set only here for the current month; changing the year with the arrows
		// does not move or clear it.
		switch (monthOfYear) {
			case 1:
				january.highlightSelected();
				break;
			case 2:
				february.highlightSelected();
				break;
			case 3:
				march.highlightSelected();
				break;
			case 4:
				april.highlightSelected();
				break;
			case 5:
				may.highlightSelected();
				break;
			case 6:
				june.highlightSelected();
				break;
			case 7:
				july.highlightSelected();
				break;
			case 8:
				august.highlightSelected();
				break;
			case 9:
				september.highlightSelected();
				break;
			case 10:
				october.highlightSelected();
				break;
			case 11:
				november.highlightSelected();
				break;
			case 12:
				december.highlightSelected();
				break;
		}
		// Each listener differs only in the month number, 1 to 12, that it passes to
		// showYearPicker.
		january.setWhOnClickListener(new JanuaryClickListener(this));
		february.setWhOnClickListener(new FebruaryClickListener(this));
		march.setWhOnClickListener(new MarchClickListener(this));
		april.setWhOnClickListener(new AprilClickListener(this));
		may.setWhOnClickListener(new MayClickListener(this));
		june.setWhOnClickListener(new JuneClickListener(this));
		july.setWhOnClickListener(new JulyClickListener(this));
		august.setWhOnClickListener(new AugustClickListener(this));
		september.setWhOnClickListener(new SeptemberClickListener(this));
		october.setWhOnClickListener(new OctoberClickListener(this));
		november.setWhOnClickListener(new NovemberClickListener(this));
		december.setWhOnClickListener(new DecemberClickListener(this));
	}



	/**
	 * Labels are updated only when exactly twelve entries come back, with index 0 for January and
	 * index 11 for December. A null list or any other size leaves the labels from the previously
	 * shown year on screen. Each entry's money value is shown followed by "小时" (hours).
	 */
	private void showMoneyPerMonth(List<WorkingHourModel> workingHourModels) {
		if (workingHourModels != null && workingHourModels.size() == 12) {
			january.setMoney(workingHourModels.get(0).money+ "小时");
			february.setMoney(workingHourModels.get(1).money+ "小时");
			march.setMoney(workingHourModels.get(2).money+ "小时");
			april.setMoney(workingHourModels.get(3).money+ "小时");
			may.setMoney(workingHourModels.get(4).money+ "小时");
			june.setMoney(workingHourModels.get(5).money+ "小时");
			july.setMoney(workingHourModels.get(6).money+ "小时");
			august.setMoney(workingHourModels.get(7).money+ "小时");
			september.setMoney(workingHourModels.get(8).money+ "小时");
			october.setMoney(workingHourModels.get(9).money+ "小时");
			november.setMoney(workingHourModels.get(10).money+ "小时");
			december.setMoney(workingHourModels.get(11).money+ "小时");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_toleft:
				// The year is kept within 2014 and the current year. A year outside that range jumps
				// to the bound on the matching button. Example: from 2012, left gives 2014 but right
				// gives 2013.
				if (currentYear <= 2014) {
					currentYear = 2014;
				} else {
					currentYear --;
				}
				yearText.setText(currentYear + "");
				// After each arrow press all twelve labels are reloaded for the new year.
				workingHourModels = CalendarDataManager.queryWorkingHours(currentYear);
				showMoneyPerMonth(workingHourModels);
				break;
			case R.id.iv_toright:
				// The upper bound is the year read when initViews ran, so the arrow never goes
				// past that year.
				if (currentYear >= calendar.get(Calendar.YEAR)) {
					currentYear = calendar.get(Calendar.YEAR);
				} else {
					currentYear ++;
				}
				yearText.setText(currentYear + "");
				workingHourModels = CalendarDataManager.queryWorkingHours(currentYear);
				showMoneyPerMonth(workingHourModels);
				break;
		}
	}

	/**
	 * mYear receives the month number (1 to 12) from the month listeners and is passed to
	 * PickerResultListener as its month. The dialog is shown before its pick listener is attached.
	 */
	public final void showYearPicker(int mYear){
		YearPickerDialog dialog = new YearPickerDialog(this, "");
		dialog.show();
		dialog.setOnPickListener(new PickerResultListener(this, dialog, mYear));
	}

	/** 提示框关闭 */
	final class TipDismissListener implements ConfirmDialog.OnConfirmListener {
		/**
		 * The activity argument is not stored, and confirming the tip triggers no further work
		 * here.
		 */
		TipDismissListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onConfirm() {
		}
	}

	/** 输入的小时存为这一年这个月的规定工时，并刷新十二个月 */
	final class PickerResultListener implements YearPickerDialog.OnPickListener {
		/**
		 * Month number from 1 to 12, matching the widget that opened the dialog.
		 */
		private final int month;

		PickerResultListener(WorkingHourSetActivity activity, YearPickerDialog dialog, int month) {
			this.month = month;
		}

		@Override
		public void onPick(String value) {
			// When isNumeric rejects the input, a toast asks for a valid number of hours and
			// nothing is saved.
			if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(value)) {
				showToast("请输入正确的小时数");
				return;
			}
			// For example, entering "168" from the April widget calls
			// saveMonthWorkingHours(currentYear, 4, 168.0f), where currentYear is the year on
			// screen when the value is picked.
			CalendarDataManager.saveMonthWorkingHours(currentYear, month, Float.parseFloat(value));
			// All twelve months are reloaded and redrawn rather than only the edited one, so the
			// screen shows what was stored.
			workingHourModels = CalendarDataManager.queryWorkingHours(currentYear);
			showMoneyPerMonth(workingHourModels);
		}
	}

	/**
	 * Opens the hours dialog for month 1; the eleven classes that follow do the same for months 2
	 * to 12.
	 */
	final class JanuaryClickListener implements WorkHourWeight.OnWhClickListener {
		JanuaryClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(1);
		}
	}

	final class FebruaryClickListener implements WorkHourWeight.OnWhClickListener {
		FebruaryClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(2);
		}
	}

	final class MarchClickListener implements WorkHourWeight.OnWhClickListener {
		MarchClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(3);
		}
	}

	final class AprilClickListener implements WorkHourWeight.OnWhClickListener {
		AprilClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(4);
		}
	}

	final class MayClickListener implements WorkHourWeight.OnWhClickListener {
		MayClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(5);
		}
	}

	final class JuneClickListener implements WorkHourWeight.OnWhClickListener {
		JuneClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(6);
		}
	}

	final class JulyClickListener implements WorkHourWeight.OnWhClickListener {
		JulyClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(7);
		}
	}

	final class AugustClickListener implements WorkHourWeight.OnWhClickListener {
		AugustClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(8);
		}
	}

	final class SeptemberClickListener implements WorkHourWeight.OnWhClickListener {
		SeptemberClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(9);
		}
	}

	final class OctoberClickListener implements WorkHourWeight.OnWhClickListener {
		OctoberClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(10);
		}
	}

	final class NovemberClickListener implements WorkHourWeight.OnWhClickListener {
		NovemberClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(11);
		}
	}

	final class DecemberClickListener implements WorkHourWeight.OnWhClickListener {
		DecemberClickListener(WorkingHourSetActivity activity) {
		}

		@Override
		public void onWhClick() {
			showYearPicker(12);
		}
	}
}

/*
 * Lets the user edit overtime pay for three kinds of day (normal, weekend, holiday), each shown
 * both as a multiplier and as an hourly overtime amount tied to the base hourly salary. onCreate
 * fills the six text views from intent extras and attaches listener objects to each field, to the
 * number keyboard, to the title and to the cancel text. The static helpers act on a passed-in
 * activity. selectTextView marks the field being edited and shows the keyboard. updateLinkedValue
 * recomputes the partner of the selected field from salaryPerHour. Screen visits are reported to
 * the MobclickAgent analytics library in onResume and onPause.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class Salary_times_setup_Activity extends BaseActivity {
	Context context;
	KeyBoardNum keyBoard;
	LinearLayout notesLayout;
	String normalTimes;
	String weekendTimes;
	String holidayTimes;
	String normalOvertime;
	String weekendOvertime;
	String holidayOvertime;
	String salaryPerHour;
	TextView normalTimesText;
	TextView weekendTimesText;
	TextView holidayTimesText;
	TextView normalOvertimeText;
	TextView weekendOvertimeText;
	TextView holidayOvertimeText;
	private TextView cancelText;
	private TextView titleText;
	/**
	 * Field being edited. updateLinkedValue reads its text, and compares it by identity to choose
	 * which partner field to write.
	 */
	TextView selectedView;
	int maxValue = 40;
	boolean flag = false;
	boolean selecting = false;
	/**
	 * True when the selected field is a multiplier field and false when it is an overtime amount
	 * field; this chooses the branch in updateLinkedValue.
	 */
	Boolean perHourMode = false;
	/**
	 * Together with savedText, this restores a field that was left empty when the user moves to
	 * another one.
	 */
	TextView previousSelected;
	String savedText = "";
	String numberPattern = "^[1-3]+\\.{0,1}[0-9]{0,2}$";

	/**
	 * 选中要输入的文本框并显示键盘
	 */
	static void selectTextView(Salary_times_setup_Activity activity,
			TextView textView, Boolean perHourMode) {
		// The notes panel is hidden while the keyboard is in use.
		activity.notesLayout.setVisibility(View.GONE);
		if (activity.flag) {
			activity.flag = false;
		}
		activity.perHourMode = perHourMode;
		activity.selectedView = textView;
		// The first selection only records the field. When switching to a different field, the old
		// one gets savedText back if it was emptied and loses the pressed background. Selecting
		// the same field again skips both steps.
		if (activity.previousSelected == null) {
			activity.previousSelected = textView;
		} else if (activity.previousSelected != textView) {
			// 上一个文本框为空时恢复原来的内容
			if (activity.previousSelected.getText().equals("")) {
				activity.previousSelected.setText(activity.savedText);
			}
			activity.previousSelected
					.setBackgroundResource(R.drawable.jjb_button_times);
			activity.previousSelected = textView;
		}
		activity.selecting = true;
		// The text is captured before editing starts, so a later switch can refill this field if
		// the user clears it.
		activity.savedText = textView.getText().toString();
		textView.setBackgroundResource(R.drawable.jjb_button_times_pressed);
		activity.keyBoard.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the selecting state and always returns false.
	 */
	static boolean stopSelecting(Salary_times_setup_Activity activity) {
		activity.selecting = false;
		return false;
	}

	/**
	 * 根据时薪同步倍数与加班工资
	 */
	static void updateLinkedValue(Salary_times_setup_Activity activity) {
		// Double.valueOf throws if the salary extra is null or not numeric. The selected field's
		// text below must parse as well.
		double salary = Double.valueOf(activity.salaryPerHour);
		if (activity.perHourMode) {
			double times = Double.valueOf(activity.selectedView.getText()
					.toString());
			// Multiplies with BigDecimal, then truncates rather than rounds to two decimals. For
			// example, salary 13.33 times 1.5 gives 19.995; times 100 is about 1999.5, the int
			// cast gives 1999, so the result is 19.99.
			String text = Float.toString((int) (BigDecimal.valueOf(salary)
					.multiply(BigDecimal.valueOf(times)).floatValue() * 100.0F) / 100.0F);
			// Only the overtime field paired with the selected multiplier field is written; any
			// other selection writes nothing.
			if (activity.selectedView == activity.normalTimesText) {
				activity.normalOvertimeText.setText(text);
			} else if (activity.selectedView == activity.weekendTimesText) {
				activity.weekendOvertimeText.setText(text);
			} else if (activity.selectedView == activity.holidayTimesText) {
				activity.holidayOvertimeText.setText(text);
			}
		} else {
			float overtime = Float.valueOf(activity.selectedView.getText()
					.toString());
			// With a zero salary no multiplier can be derived, so the multiplier fields keep their
			// text. For example, overtime 30 with salary 20 passes 1.5 to MathUtils.round.
			if (salary != 0.0) {
				String text = String.valueOf(MathUtils
						.round((float) (overtime / salary)));
				if (activity.selectedView == activity.normalOvertimeText) {
					activity.normalTimesText.setText(text);
				} else if (activity.selectedView == activity.weekendOvertimeText) {
					activity.weekendTimesText.setText(text);
				} else if (activity.selectedView == activity.holidayOvertimeText) {
					activity.holidayTimesText.setText(text);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.jjb_salary_times_setup_activity);
		// The window fills the whole screen in both width and height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleText = (TextView) findViewById(R.id.txt_data_set_title);
		normalTimesText = (TextView) findViewById(R.id.tv_noral_times);
		weekendTimesText = (TextView) findViewById(R.id.tv_weekend_times);
		holidayTimesText = (TextView) findViewById(R.id.tv_holiday_times);
		normalOvertimeText = (TextView) findViewById(R.id.tv_normal_overtimes);
		weekendOvertimeText = (TextView) findViewById(R.id.tv_weekend_overtimes);
		holidayOvertimeText = (TextView) findViewById(R.id.tv_holiday_overtimes);
		notesLayout = (LinearLayout) findViewById(R.id.ll_notes);
		Intent intent = getIntent();
		normalTimes = intent.getStringExtra("times_normal");
		weekendTimes = intent.getStringExtra("times_weekend");
		holidayTimes = intent.getStringExtra("times_holiday");
		// This must hold a numeric string before updateLinkedValue runs.
		salaryPerHour = intent.getStringExtra("salary_per_hour");
		normalOvertime = intent.getStringExtra("ot_type_gz1");
		weekendOvertime = intent.getStringExtra("ot_type_gz2");
		holidayOvertime = intent.getStringExtra("ot_type_gz3");
		Log.i("ot_type_gz", normalOvertime + weekendOvertime);
		normalTimesText.setText(normalTimes);
		weekendTimesText.setText(weekendTimes);
		holidayTimesText.setText(holidayTimes);
		normalOvertimeText.setText(normalOvertime);
		weekendOvertimeText.setText(weekendOvertime);
		holidayOvertimeText.setText(holidayOvertime);
		
		// Each field gets its own listener object, built with this activity as its argument.
		normalTimesText.setOnClickListener(new NormalTimesClickListener(this));
		weekendTimesText.setOnClickListener(new WeekendTimesClickListener(this));
		holidayTimesText.setOnClickListener(new HolidayTimesClickListener(this));
		normalOvertimeText
				.setOnClickListener(new NormalOvertimeClickListener(this));
		weekendOvertimeText
				.setOnClickListener(new WeekendOvertimeClickListener(this));
		holidayOvertimeText
				.setOnClickListener(new HolidayOvertimeClickListener(this));
		keyBoard = (KeyBoardNum) findViewById(R.id.data_set_num_board);
		// INVISIBLE rather than GONE keeps the keyboard's space in the layout until selectTextView
		// shows it.
		keyBoard.setVisibility(View.INVISIBLE);
		keyBoard.setOnClickListener(new KeyBoardClickListener2(this));
		titleText.setOnClickListener(new TitleClickListener(this));
		cancelText = (TextView)findViewById(R.id.tv_data_set_title_cancel);
		cancelText.setOnClickListener(new CancelClickListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	

}

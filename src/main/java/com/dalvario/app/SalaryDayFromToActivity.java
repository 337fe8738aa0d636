/*
 * Lets the user choose the day of the month on which the attendance cycle starts, from a wheel
 * listing DayOptions.DAYS, and saves it. onCreate reads the stored AttendanceCycle start day, or
 * "01" when there is none, into startDay, labels the confirm button by caller and wires the
 * listeners. The wheel listener updates startDay and the date label. The confirm listener saves
 * startDay through CalendarDataManager, returns RESULT_OK and finishes. Tapping the input row
 * toggles the wheel panel, and tapping outside the wheel hides it.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.util.DayOptions;
import com.dalvario.app.dbmanager.model.AttendanceCycle;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;

/**
 * 自定义周期 功能逻辑
 */

public class SalaryDayFromToActivity extends BaseActivity {
	private RelativeLayout inputText;
	LinearLayout inputBoard;
	Button confirmButton;
	/**
	 * 1-based day of the month; wheel index i corresponds to startDay i + 1, so its label is
	 * DayOptions.DAYS[startDay - 1].
	 */
	int startDay = 1;
	private View backView;
	private ImageView backButton;
	private View wheelClick;
	TextView cycleDateView;
	String fromActivity;
	private String cycleValue = "1";
	private boolean hasStartDay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_day_from_to);
		cycleValue = "1";
		// Reads the first AttendanceCycle row returned; only its start day is used.
		AttendanceCycle cycle = (AttendanceCycle) new Select()
				.from(AttendanceCycle.class).executeSingle();

		String start;
		if (cycle != null) {
			start = cycle.getmStartDay();
		}else {
			start = "01";
		}

		if (start.charAt(0) == '0') {
			start.replace("0", "");
		}
		// Integer.valueOf reads a leading zero as decimal, so "05" gives 5; a stored value that is
		// not a number would throw NumberFormatException here.
		startDay = Integer.valueOf(start);

		Log.i("SalaryDayFromTOActivity", "startDate:" + startDay);

		inputText = (RelativeLayout) findViewById(R.id.input_text);
		inputBoard = (LinearLayout) findViewById(R.id.startInputBoard);
		inputBoard.setVisibility(View.VISIBLE);
		wheelClick = findViewById(R.id.v_wheel_click);

		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_user_day_from_to_back);
		confirmButton = (Button) findViewById(R.id.button_cycle_confirm);
		cycleDateView = (TextView) findViewById(R.id.tv_cycle_date);
		// Shows the first entry until startDay is known; it is replaced a few lines below.
		cycleDateView.setText(DayOptions.DAYS[0]);

		final Intent intent = getIntent();
		fromActivity = intent.getStringExtra("from_activity");
		// The from_activity extra must be present. From the user data flow the back controls are
		// hidden, and the button reads 开始使用 in work mode 0 or 下一步 otherwise. From setup it reads
		// 确定, and any other caller keeps the layout's text.
		if (fromActivity.equalsIgnoreCase("from_user_data_set_activity")) {
			if (BaseApp.workMode == 0) {
				confirmButton.setText("开始使用");
			} else {
				confirmButton.setText("下一步");
			}
			backButton.setVisibility(View.GONE);
			backView.setVisibility(View.GONE);
		} else if (fromActivity.equalsIgnoreCase("from_setup_activity")) {
			confirmButton.setText("确定");
		}

		WheelView startWheel = (WheelView) findViewById(R.id.day_wheel);

		// Only the lower bound is clamped; startDay must also be at most DayOptions.DAYS.length
		// for the indexing below.
		if (startDay <= 0) {
			startDay = 1;
		}
		String a[] = DayOptions.DAYS;

		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < a.length; i++) {
			list.add(a[i]);
		}

		startWheel.setData(list);

		// setDefault takes a 0-based index, so a startDay of 15 preselects DAYS[14].
		startWheel.setDefault(startDay - 1);
		startWheel.setOnSelectListener(new CycleDaySelectListener(this, startWheel));

		cycleDateView.setText(DayOptions.DAYS[startDay - 1]);

		inputText.setOnClickListener(new CycleInputClickListener(this));

		confirmButton.setOnClickListener(new CycleConfirmClickListener(this));

		backView.setOnClickListener(new CycleBackViewClickListener(this));

		backButton.setOnClickListener(new CycleBackButtonClickListener(this));

		wheelClick.setOnClickListener(new CycleWheelClickListener(this));

	}

	@Override
	protected final void loadData() {
	}

	@Override
	protected final void initViews() {
	}

	/** 点开始日：显示或收起滚轮 */
	final class CycleInputClickListener implements View.OnClickListener {
		CycleInputClickListener(SalaryDayFromToActivity activity) {
		}

		@Override
		public void onClick(View v) {
			inputBoard.setVisibility(inputBoard.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		}
	}

	/** 点滚轮以外：收起滚轮 */
	final class CycleWheelClickListener implements View.OnClickListener {
		CycleWheelClickListener(SalaryDayFromToActivity activity) {
		}

		@Override
		public void onClick(View v) {
			inputBoard.setVisibility(View.GONE);
		}
	}

	/** 确定：保存每月开始日 */
	final class CycleConfirmClickListener implements View.OnClickListener {
		CycleConfirmClickListener(SalaryDayFromToActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Saves the day last reported by the wheel, or the stored day if the wheel was never
			// moved.
			CalendarDataManager.saveStartDay(startDay);
			showShortToast("保存成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	final class CycleBackViewClickListener implements View.OnClickListener {
		CycleBackViewClickListener(SalaryDayFromToActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	final class CycleBackButtonClickListener implements View.OnClickListener {
		CycleBackButtonClickListener(SalaryDayFromToActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/** 滚轮停下：记下开始日 */
	final class CycleDaySelectListener implements WheelView.OnSelectListener {
		CycleDaySelectListener(SalaryDayFromToActivity activity, WheelView wheel) {
		}

		@Override
		public void endSelect(int index, String text) {
			// index is 0-based, so the first wheel entry becomes day 1.
			startDay = index + 1;
			cycleDateView.setText(text);
		}
	}
}

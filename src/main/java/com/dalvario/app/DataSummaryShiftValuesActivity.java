/*
 * Edits one month's settings for a single pay item chosen by the launching Intent: a shift (item
 * 1, 2, 3 or 2298) with its per-day amount and day count, or a leave item (14 or 15) with its
 * hourly rate and hours. initViews reads the Intent extras, loads the month's stored summary row
 * or CalendarDataManager values, and sets the automatic/manual toggle, tips and counts. onCreate
 * must run initViews after loadData has bound the views, and only then configures the day wheel.
 * Toggle clicks persist the new auto flag and recompute the count, while the OK button and the
 * keyboards' confirm keys write manual values back. The wheel listeners and the hours keyboard all
 * write into daysText, which is the shared text that OK later parses; leave hours are shown as
 * hours but stored as minutes.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.dalvario.app.dbmanager.dao.BackupMarkManager;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.app.util.DayOptions;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.widget.wheel.WheelView;
import com.dalvario.app.wheel.widget.adapter.StringArrayWheelAdapter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;

/**
 * Acts as the click listener for the back controls, OK button, toggle image and both rows; the two
 * keyboards and the wheel get inner listener classes that read and write the same fields.
 */
public class DataSummaryShiftValuesActivity extends BaseActivity implements View.OnClickListener {

	private View backView;
	private ImageView backImage;
	private Button okButton;
	private TextView backText;
	private TextView autoText;
	private TextView manualText;
	private TextView tipText;
	/**
	 * Shows the per-day amount or hourly rate; the day keyboard edits this text in place before
	 * saving it.
	 */
	TextView manualNumText;
	private TextView arrangeNumText;
	private TextView arrangeMinsText;
	/**
	 * Shared display of the day count or leave hours: written by the wheel, the hours keyboard and
	 * the toggle, and parsed by the OK button.
	 */
	TextView daysText;
	private ImageView autoImage;
	private RelativeLayout manualLayout;
	private RelativeLayout arrangeNumLayout;
	private LinearLayout timePickerLayout;
	KeyBoardNum dayKeyboard;
	KeyBoardNum leaveHoursKeyboard;
	WheelView dayWheel;

	/**
	 * Selects every branch below: 1, 2, 3 and 2298 are shift items whose code is also the
	 * income_expenditure_id of their row, and 14 and 15 are leave items; other values match no
	 * branch and get only the click listeners.
	 */
	int itemType;// 项目类型
	private String itemName = "";// 项目名字
	/**
	 * Used verbatim as the month key in every query and CalendarDataManager call.
	 */
	String month = "";// 月份
	private String startTime = "";// 开始时间
	private String endTime = "";// 结束时间
	/**
	 * Read from the m_str extra; fixed character positions in it give startTime and endTime.
	 */
	private String timeRangeStr = "";// 时间范围字符串
	private String accountBook = "1";// 账簿
	/**
	 * Shift day count shown in daysText: counted from the calendar in automatic mode, the stored
	 * custom count in manual mode.
	 */
	private int totalDays = 0;// 总天数
	private float incomeValue = 0;// 收入值，元/天
	/**
	 * Leave duration in minutes as stored; converted to hours only for display.
	 */
	private int leaveMinutes = 0;// 请假分钟
	private float leaveHours = 0;// 请假小时
	/**
	 * Hourly rate for leave items; replaced by the result of the rate dialog in onActivityResult.
	 */
	private float yuanPerHour = 0;// 每小时元数
	/**
	 * Toggle state for the image; true means automatic, flipped on every press of the auto image.
	 */
	private boolean autoDayOn = true;
	private boolean autoLeaveOn = true;
	/**
	 * Per-shift auto flags read from the row's auto_get_days; 0 means the day count is computed
	 * automatically, and a missing row also reads as 0.
	 */
	private int dayAutoDays = 1;
	private int nightAutoDays = 1;
	private int middleAutoDays = 1;
	private int autoDaysEarlyShift;
	/**
	 * Auto flags of the two leave items as returned for the month; 0 selects automatically counted
	 * hours.
	 */
	private int affairLeaveDays = 0;
	private int sickLeaveDays = 1;

	private int autoDayFlag = 1;// 是否自动计算出勤天数,0:自动生成天数，1:手动填写天数;
	private int autoLeaveFlag = 1;// 是否自动计算请假小时数,0:自动生成，1:手动填写;
	/**
	 * Order matters: loadData binds the views that initViews fills, and the wheel is set up only
	 * for shift items because leave items use the hours keyboard instead.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_ot_sum_two_shift);
		loadData();
		initViews();
		if (itemType == 1 || itemType == 2 || itemType == 3 || itemType==2298 ) {
			// The wheel position is seeded from the stored custom day count, while daysText shows
			// totalDays from initViews.
			dayWheel.setAdapter(new StringArrayWheelAdapter(this, DayOptions.DAYS), "");
			int tempInt = 0;
			if (itemType == 1) {
				tempInt = (int) CalendarDataManager
						.getDayShiftCustomDays(month);
			} else if (itemType == 3) {
				tempInt = (int) CalendarDataManager.getNightShiftCustomDays(month);
			} else if (itemType == 2) {
				tempInt = (int) CalendarDataManager.getMiddleShiftCustomDays(month);
			} else if (itemType == 2298) {
				tempInt = (int) CalendarDataManager.getEarlyShiftCustomDays(month);
			}
			daysText.setText(String.valueOf(totalDays));
			// 将天数换成其在选项中的位置
			for (int i = 0; i < DayOptions.DAYS.length; i++) {
				if (DayOptions.DAYS[i].equals(String.valueOf(tempInt))) {
					tempInt = i;
				}
			}
			dayWheel.setCurrentItem(tempInt);
			dayWheel.setCyclic(true);
			dayWheel.setVisibleItems(3);
			// Both listeners copy the selected entry into daysText, which is the text the OK
			// button saves.
			dayWheel.addChangingListener(new DayWheelChangeListener(this));
			dayWheel.addScrollingListener(new DayWheelScrollListener(this));

		}
	}

	/**
	 * Only binds views by id; it must run before initViews, which dereferences every one of them.
	 */
	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backImage = (ImageView) findViewById(R.id.btn_my_ot_sum_two_shift_back_image);
		okButton = (Button) findViewById(R.id.btn_my_ot_sum_two_shift_arrange_ok);
		backText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_back_txt);
		autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_txt);
		manualText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_txt);
		tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_shift_tip);
		manualNumText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_manual_num);
		arrangeNumText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_num);
		arrangeMinsText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_arrange_mins_txt);
		daysText = (TextView) findViewById(R.id.tv_ot_sum_two_shift_days);
		autoImage = (ImageView) findViewById(R.id.tv_my_ot_sum_two_shift_auto_image);
		manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_manual);
		arrangeNumLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_shift_arrange_num);
		timePickerLayout = (LinearLayout) findViewById(R.id.ll_my_ot_sum_two_shift_arrange_time_picker);
		dayKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift);
		leaveHoursKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_shift_leave_hours);
		dayWheel = (WheelView) findViewById(R.id.wv_my_ot_sum_two_shift_arrange_day);
	}

	/**
	 * 初始化对象
	 */
	@Override
	protected final void initViews() {
		// Reads the launch extras; item_name, month, m_str and account_book feed later steps, and
		// a missing item extra gives type 0.
		Intent intent = getIntent();
		itemName = intent.getStringExtra("item_name");
		itemType = intent.getIntExtra("item", 0);
		month = intent.getStringExtra("month");
		timeRangeStr = intent.getStringExtra("m_str");
		accountBook = intent.getStringExtra("account_book");
		// m_str must be at least 22 characters: the first ten give startTime and characters 12 to
		// 21 give endTime, skipping the two in between; a shorter or null string throws here.
		startTime = timeRangeStr.substring(0, 10);
		endTime = timeRangeStr.substring(12, 22);
		backText.setText(itemName + "编辑");

		// Each shift branch loads the month's summary row whose income_expenditure_id equals the
		// item code; auto_get_days of 0, or no row at all, selects automatic mode with days
		// counted over startTime to endTime, otherwise the stored custom count is shown and the
		// editable count row is made visible.
		if (itemType == 1) {
			MonthlyIncomeExpenditureSummary dayShift = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='1' and month='%s'",
							month)).executeSingle();
			dayAutoDays = dayShift != null
					? dayShift.getAuto_get_days() : 0;
			if (dayAutoDays == 0) {
				daysText.setClickable(false);
				tipText.setText(getResources().getString(R.string.day_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoDayOn = true;
				// countShiftDays takes its own shift code: 1 here, 3 and 2 for the night and
				// middle items, and 4 for item 2298.
				totalDays = CalendarDataManager.countShiftDays(1,
						startTime, endTime);
			} else {
				tipText.setText(getResources().getString(R.string.day_off_tip));
				arrangeNumText.setText("本月白班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoDayOn = false;
				totalDays = (int) CalendarDataManager.getDayShiftCustomDays(month);
			}
			// The same row is queried again for the per-day amount, which falls back to 0 when the
			// row is missing.
			MonthlyIncomeExpenditureSummary dayIncomeSummary = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='1' and month='%s'",
							month)).executeSingle();
			incomeValue = dayIncomeSummary != null ? dayIncomeSummary
					.getIncome_exp_value() : 0;

		} else if (itemType == 3) {
			MonthlyIncomeExpenditureSummary nightShift = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='3' and month='%s'",
							month)).executeSingle();
			nightAutoDays = nightShift != null
					? nightShift.getAuto_get_days() : 0;
			if (nightAutoDays == 0) {
				daysText.setClickable(false);
				tipText.setText(getResources().getString(R.string.night_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoDayOn = true;
				totalDays = CalendarDataManager.countShiftDays(3,
						startTime, endTime);

			} else {
				tipText.setText(getResources().getString(
						R.string.night_off_tip));
				arrangeNumText.setText("本月晚班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoDayOn = false;
				totalDays = (int) CalendarDataManager.getNightShiftCustomDays(month);
			}
			MonthlyIncomeExpenditureSummary nightIncomeSummary = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='3' and month='%s'",
							month)).executeSingle();
			incomeValue = nightIncomeSummary != null ? nightIncomeSummary
					.getIncome_exp_value() : 0;

		} else if (itemType == 2) {
			MonthlyIncomeExpenditureSummary middleShift = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='2' and month='%s'",
							month)).executeSingle();
			middleAutoDays = middleShift != null
					? middleShift.getAuto_get_days() : 0;
			if (middleAutoDays == 0) {
				daysText.setClickable(false);
				tipText.setText(getResources().getString(
						R.string.middle_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoDayOn = true;
				totalDays = CalendarDataManager.countShiftDays(
						2, startTime, endTime);
			} else {
				tipText.setText(getResources().getString(
						R.string.middle_off_tip));
				arrangeNumText.setText("本月中班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoDayOn = false;
				totalDays = (int) CalendarDataManager.getMiddleShiftCustomDays(month);
			}
			MonthlyIncomeExpenditureSummary middleIncomeSummary = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='2' and month='%s'",
							month)).executeSingle();
			incomeValue = middleIncomeSummary != null ? middleIncomeSummary
					.getIncome_exp_value() : 0;
		}else if (itemType == 2298) {// 早班
			MonthlyIncomeExpenditureSummary middleShift = new Select()
					.from(MonthlyIncomeExpenditureSummary.class)
					.where(String.format(
							"income_expenditure_id='2298' and month='%s'",
							month)).executeSingle();
			autoDaysEarlyShift = middleShift != null
					? middleShift.getAuto_get_days() : 0;
			if (autoDaysEarlyShift == 0) {
				daysText.setClickable(false);
				tipText.setText(getResources().getString(
						R.string.middle_on_tip));
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoDayOn = true;
				totalDays = CalendarDataManager.countShiftDays(
						4, startTime, endTime);
			} else {
				tipText.setText(getResources().getString(
						R.string.middle_off_tip));
				arrangeNumText.setText("本月中班天数（天）");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoDayOn = false;
				totalDays = (int) CalendarDataManager.getEarlyShiftCustomDays(month);
			}
			MonthlyIncomeExpenditureSummary middleIncomeSummary = new Select()
			.from(MonthlyIncomeExpenditureSummary.class)
			.where(String.format(
					"income_expenditure_id='2298' and month='%s'",
					month)).executeSingle();
			incomeValue = middleIncomeSummary != null ? middleIncomeSummary
					.getIncome_exp_value() : 0;
		} else if (itemType == 14) {
			tipText.setVisibility(View.GONE);
			affairLeaveDays = CalendarDataManager.getCompassionateLeaveAutoFlag(month);
			if (affairLeaveDays == 0) {
				daysText.setClickable(false);
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoLeaveOn = true;
				leaveMinutes = (int) CalendarDataManager.getCompassionateLeaveMinutes(startTime,
						endTime);
			} else {
				arrangeNumText.setText("本月事假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoLeaveOn = false;
				leaveMinutes = (int) CalendarDataManager.getCustomCompassionateLeaveMinutes(month);
			}
			// The hourly rate is loaded in both modes.
			yuanPerHour = CalendarDataManager.getCompassionateLeaveHourlyRate(month);

		} else if (itemType == 15) {
			tipText.setVisibility(View.GONE);
			sickLeaveDays = CalendarDataManager.getSickLeaveAutoFlag(month);
			if (sickLeaveDays == 0) {
				daysText.setClickable(false);
				arrangeNumLayout.setVisibility(View.GONE);
				autoImage.setImageResource(R.drawable.jjb_on);
				autoLeaveOn = true;
				leaveMinutes = (int) CalendarDataManager.getSickLeaveMinutes(startTime,
						endTime);
			} else {
				arrangeNumText.setText("本月病假小时数");
				arrangeNumLayout.setVisibility(View.VISIBLE);
				autoImage.setImageResource(R.drawable.jjb_off);
				autoLeaveOn = false;
				leaveMinutes = (int) CalendarDataManager.getCustomSickLeaveMinutes(month);
			}
			yuanPerHour = CalendarDataManager.getSickLeaveHourlyRate(month);
		}
		// 出勤用
		if (1 == itemType || 2 == itemType || 3 == itemType ||  itemType==2298 ) {
			autoText.setText("自动获取" + itemName + "天数");
			manualText.setText(itemName + "金额(元/天)");
			manualNumText.setText(incomeValue + "");
			// 休假用
		} else if (14 == itemType || 15 == itemType) {
			autoText.setText("自动获取" + itemName + "小时数");
			manualText.setText(itemName + "金额(元/时)");
			manualNumText.setText(MoneyFormatter.round(yuanPerHour) + "");
			// Dividing by 60F keeps the fraction, e.g. 90 minutes gives 1.5 before rounding, where
			// integer division would give 1.
			leaveHours = MoneyFormatter.round(leaveMinutes / 60F);
			daysText.setText(leaveHours + "");
			// The unit label switches to hours for leave items.
			arrangeMinsText.setText("时");
		}

		// These seven views are handled by onClick; the keyboards get their own listeners because
		// they save on their confirm key.
		backView.setOnClickListener(this);
		backImage.setOnClickListener(this);
		backText.setOnClickListener(this);
		okButton.setOnClickListener(this);
		autoImage.setOnClickListener(this);
		manualLayout.setOnClickListener(this);
		arrangeNumLayout.setOnClickListener(this);
		dayKeyboard.setOnClickListener(new DayKeyboardClickListener(this));
		leaveHoursKeyboard.setOnClickListener(new LeaveHoursKeyboardClickListener(this));

	}

	String manualTag = "";
	String arrangeNumTag = "";

	/**
	 * Dispatches by view id; the three back controls share one case and close the screen without
	 * saving.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_back :
			case R.id.btn_my_ot_sum_two_shift_back_image :
			case R.id.tv_my_ot_sum_two_shift_back_txt :
				this.finish();
				break;
			case R.id.btn_my_ot_sum_two_shift_arrange_ok :// 确定按钮
				timePickerLayout.setVisibility(View.GONE);
				// Leave items hold hours, possibly decimal such as "1.5", which are saved as
				// minutes. Attendance items hold a whole day count.
				String daysStr = daysText.getText().toString()
						.trim();
				// 休假用
				if (14 == itemType) {
					// Leave hours are rounded to whole minutes, e.g. "1.25" gives 75; text that is
					// not a number makes Float.parseFloat throw NumberFormatException.
					CalendarDataManager.setCustomCompassionateLeave(month,
							Math.round(Float.parseFloat(daysStr) * 60));
				} else if (15 == itemType) {
					CalendarDataManager.setCustomSickLeave(month,
							Math.round(Float.parseFloat(daysStr) * 60));
					// 出勤用
				} else if (1 == itemType || 3 == itemType ||  itemType == 2298
						|| 2 == itemType) {
					// The shift count must be an integer, as supplied by the wheel or totalDays;
					// the row is matched by the item code as income_expenditure_id, and
					// back_up_mark is reset to '0' together with the new count.
					new Update(MonthlyIncomeExpenditureSummary.class)
							.set("custom_total_days=?,back_up_mark='0'",
									Integer.parseInt(daysStr))
							.where(String
									.format("income_expenditure_id='%s' and month='%s'",
											itemType, month)).execute();
					// Then records mark 0 for the session user, choosing the tourist or logged-in
					// variant by BaseApp.isLogin().
					SessionInitializer session = SessionInitializer.getInstance();
					if (!BaseApp.isLogin()) {
						BackupMarkManager
								.getInstance().markForTourist(0,
										session.user.jjbUid);
					} else if (BaseApp.isLogin()) {
						BackupMarkManager.getInstance().markForUser(0,
								session.user.jjbUid);
					}
				}

				break;
			// Each press flips between automatic and manual, persists the new flag for the month
			// and reloads the matching count, so the stored flag and the display change together.
			case R.id.tv_my_ot_sum_two_shift_auto_image :
				// 出勤用
				if (1 == itemType || 3 == itemType || itemType == 2298
						|| 2 == itemType) {
					if (autoDayOn) {
						arrangeNumLayout.setVisibility(View.VISIBLE);
						autoDayOn = false;
						autoImage.setImageResource(R.drawable.jjb_off);
						// Flag 1 means manual here, and the stored custom count becomes totalDays.
						autoDayFlag = 1;
						if (1 == itemType) {
							tipText.setText(getResources().getString(
									R.string.day_off_tip));
							totalDays = (int) CalendarDataManager
									.getDayShiftCustomDays(month);
						} else if (3 == itemType) {
							tipText.setText(getResources().getString(
									R.string.night_off_tip));
							totalDays = (int) CalendarDataManager
									.getNightShiftCustomDays(month);
						} else if (2 == itemType) {
							tipText.setText(getResources().getString(
									R.string.middle_off_tip));
							totalDays = (int) CalendarDataManager
									.getMiddleShiftCustomDays(month);
						}else if (itemType==2298) {
							tipText.setText(getResources().getString(
									R.string.zao_off_tip));
							totalDays = (int) CalendarDataManager
									.getEarlyShiftCustomDays(month);
						}
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
					} else {
						arrangeNumLayout.setVisibility(View.GONE);
						autoDayOn = true;
						// Switching back to automatic recounts days over the month's range with
						// the same calendar codes used in initViews.
						autoDayFlag = 0;
						autoImage.setImageResource(R.drawable.jjb_on);
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
						if (1 == itemType) {
							tipText.setText(getResources().getString(
									R.string.day_on_tip));
							arrangeNumText.setText("本月白班天数（天）");
							totalDays = CalendarDataManager
									.countShiftDays(1, startTime, endTime);
						} else if (3 == itemType) {
							tipText.setText(getResources().getString(
									R.string.night_on_tip));
							arrangeNumText.setText("本月晚班天数（天）");
							totalDays = CalendarDataManager
									.countShiftDays(3, startTime, endTime);
						} else if (2 == itemType) {
							tipText.setText(getResources().getString(
									R.string.middle_on_tip));
							arrangeNumText.setText("本月中班天数（天）");
							totalDays = CalendarDataManager
									.countShiftDays(2, startTime, endTime);
						}
						else if (2298 == itemType) {
							tipText.setText(getResources().getString(
									R.string.zao_on_tip));
							arrangeNumText.setText("本月早班天数（天）");
							totalDays = CalendarDataManager
									.countShiftDays(4, startTime, endTime);
						}
					}
					// For every shift type this refreshes the count row label and writes the flag
					// for the new mode, then shows the new totalDays and hides both the amount
					// keyboard and the wheel panel.
					if (1 == itemType) {
						arrangeNumText.setText("本月白班天数（天）");
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
					} else if (3 == itemType) {
						arrangeNumText.setText("本月晚班天数（天）");
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
					} else if (2 == itemType) {
						arrangeNumText.setText("本月中班天数（天）");
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
					}else if (2298==itemType) {
						arrangeNumText.setText("本月早班天数（天）");
						CalendarDataManager.setShiftAutoFlag(itemType, autoDayFlag,
								month);
					}
					daysText.setText("" + totalDays);
					dayKeyboard.setVisibility(View.GONE);
					timePickerLayout.setVisibility(View.GONE);
				} else if (14 == itemType) {// 事假
					// Compassionate leave flips the same way: manual reads the custom minutes,
					// automatic counts minutes over the range, and either way the minutes are
					// shown as rounded hours.
					if (autoLeaveOn) {
						arrangeNumLayout.setVisibility(View.VISIBLE);
						arrangeNumText.setText("本月事假小时数");
						autoLeaveOn = false;
						autoImage.setImageResource(R.drawable.jjb_off);
						autoLeaveFlag = 1;
						CalendarDataManager.setCompassionateLeaveAutoFlag(month, autoLeaveFlag);
						leaveMinutes = (int) CalendarDataManager
								.getCustomCompassionateLeaveMinutes(month);

					} else {
						arrangeNumLayout.setVisibility(View.GONE);
						autoLeaveOn = true;
						autoImage.setImageResource(R.drawable.jjb_on);
						autoLeaveFlag = 0;
						CalendarDataManager.setCompassionateLeaveAutoFlag(month, autoLeaveFlag);
						leaveMinutes = (int) CalendarDataManager.getCompassionateLeaveMinutes(startTime,
								endTime);
					}
					leaveHours = MoneyFormatter.round(leaveMinutes / 60F);
					daysText.setText("" + leaveHours);
					dayKeyboard.setVisibility(View.GONE);
					leaveHoursKeyboard.setVisibility(View.GONE);
				} else if (15 == itemType) {// 病假
					// Sick leave mirrors the branch above with its own flag setter and minute
					// getters.
					if (autoLeaveOn) {
						arrangeNumLayout.setVisibility(View.VISIBLE);
						arrangeNumText.setText("本月病假小时数");
						autoLeaveOn = false;
						autoImage.setImageResource(R.drawable.jjb_off);
						autoLeaveFlag = 1;
						CalendarDataManager.setSickLeaveAutoFlag(month, autoLeaveFlag);
						leaveMinutes = (int) CalendarDataManager
								.getCustomSickLeaveMinutes(month);

					} else {
						arrangeNumLayout.setVisibility(View.GONE);
						autoLeaveOn = true;
						autoImage.setImageResource(R.drawable.jjb_on);
						autoLeaveFlag = 0;
						CalendarDataManager.setSickLeaveAutoFlag(month, autoLeaveFlag);
						leaveMinutes = (int) CalendarDataManager.getSickLeaveMinutes(startTime,
								endTime);
					}
					leaveHours = MoneyFormatter.round(leaveMinutes / 60F);
					daysText.setText("" + leaveHours);
					dayKeyboard.setVisibility(View.GONE);
					leaveHoursKeyboard.setVisibility(View.GONE);
				}
				break;
			// For shifts this toggles the amount keyboard and closes the wheel; for leave items
			// the rate is edited in a separate activity, started with request code 200 or 300 and
			// the current rate, whose result arrives in onActivityResult.
			case R.id.rl_my_ot_sum_two_shift_manual :
				if (itemType == 1 || itemType == 3
						|| itemType == 2 || itemType==2298) {
					if (dayKeyboard.getVisibility() == View.GONE) {
						dayKeyboard.setVisibility(View.VISIBLE);
					} else {
						dayKeyboard.setVisibility(View.GONE);
					}
					timePickerLayout.setVisibility(View.GONE);
				} else if (itemType == 14) {// 事假

					leaveHoursKeyboard.setVisibility(View.GONE);
					Intent intent = new Intent();
					intent.putExtra("txt", "ded_compassionate_leave");
					intent.putExtra("month", month);
					intent.putExtra("account_book", accountBook);
					intent.putExtra("yuan_hour", yuanPerHour);
					intent.setClass(DataSummaryShiftValuesActivity.this,
							DataSummaryDialogDialogActivity.class);
					startActivityForResult(intent, 200);
				} else if (itemType == 15) {// 病假
					leaveHoursKeyboard.setVisibility(View.GONE);
					Intent intent = new Intent();
					intent.putExtra("txt", "ded_sick_leave");
					intent.putExtra("month", month);
					intent.putExtra("account_book", accountBook);
					intent.putExtra("yuan_hour", yuanPerHour);
					intent.setClass(DataSummaryShiftValuesActivity.this,
							DataSummaryDialogDialogActivity.class);
					startActivityForResult(intent, 300);
				}
				manualTag = "";
				break;
			// Toggles the input for the count row, the wheel panel for shifts or the hours
			// keyboard for leave items; both branches hide the amount keyboard so only one input
			// is open.
			case R.id.rl_my_ot_sum_two_shift_arrange_num :
				if (itemType == 1 || itemType == 3
						|| itemType == 2|| itemType==2298) {
					if (timePickerLayout.getVisibility() == View.GONE) {
						timePickerLayout.setVisibility(View.VISIBLE);
					} else {
						timePickerLayout.setVisibility(View.GONE);
					}
					dayKeyboard.setVisibility(View.GONE);
				} else if (itemType == 14 || itemType == 15) {
					if (leaveHoursKeyboard.getVisibility() == View.GONE) {
						leaveHoursKeyboard.setVisibility(View.VISIBLE);
					} else {
						leaveHoursKeyboard.setVisibility(View.GONE);
					}
					dayKeyboard.setVisibility(View.GONE);

				}
				arrangeNumTag = "";
				break;
			default :
				break;
		}

	}

	/**
	 * Only the result code is checked; 201 and 301 both carry the new rate in yuan_hour_result,
	 * shown rounded, and any other code, such as a cancel, leaves the rate unchanged without
	 * reading data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 201 :
				yuanPerHour = data.getFloatExtra("yuan_hour_result", 0);
				manualNumText.setText("" + MoneyFormatter.round(yuanPerHour));
				break;
			case 301 :
				yuanPerHour = data.getFloatExtra("yuan_hour_result", 0);
				manualNumText.setText("" + MoneyFormatter.round(yuanPerHour));
				break;
			default :
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 键盘输入到 text：数字追加，删除去掉最后一位，清空；返回新的文字，确定时返回 null */
	static String applyKey(KeyBoardNum keyboard, int keyId, String text) {
		// The token from handleKey decides the action; e.g. text "12" with key "5" gives "125",
		// "0" with key "3" gives "3", and null signals confirm so the caller saves instead of
		// editing.
		String key = keyboard.handleKey(keyId);
		if (key.equals("confirm")) {
			return null;
		} else if (key.equals("clear")) {
			return "";
		} else if (key.equals("del")) {
			// Deleting from empty text stays empty rather than failing in substring.
			return text.length() > 0 ? text.substring(0, text.length() - 1) : "";
		} else if (key.length() > 0) {
			// A lone "0" or "0.0" is replaced rather than extended, so the first digit typed does
			// not follow a leading zero.
			text = text.equals("0") || text.equals("0.0") ? "" : text;
			// Input is capped at eight characters; at the cap further keys are dropped and the
			// text is returned unchanged.
			return text.length() < 8 ? text + key : text;
		}
		// An empty token leaves the text as it was.
		return text;
	}

	/** 班次补贴每天的金额：确定时保存到本月这一项 */
	final class DayKeyboardClickListener implements View.OnClickListener {
		DayKeyboardClickListener(DataSummaryShiftValuesActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Every key other than confirm only edits manualNumText; confirm falls through to
			// validation and saving.
			String text = applyKey(dayKeyboard, v.getId(), manualNumText.getText().toString());
			if (text != null) {
				manualNumText.setText(text);
				return;
			}
			String value = manualNumText.getText().toString().trim();
			// Non-numeric text shows a toast and keeps the keyboard open so the value can be
			// corrected.
			if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(value)) {
				showShortToast("请输入正确的数字");
				return;
			}
			// Saves the per-day amount into this month's row for the item using bound parameters
			// and resets back_up_mark to '0'.
			new Update(MonthlyIncomeExpenditureSummary.class)
					.set("income_exp_value=?,back_up_mark='0'", Float.parseFloat(value))
					.where("income_expenditure_id=? and month=?", itemType, month).execute();
			dayKeyboard.setVisibility(View.GONE);
		}
	}

	/** 事假、病假的小时数（手动时）：确定时按分钟保存 */
	final class LeaveHoursKeyboardClickListener implements View.OnClickListener {
		LeaveHoursKeyboardClickListener(DataSummaryShiftValuesActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Edits daysText directly, the same text the OK button saves, so hours typed here are
			// saved either on confirm or on OK.
			String text = applyKey(leaveHoursKeyboard, v.getId(), daysText.getText().toString());
			if (text != null) {
				daysText.setText(text);
				return;
			}
			String value = daysText.getText().toString().trim();
			if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(value)) {
				showShortToast("请输入正确的数字");
				return;
			}
			// Hours become rounded minutes, e.g. 2.5 gives 150; for an item other than 14 or 15
			// nothing is saved, but the keyboard still closes.
			int minutes = Math.round(Float.parseFloat(value) * 60);
			if (itemType == 14) {
				CalendarDataManager.setCustomCompassionateLeave(month, minutes);
			} else if (itemType == 15) {
				CalendarDataManager.setCustomSickLeave(month, minutes);
			}
			leaveHoursKeyboard.setVisibility(View.GONE);
		}
	}

	/** 天数滚轮：显示选中的天数 */
	final class DayWheelChangeListener implements WheelView.OnWheelChangedListener {
		DayWheelChangeListener(DataSummaryShiftValuesActivity activity) {
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// newValue is an index into DayOptions.DAYS, so daysText shows an entry's text, which
			// the OK button later parses as an integer.
			daysText.setText(DayOptions.DAYS[newValue]);
		}
	}

	/**
	 * Writes the final wheel entry into daysText once scrolling ends; the start callback does
	 * nothing.
	 */
	final class DayWheelScrollListener implements WheelView.OnWheelScrollListener {
		DayWheelScrollListener(DataSummaryShiftValuesActivity activity) {
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			daysText.setText(DayOptions.DAYS[wheel.getCurrentItem()]);
		}
	}
}

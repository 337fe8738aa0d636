/*
 * Dialog-style activity for entering one day's overtime or leave duration, or the same values for
 * several selected days at once. onCreate binds views in loadData, reads the intent and wires
 * listeners in initViews, then builds the half-hour grid adapter. The day's OtDetial record is
 * loaded off the main thread by InitCallback and shown by initRecordView. A duration can be picked
 * from the grid or from hour and minute wheels; both paths go through setDuration, which fills the
 * hour and minute strings that saveToRecord later folds back into total minutes on the shared
 * detail. Type and shift picks come back from other screens through onActivityResult under result
 * codes 200 and 300; saving or deleting returns result 100 and cancelling returns 400, each
 * carrying pos_clicked.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.util.DayOptions;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.util.AsyncLoader;
import com.dalvario.widget.highlight.HighlightBuilder;
import com.dalvario.widget.highlight.shape.HighlightStyle;
import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every OnGestureListener callback here returns false or does nothing, so no gesture is consumed;
 * the View.OnClickListener side handles only the outside background.
 */
public class Hour_select extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {
	/**
	 * Built in onCreate and rebuilt on each switchWheelMode call; findItemIndex and highlightItem
	 * read it, so it must exist before the loaded record is shown.
	 */
	HourGridAdapter hourAdapter = null;
	GridView hourGrid = null;
	Context context6;

	String recordType = "overtime";
	String txtDate;
	int typeCode; // 加班与请假的类型
	/**
	 * Shift id shown by setShiftView: 0 shows the placeholder, 1 to 5 each show a named shift and
	 * icon, and any other value leaves the shift views as they were.
	 */
	int shift = 0;
	Boolean changed = false;
	boolean useDefault = true;
	/**
	 * Whole hours and leftover minutes of the current duration; the refresh methods and
	 * setDuration split a total with / 60 and % 60.
	 */
	int otHours = 0;
	int leaveHours = 0;
	int otMinutes = 0;
	int leaveMinutes = 0;
	boolean fromDetail = false;
	String otSalary = "";
	String otMultipleStr = "";
	String leaveTypeDesc = "";

	// 表示该类是从日历的哪个view中传过来的
	int fromWhere;
	public AppSettings settings;
	/**
	 * The day's record, null until InitCallback delivers it; the save, delete and tab-switch
	 * handlers return early while it is null.
	 */
	OtDetial detail;
	// 点击的item在GridView中的位置
	int posClicked = -1;
	boolean showWheel = true;
	boolean multiSelect = false;
	ArrayList<String> selectDays;

	private TextView shiftText;
	TextView rollerRecordText;
	private ImageView shiftImage;
	private ImageView shiftImageZhgs;
	private LinearLayout shiftNameLayout;
	private TextView shiftNameText;
	Handler handler;
	private ArrayList<String> hourList;
	private LinearLayout wheelLayout;
	private Button btnCancel;
	private Button btnSave;
	RelativeLayout btnDel;
	EditText otRemarkEdit;
	EditText leaveRemarkEdit;
	TextView timeTitleText;// 加班时间 和 请假时间
	TextView timeTotalText;// 加班时间 和 请假总时间
	TextView dateText;
	TextView attTypeText;
	TextView leaveTypeText;
	TextView otTypeText;
	TextView otText;
	ImageView otDownImage;
	TextView leaveText;
	ImageView leaveDownImage;
	LinearLayout otLayout;
	RelativeLayout recordTypeLayout;
	String typeLabel;
	String workType;
	/**
	 * Index of the highlighted grid row, or -1 when the current duration has no matching half-hour
	 * row.
	 */
	int selectedPos;
	private RelativeLayout outsideBg;
	PreferenceHelper prefs2;

	private LinearLayout rollerRecordLayout;
	/**
	 * loadData must run first: it binds the views and sets shiftMode, both read by initViews. The
	 * grid adapter is set last; the loaded record reaches initRecordView through runOnUiThread,
	 * and that method needs the adapter for findItemIndex and highlightItem.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hour_select_kb);
		skipBackAnim = false;
		overridePendingTransition(R.anim.lc_pop_enter, R.anim.lc_pop_exit);
		loadData();
		initViews();
		hourAdapter = new HourGridAdapter(context6);
		hourGrid.setAdapter(hourAdapter);

	}

	/**
	 * Left empty, so this screen applies no status bar colour of its own.
	 */
	@Override
	protected final void applyStatusBarColor() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The type and shift screens are opened from here, so the grid highlight is reapplied to
		// selectedPos on return, before the result is read.
		highlightItem(selectedPos);
		if (data != null) {
			try {
				switch (resultCode) {
				// Type picker result: type_id is parsed to an int, ot_type holds the multiple as
				// text and type_desc the leave type name. Overtime writes the code and multiple
				// straight into detail; leave goes through saveToRecord, which copies typeCode
				// into detail and shows leaveTypeDesc.
				case 200:
					Bundle bundle = data.getExtras();
					typeCode = Integer.parseInt(bundle.getString("type_id"));
					otSalary = bundle.getString("ot_h_gz");
					otMultipleStr = bundle.getString("ot_type");
					leaveTypeDesc = bundle.getString("type_desc");
					if (recordType.equals("overtime")) {
						detail.setOtTypeCode(typeCode);
						detail.setOtMultiple(Float.parseFloat(otMultipleStr));
						otTypeText.setText(otMultipleStr);
					} else {
						saveToRecord();
					}
					changed = true;
					break;
				// Shift picker result; only a non-negative id is taken. saveToRecord copies shift
				// into detail before the shift views are updated.
				case 300:
					shift = data.getIntExtra("result", 0);
					if (shift >= 0) {
						saveToRecord();
						changed = true;
						setShiftView(shift);
					}
					break;
				}
				super.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * Copied from BaseApp.workMode in loadData; 1 shows the shift frame and relabels the overtime
	 * tab, any other value shows the regular layout.
	 */
	int shiftMode;
	/**
	 * Sets both text and icon pairs, the one in the shift frame and the one in the regular layout,
	 * so whichever layout loadData made visible shows the same shift.
	 */
	private void setShiftView(int shiftId) {

		switch (shiftId) {
		case 0:
			shiftNameText.setText("班次");
			shiftText.setText("班次");
			shiftImageZhgs.setImageResource(R.drawable.defult_banci);
			shiftImage.setImageResource(R.drawable.defult_banci);
			break;
		case 1:
			shiftNameText.setText("白班");
			shiftImage
					.setImageResource(R.drawable.jjb_detail_set_day_selected_salary);
			shiftText.setText("白班");
			shiftImageZhgs
					.setImageResource(R.drawable.jjb_detail_set_day_selected_salary);
			break;
		case 2:
			shiftNameText.setText("中班");
			shiftImage
					.setImageResource(R.drawable.jjb_detail_set_middle_selected_salary);
			shiftText.setText("中班");
			shiftImageZhgs
					.setImageResource(R.drawable.jjb_detail_set_middle_selected_salary);
			break;
		case 3:
			shiftNameText.setText("晚班");
			shiftImage
					.setImageResource(R.drawable.jjb_detail_set_ngith_selected_salary);
			shiftText.setText("晚班");
			shiftImageZhgs
					.setImageResource(R.drawable.jjb_detail_set_ngith_selected_salary);
			break;
		case 4:
			shiftNameText.setText("早班");
			shiftImage
					.setImageResource(R.drawable.jjb_detail_set_zaoban_selected_salary);
			shiftText.setText("早班");
			shiftImageZhgs
					.setImageResource(R.drawable.jjb_detail_set_zaoban_selected_salary);
			break;
		case 5:
			shiftNameText.setText("休息");
			shiftImage
					.setImageResource(R.drawable.jjb_detail_set_xiuxi_selected_salary);
			shiftText.setText("休息");
			shiftImageZhgs
					.setImageResource(R.drawable.jjb_detail_set_xiuxi_selected_salary);
			break;
		}
	}

	LinearLayout jjbLayout;
	FrameLayout shiftLayout;

	// 按当前记录刷新加班或请假界面
	private void refreshRecordView(boolean showGrid) {
		if (recordType.equalsIgnoreCase("overtime")) {
			if (multiSelect) {
				dateText.setText("批量记");
				btnDel.setVisibility(View.INVISIBLE);
			} else {
				dateText.setText(detail.getOtDate());
				btnDel.setVisibility(View.VISIBLE);
			}
			setShiftView(shift);
			otLayout.setVisibility(View.VISIBLE);
			leaveTypeText.setVisibility(View.GONE);
			// detail stores minutes as a float, so 150 minutes becomes the text "150.0", which
			// findItemIndex turns into 2.5 hours to look for its row.
			String minutes = "" + detail.getOtMinute();
			otMinutes = (int) detail.getOtMinute();
			selectedPos = findItemIndex(minutes);
			if (selectedPos >= 0) {
				highlightItem(selectedPos);
			} else {
				switchWheelMode(showGrid);
			}
			// Splits the total into hours and remainder: 150 minutes gives otHours 2 and otMinutes
			// 30, shown as 2小时30分钟.
			otHours = Integer.parseInt("" + otMinutes / 60);
			otMinutes %= 60;
			otHourStr = "" + otHours;
			otMinStr = "" + otMinutes;
			timeTotalText.setText(otHourStr + "小时" + otMinStr + "分钟");
			// The shown pay per overtime hour is the hourly salary times the overtime multiple.
			otSalary = ""
					+ MathUtils.formatDecimal(detail.getHourSalary()
							* detail.getOtMultiple());
			typeCode = detail.getOtTypeCode();
			otMultipleStr = "" + MathUtils.formatDecimal(detail.getOtMultiple());
			otTypeText.setText(otMultipleStr);
			otRemarkEdit.setText(detail.getOtRemark());
			if (detail.getOtRemark().length() > 0) {
				otRemarkEdit.setVisibility(View.VISIBLE);
			}
			if (workType.equalsIgnoreCase("1")) {
				typeLabel = "加班";
				attTypeText.setText("加班工资");
				timeTitleText.setText("请选择" + typeLabel + "时长");
				recordTypeLayout.setVisibility(View.VISIBLE);
			}
			hourGrid.smoothScrollToPosition(selectedPos);
		} else {
			if (multiSelect) {
				dateText.setText("批量记");
				btnDel.setVisibility(View.INVISIBLE);
			} else {
				dateText.setText(detail.getOtDate());
				btnDel.setVisibility(View.VISIBLE);
			}
			setShiftView(shift);
			recordTypeLayout.setVisibility(View.VISIBLE);
			otLayout.setVisibility(View.GONE);
			leaveTypeText.setVisibility(View.VISIBLE);
			leaveRemarkEdit.setText(detail.getLeaveRemark());
			if (detail.getLeaveRemark().length() > 0) {
				leaveRemarkEdit.setVisibility(View.VISIBLE);
			}
			String minutes = "" + detail.getLeaveMins();
			leaveMinutes = (int) detail.getLeaveMins();
			leaveHours = Integer.parseInt("" + leaveMinutes / 60);
			leaveMinutes %= 60;
			leaveHourStr = "" + leaveHours;
			leaveMinStr = "" + leaveMinutes;
			timeTotalText.setText(leaveHourStr + "小时" + leaveMinStr + "分钟");
			typeCode = detail.getLeaveTypeId();
			// A leave type id of 0 is treated as unset and replaced by id 2, both locally and in
			// detail, together with its fixed label.
			if (typeCode == 0) {
				typeCode = 2;
				detail.setLeaveTypeId(2);
				leaveTypeDesc = "事假";
			} else {
				leaveTypeDesc = CalendarDataManager.getLeaveTypeName(typeCode);
			}
			selectedPos = findItemIndex(minutes);
			if (selectedPos >= 0) {
				highlightItem(selectedPos);
			} else {
				switchWheelMode(showGrid);
			}
			leaveTypeText.setText(leaveTypeDesc);
			attTypeText.setText("请假类型");
			typeLabel = "请假";
			timeTitleText.setText("请选择" + typeLabel + "时长");
		}
		// The wheels are reset to the new duration whether the grid or the wheels are showing.
		setupWheels();
		hourGrid.smoothScrollToPosition(selectedPos);
	}

	// 首次加载记录后初始化界面
	private void initRecordView() {
		if (multiSelect) {
			dateText.setText("批量记");
			btnDel.setVisibility(View.INVISIBLE);
		} else {
			dateText.setText(detail.getOtDate());
			btnDel.setVisibility(View.VISIBLE);
		}
		shift = detail.getShift();
		setShiftView(shift);
		if (recordType.equalsIgnoreCase("overtime")) {
			leaveRemarkEdit.setVisibility(View.GONE);
			otLayout.setVisibility(View.VISIBLE);
			leaveTypeText.setVisibility(View.GONE);
			String minutes = String.valueOf(detail.getOtMinute());
			otMinutes = (int) detail.getOtMinute();
			otText.setTextColor(getResources().getColor(R.color.color_046FDB));
			leaveText.setTextColor(getResources().getColor(R.color.color_046FDB80));
			leaveDownImage.setVisibility(View.INVISIBLE);
			selectedPos = findItemIndex(minutes);
			if (selectedPos >= 0) {
				highlightItem(selectedPos);
			} else {
				switchWheelMode(useDefault);
			}
			otHours = Integer.parseInt("" + otMinutes / 60);
			otMinutes %= 60;
			otHourStr = "" + otHours;
			otMinStr = "" + otMinutes;
			timeTotalText.setText(otHourStr + "小时" + otMinStr + "分钟");
			otSalary = ""
					+ MathUtils.formatDecimal(detail.getHourSalary()
							* detail.getOtMultiple());
			typeCode = detail.getOtTypeCode();
			otMultipleStr = "" + MathUtils.formatDecimal(detail.getOtMultiple());
			otTypeText.setText(otMultipleStr);
			String otRemark = detail.getOtRemark();
			otRemarkEdit.setText(otRemark);
			if (!otRemark.equalsIgnoreCase("")) {
				otRemarkEdit.setVisibility(View.VISIBLE);
			}
			if (otRemarkEdit.length() > 0) {
				otRemarkEdit.setVisibility(View.VISIBLE);
			}
			// shiftMode 0 labels the duration as overtime with a pay label; 1 labels it as work
			// and leaves attTypeText as it already reads.
			if (shiftMode == 0) {
				typeLabel = "加班";
				attTypeText.setText("加班工资");
			} else if (shiftMode == 1) {
				typeLabel = "工作";
			}
			timeTitleText.setText("请选择" + typeLabel + "时长");
			recordTypeLayout.setVisibility(View.VISIBLE);
		} else {
			recordTypeLayout.setVisibility(View.VISIBLE);
			otLayout.setVisibility(View.GONE);
			leaveTypeText.setVisibility(View.VISIBLE);
			String leaveRemark = detail.getLeaveRemark();
			leaveRemarkEdit.setText(leaveRemark);
			if (leaveRemark.length() > 0) {
				leaveRemarkEdit.setVisibility(View.VISIBLE);
			}
			otDownImage.setVisibility(View.INVISIBLE);
			otRemarkEdit.setVisibility(View.GONE);
			leaveRemarkEdit.setVisibility(View.VISIBLE);
			String minutes = String.valueOf(detail.getLeaveMins());
			leaveMinutes = (int) detail.getLeaveMins();
			// The remainder is kept apart, so leaveMinutes still holds the full total after this
			// block, unlike the overtime branch, which reduces otMinutes in place.
			int restMinutes = leaveMinutes % 60;
			leaveHours = Integer.parseInt("" + leaveMinutes / 60);
			leaveHourStr = "" + leaveHours;
			leaveMinStr = String.valueOf(restMinutes);
			timeTotalText.setText(leaveHourStr + "小时" + leaveMinStr + "分钟");
			typeCode = detail.getLeaveTypeId();
			if (typeCode == 0) {
				typeCode = 2;
				detail.setLeaveTypeId(2);
				leaveTypeDesc = "事假";
			} else {
				leaveTypeDesc = CalendarDataManager.getLeaveTypeName(typeCode);
			}
			selectedPos = findItemIndex(minutes);
			if (selectedPos >= 0) {
				highlightItem(selectedPos);
			} else {
				switchWheelMode(useDefault);
			}
			leaveTypeText.setText(leaveTypeDesc);
			otText.setTextColor(getResources().getColor(R.color.color_046FDB80));
			leaveText.setTextColor(getResources().getColor(R.color.color_046FDB));
			leaveDownImage.setVisibility(View.VISIBLE);
			attTypeText.setText("请假类型");
			typeLabel = "请假";
			timeTitleText.setText("请选择" + typeLabel + "时长");
		}
		setupWheels();
		hourGrid.smoothScrollToPosition(selectedPos);
	}

	/**
	 * Hides the keyboard using the window token of the overtime remark field.
	 */
	private void hideSoftInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(otRemarkEdit.getWindowToken(), 0);
	}

	/**
	 * Writes the on-screen state of the current type back into detail; storage happens later, when
	 * saveRecords passes the record to CalendarDataManager.saveDetail. Totals come from the hour
	 * and minute strings when both are set, e.g. "2" and "30" give 2*60+30 = 150 minutes;
	 * otherwise the value already in detail is used. Apostrophes are removed from remarks, and
	 * shift is written for either type.
	 */
	final void saveToRecord() {
		float otTotal = 0;
		if (otHourStr != null && otMinStr != null) {
			otTotal = Float.parseFloat(otHourStr) * 60f
					+ Float.parseFloat(otMinStr);
		} else {
			otTotal = detail.getOtMinute();
		}
		float leaveTotal = 0;
		if (leaveHourStr != null && leaveHourStr != null) {
			leaveTotal = Float.parseFloat(leaveHourStr) * 60f
					+ Float.parseFloat(leaveMinStr);
		} else {
			leaveTotal = detail.getLeaveMins();
		}
		if (recordType.equalsIgnoreCase("overtime")) {
			detail.setOtMinute(otTotal);
			detail.setOtRemark(otRemarkEdit.getText().toString()
					.replace("'", ""));
			detail.setOtTypeCode(typeCode);
			// Also refreshes the per-hour pay text and the multiple label from detail.
			otSalary = MathUtils.formatDecimal(detail.getHourSalary()
					* detail.getOtMultiple())
					+ "";
			otTypeText.setText(MathUtils.formatDecimal(detail.getOtMultiple()) + "");
		} else {
			detail.setLeaveMins(leaveTotal);
			detail.setLeaveRemark(leaveRemarkEdit.getText().toString()
					.replace("'", ""));
			detail.setLeaveTypeId(typeCode);
			leaveTypeText.setText(leaveTypeDesc);
		}
		detail.setShift(shift);


	}

	/**
	 * Duration as text, null until a refresh, init or setDuration fills them; saveToRecord falls
	 * back to the stored total while they are null.
	 */
	String otHourStr;
	String otMinStr;
	String leaveHourStr;
	String leaveMinStr;

	/**
	 * Rebuilds both wheels and points them at the current duration: the hour wheel lists 0 to 23
	 * and the minute wheel lists DayOptions.MINUTES. Each default position is the index of the
	 * matching entry, or 0 when none matches, so a remainder not found in MINUTES starts the
	 * minute wheel at its first entry. A fresh WheelSelectListener is attached to both wheels on
	 * each call.
	 */
	final void setupWheels() {
		final WheelView hourWheel = (WheelView) findViewById(R.id.hour);
		hourList = new ArrayList<String>();
		ArrayList<String> tenMinuteList = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hourList.add(i + "");
		}
		for (int i = 0; i < DayOptions.MINUTES.length; i++) {
			tenMinuteList.add(DayOptions.MINUTES[i] + "");
		}
		hourWheel.setData(hourList);
		final WheelView minuteWheel = (WheelView) findViewById(R.id.mins);
		minuteWheel.setData(tenMinuteList);

		// Overtime matches hours via otHours and minutes via otMinStr; leave uses leaveHourStr and
		// leaveMinStr.
		if (recordType.equalsIgnoreCase("overtime")) {
			int hourDefaultPos = 0;
			for (int i = 0; i < hourList.size(); i++) {
				if (hourList.get(i).equals(otHours + "")) {
					hourDefaultPos = i;
				}
			}
			hourWheel.setDefault(hourDefaultPos);
			int minuteDefaultPos = 0;
			for (int i = 0; i < DayOptions.MINUTES.length; i++) {
				if (DayOptions.MINUTES[i]
						.equals(otMinStr + "")) {
					minuteDefaultPos = i;
				}
			}
			minuteWheel.setDefault(minuteDefaultPos);
		} else {
			int hourDefaultPos = 0;
			for (int i = 0; i < hourList.size(); i++) {
				if (hourList.get(i).equals(leaveHourStr + "")) {
					hourDefaultPos = i;
				}
			}
			hourWheel.setDefault(hourDefaultPos);
			int minuteDefaultPos = 0;
			for (int i = 0; i < DayOptions.MINUTES.length; i++) {
				if (DayOptions.MINUTES[i]
						.equals(leaveMinStr + "")) {
					minuteDefaultPos = i;
				}
			}
			minuteWheel.setDefault(minuteDefaultPos);
		}
		WheelSelectListener selectListener = new WheelSelectListener(this,
				hourWheel, minuteWheel);
		hourWheel.setOnSelectListener(selectListener);
		minuteWheel.setOnSelectListener(selectListener);
	}

	@Override
	protected final void loadData() {
		wheelLayout = (LinearLayout) findViewById(R.id.wheel_kb);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnDel = (RelativeLayout) findViewById(R.id.btn_del);
		rollerRecordText = (TextView) findViewById(R.id.tv_roller_record);
		otText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_ot);
		otDownImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_ot_down);
		leaveText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_leave);
		leaveDownImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_leave_down);
		hourGrid = (GridView) findViewById(R.id.gv_kb);
		redDotImage = (ImageView) findViewById(R.id.iv_gz_and_ot_type_red_dot);
		shiftNameText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift);
		shiftNameLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_shift);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		otTypeText = (TextView) findViewById(R.id.tv_ot_type);
		dateText = (TextView) findViewById(R.id.tv_date);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		attTypeText = (TextView) findViewById(R.id.tv_att_type);
		timeTitleText = (TextView) findViewById(R.id.tv_time_title);
		timeTotalText = (TextView) findViewById(R.id.tv_time_title_zong);
		recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
		otLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);
		otRemarkEdit = (EditText) findViewById(R.id.et_record_ot_remark);
		leaveRemarkEdit = (EditText) findViewById(R.id.et_record_leave_remark);
		outsideBg = (RelativeLayout) findViewById(R.id.outside_bg);
		shiftImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_shift);
		shiftLayout = (FrameLayout) findViewById(R.id.ll_zhgs_shift);
		jjbLayout = (LinearLayout) findViewById(R.id.ll_jjb);

		shiftText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift_zhgs);
		shiftImageZhgs = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_shift_zhgs);

		// Taps on the wheel area only hide the keyboard.
		findViewById(R.id.wheel_kb).setOnClickListener(
				new OutsideClickListener(this));
		this.rollerRecordLayout = (LinearLayout) findViewById(R.id.ll_roller_record);
		// 让dialog占满整个屏幕宽度
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(lp);
		// Must be set here, before initViews, which reads shiftMode to relabel the overtime tab.
		shiftMode = BaseApp.workMode;
		if (shiftMode == 1) {
			shiftLayout.setVisibility(View.VISIBLE);
			jjbLayout.setVisibility(View.GONE);
		} else {
			shiftLayout.setVisibility(View.GONE);
			jjbLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirrors the is_first_gz_and_ot_type_red_dot preference and is cleared the first time the
	 * type row is tapped.
	 */
	boolean firstRedDot;
	/**
	 * Set once InitCallback has handed over the record.
	 */
	private boolean isHandled = false;

	@Override
	protected final void initViews() {
		prefs2 = new PreferenceHelper();
		handler = BaseApp.getInstance().getHandler();
		context6 = this;
		settings = AppSettings.getInstance();
		workType = "1";

		Intent intent = this.getIntent();
		this.recordType = intent.getStringExtra("type");
		this.txtDate = intent.getStringExtra("txt_date");
		this.posClicked = intent.getIntExtra("pos_clicked", -1);
		this.fromDetail = intent.getBooleanExtra("IsFormDetail", false);
		// 是否选择了多个日期
		this.multiSelect = intent.getBooleanExtra("isMultiSelect", false);
		this.selectDays = intent.getStringArrayListExtra("selectDayStr");
		this.fromWhere = intent.getIntExtra("fromWhere", 0);

		// Loads off the main thread; the views stay without a record until InitCallback posts it
		// back.
		AsyncLoader.load(new InitCallback(this), new ErrorCallback(this));
		// 导航提示只显示一次
		if (AppSettings.getInstance().getInt("NAVHOURSELECT",
				0) == 0) {
			AppSettings.getInstance().putInt("NAVHOURSELECT",
					1);
			// The flag is stored before the hint shows, so it is scheduled at most once;
			// HintTimerTask runs after 300 ms on the timer's thread and moves to the UI thread
			// itself.
			final Timer timer = new Timer();
			TimerTask task = new HintTimerTask(this);
			timer.schedule(task, 300);
		}
		if (shiftMode == 1) {
			otText.setText("工时");
		}
		firstRedDot = prefs2.getBoolean("is_first_gz_and_ot_type_red_dot",
				true);
		if (firstRedDot) {
			redDotImage.setVisibility(View.VISIBLE);
		} else {
			redDotImage.setVisibility(View.GONE);
		}

		btnCancel.setOnClickListener(new CancelClickListener(this));
		outsideBg.setOnClickListener(this);
		otText.setOnClickListener(new OtTabClickListener(this));
		leaveText.setOnClickListener(new LeaveTabClickListener(this));
		shiftLayout.setOnClickListener(new ShiftClickListener(this));
		shiftNameLayout.setOnClickListener(new ShiftListClickListener(this));
		btnDel.setOnClickListener(new DeleteClickListener(this));
		otRemarkEdit.addTextChangedListener(new OtRemarkWatcher(this));
		leaveRemarkEdit.addTextChangedListener(new LeaveRemarkWatcher(this));
		recordTypeLayout.setOnClickListener(new RecordTypeClickListener(this));
		hourGrid.setOnItemClickListener(new GridItemClickListener(this));
		rollerRecordLayout.setOnClickListener(new RollerClickListener(this));
		otRemarkEdit.setOnClickListener(new RemarkClickListener(this));
		SaveClickListener mSaveListener = new SaveClickListener(this);
		btnSave.setOnClickListener(mSaveListener);

	}

	/**
	 * true shows the grid and hides the wheels, false does the reverse; both reset the wheels. The
	 * adapter is replaced, so the grid starts with no highlighted row, and a layout animation
	 * slides each cell in from the right, each starting 0.1 of the 200 ms duration, that is 20 ms,
	 * after the previous one.
	 */
	private void switchWheelMode(boolean isWheelMode) {
		if (isWheelMode) {
			hourGrid.setVisibility(View.VISIBLE);
			wheelLayout.setVisibility(View.GONE);
			setupWheels();
		} else {
			hourGrid.setVisibility(View.GONE);
			wheelLayout.setVisibility(View.VISIBLE);
			setupWheels();
		}
		hourAdapter = new HourGridAdapter(context6);
		hourGrid.setAdapter(hourAdapter);
		GridView gridView = hourGrid;
		Animation animation = new SlideAnimation();
		animation.setDuration(200);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation, 0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		gridView.setLayoutAnimation(controller);
	}

	/**
	 * Stores the index in the adapter and redraws; -1 clears the highlight because no row has that
	 * position.
	 */
	private void highlightItem(int posClicked) {
		hourAdapter.setSelectedPos(posClicked);
		hourAdapter.notifyDataSetChanged();
	}

	/**
	 * Converts a minute total given as text into hours and looks for the grid row whose part after
	 * ';' is the same text. Whole hours lose their ".0": "120.0" gives 2.0, then "2". Returns -1
	 * when nothing matches, as for a fractional value such as 100 minutes, which is 1.6666666
	 * hours.
	 */
	private int findItemIndex(String minutes) {
		int index = -1;
		minutes = (Float.parseFloat(minutes) / 60f) + "";
		minutes = minutes.replace(".0", "").trim();
		for (int i = 0; i < hourAdapter.getCount(); i++) {
			String value = hourAdapter.getRowText(i).split("\\;")[1];
			if (minutes.equals(value)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Shows a one-off guide over v with a mask colour, placing the nav_rec layout below it through
	 * NavDismissListener; the button text is set after show().
	 */
	public void showNav(View v) {
		HighlightBuilder builer = new HighlightBuilder(this).withDefaults()
				.setMaskColor(Color.parseColor("#A0000000"))
				.addHighlight(v, R.layout.nav_rec,
						new NavDismissListener(this), new HighlightStyle())
				.setCallback(new NavCallback(this));
		builer.show();
		builer.setButtonText("完成");
	}

	ImageView redDotImage;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.lc_pop_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outside_bg:
			Intent data = new Intent();
			data.putExtra("pos_clicked", posClicked);
			setResult(400, data);
			finish();

			break;

		}

	}


	/**
	 * 小时表格：每行 "显示文字;小时数"，0.5 小时一档，从 0.5 到 12 小时
	 */
	final class HourGridAdapter extends android.widget.BaseAdapter {
		private final Context context;
		/**
		 * Each row is "label;hours"; getView shows the part before ';', while findItemIndex and
		 * the click listener read the part after it.
		 */
		private final ArrayList<String> rows = new ArrayList<String>();
		/**
		 * -1 means no cell is highlighted.
		 */
		private int selectedPos = -1;

		HourGridAdapter(Context context) {
			this.context = context;
			// i / 2f gives 0.5, 1, 1.5 ... 12 for i = 1 to 24, so row index n holds (n+1)/2 hours.
			for (int i = 1; i <= 24; i++) {
				String hours = MathUtils.formatDecimal(i / 2f);
				rows.add(hours + "小时;" + hours);
			}
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		String getRowText(int position) {
			return rows.get(position);
		}

		void setSelectedPos(int position) {
			selectedPos = position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// Reuses convertView when it is already a TextView, otherwise creates one; every shown
			// property is set below because a reused view keeps the previous row's state.
			TextView text = convertView instanceof TextView ? (TextView) convertView
					: new TextView(context);
			text.setGravity(android.view.Gravity.CENTER);
			text.setPadding(0, 24, 0, 24);
			text.setText(rows.get(position).split("\\;")[0]);
			if (position == selectedPos) {
				text.setBackgroundColor(getResources().getColor(R.color.color_046FDB));
				text.setTextColor(Color.WHITE);
			} else {
				text.setBackgroundColor(Color.WHITE);
				text.setTextColor(getResources().getColor(R.color.color_046FDB));
			}
			return text;
		}
	}

	/** 把总分钟数写进当前类型（加班或请假）的小时、分钟文字 */
	final void setDuration(int totalMinutes) {
		// Example: 150 gives hours 2 and minutes 30 for the current type only; the other type's
		// fields are left as they are, so each tab keeps its own duration.
		if (recordType.equalsIgnoreCase("overtime")) {
			otHours = totalMinutes / 60;
			otMinutes = totalMinutes % 60;
			otHourStr = "" + otHours;
			otMinStr = "" + otMinutes;
		} else {
			leaveHours = totalMinutes / 60;
			leaveMinutes = totalMinutes % 60;
			leaveHourStr = "" + leaveHours;
			leaveMinStr = "" + leaveMinutes;
		}
		timeTotalText.setText(totalMinutes / 60 + "小时" + totalMinutes % 60 + "分钟");
		changed = true;
	}

	/** 切换加班/请假页签 */
	final void switchRecordType(String type) {
		// Before the record arrives there is nothing to save or show.
		if (detail == null) {
			return;
		}
		// Commits the outgoing type's values into detail before recordType changes, since
		// saveToRecord only writes the type named by recordType.
		saveToRecord();
		recordType = type;
		boolean overtime = type.equalsIgnoreCase("overtime");
		otText.setTextColor(getResources().getColor(overtime ? R.color.color_046FDB : R.color.color_046FDB80));
		leaveText.setTextColor(getResources().getColor(overtime ? R.color.color_046FDB80 : R.color.color_046FDB));
		otDownImage.setVisibility(overtime ? View.VISIBLE : View.INVISIBLE);
		leaveDownImage.setVisibility(overtime ? View.INVISIBLE : View.VISIBLE);
		otRemarkEdit.setVisibility(overtime ? View.VISIBLE : View.GONE);
		leaveRemarkEdit.setVisibility(overtime ? View.GONE : View.VISIBLE);
		// The current grid visibility is passed on, so the grid or wheel choice survives the
		// switch when the new duration has no grid row.
		refreshRecordView(hourGrid.getVisibility() == View.VISIBLE);
	}

	/** 保存：批量时写入每个选中的日子 */
	final void saveRecords() {
		// A single-day save writes only detail. In batch mode each selected day other than
		// detail's own date is fetched or created and gets a copy of the current type's fields
		// plus shift, so the other type's values on those days stay as they were; every listed
		// record goes to saveDetail, detail included only if its date is selected. The result is
		// 100 with pos_clicked, plus leave_type for leave.
		saveToRecord();
		ArrayList<String> days = new ArrayList<String>();
		if (multiSelect && selectDays != null && selectDays.size() > 0) {
			days.addAll(selectDays);
		} else {
			days.add(detail.getOtDate());
		}
		for (String day : days) {
			OtDetial record = day.equals(detail.getOtDate()) ? detail
					: CalendarDataManager.getOrCreateDetail(day);
			if (record != detail) {
				if (recordType.equalsIgnoreCase("overtime")) {
					record.setOtMinute(detail.getOtMinute());
					record.setOtRemark(detail.getOtRemark());
					record.setOtTypeCode(detail.getOtTypeCode());
					record.setOtMultiple(detail.getOtMultiple());
				} else {
					record.setLeaveMins(detail.getLeaveMins());
					record.setLeaveRemark(detail.getLeaveRemark());
					record.setLeaveTypeId(detail.getLeaveTypeId());
				}
				record.setShift(detail.getShift());
			}
			CalendarDataManager.saveDetail(record);
		}
		Intent data = new Intent();
		data.putExtra("pos_clicked", posClicked);
		if (!recordType.equalsIgnoreCase("overtime")) {
			data.putExtra("leave_type", leaveTypeDesc);
		}
		setResult(100, data);
		finish();
	}

	final class CancelClickListener implements View.OnClickListener {
		CancelClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Cancel returns result 400 with pos_clicked and stores nothing.
			Intent data = new Intent();
			data.putExtra("pos_clicked", posClicked);
			setResult(400, data);
			finish();
		}
	}

	final class OutsideClickListener implements View.OnClickListener {
		OutsideClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			hideSoftInput();
		}
	}

	final class SaveClickListener implements View.OnClickListener {
		SaveClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			if (detail == null) {
				return;
			}
			// Overtime with no positive hourly salary is not saved: the salary setup screen is
			// opened and this dialog stays open.
			if (recordType.equalsIgnoreCase("overtime") && detail.getHourSalary() <= 0) {
				showShortToast("请先设置工资");
				Intent intent = new Intent(Hour_select.this, com.dalvario.app.userDataSetActivity.class);
				startActivity(intent);
				return;
			}
			saveRecords();
		}
	}

	final class DeleteClickListener implements View.OnClickListener {
		DeleteClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			if (detail == null) {
				return;
			}
			// Deletes by the record's date; the delete button is hidden in batch mode by the view
			// setup. Returns 100 like a save.
			CalendarDataManager.deleteDetail(detail.getOtDate());
			Intent data = new Intent();
			data.putExtra("pos_clicked", posClicked);
			setResult(100, data);
			finish();
		}
	}

	final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		GridItemClickListener(Hour_select activity) {
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			selectedPos = position;
			highlightItem(position);
			// The text after ';' gives hours, e.g. row 4 holds 2.5, rounded to 150 minutes; the
			// wheels are then reset to match.
			float hours = Float.parseFloat(hourAdapter.getRowText(position).split("\\;")[1]);
			setDuration(Math.round(hours * 60));
			setupWheels();
		}
	}

	final class OtTabClickListener implements View.OnClickListener {
		OtTabClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Ignored when already on overtime, so the record view is not rebuilt.
			if (!recordType.equalsIgnoreCase("overtime")) {
				switchRecordType("overtime");
			}
		}
	}

	final class LeaveTabClickListener implements View.OnClickListener {
		LeaveTabClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Any type other than overtime counts as leave, so this only switches away from
			// overtime.
			if (recordType.equalsIgnoreCase("overtime")) {
				switchRecordType("leave");
			}
		}
	}

	/** 班次：打开班次选择，结果 300 */
	final class ShiftClickListener implements View.OnClickListener {
		ShiftClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Passes the current shift and the record's date, or the launch date while the record
			// is still loading; the pick comes back in onActivityResult under 300.
			Intent intent = new Intent(Hour_select.this,
					com.dalvario.app.SalaryWorkTypeSelectActivity.class);
			intent.putExtra("shiftType", shift);
			intent.putExtra("position", posClicked);
			intent.putExtra("txt_date", detail != null ? detail.getOtDate() : txtDate);
			startActivityForResult(intent, 300);
		}
	}

	final class ShiftListClickListener implements View.OnClickListener {
		ShiftListClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// The shift name row opens the same picker as the shift frame.
			new ShiftClickListener(Hour_select.this).onClick(v);
		}
	}

	/** 加班类型或请假类型：打开类型选择，结果 200 */
	final class RecordTypeClickListener implements View.OnClickListener {
		RecordTypeClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// The first tap clears the red dot and stores that in preferences, so it stays hidden
			// on later launches.
			if (firstRedDot) {
				firstRedDot = false;
				prefs2.putBoolean("is_first_gz_and_ot_type_red_dot", false);
				redDotImage.setVisibility(View.GONE);
			}
			// The list is chosen by recordType and the current typeCode is preselected; the pick
			// returns under 200.
			Intent intent = new Intent(Hour_select.this,
					com.dalvario.app.OT_type_select_Activity.class);
			intent.putExtra("list_type", recordType);
			intent.putExtra("ot_date", detail != null ? detail.getOtDate() : txtDate);
			intent.putExtra("select_type_id", typeCode);
			startActivityForResult(intent, 200);
		}
	}

	final class RemarkClickListener implements View.OnClickListener {
		RemarkClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Only the overtime remark is revealed here; the leave remark's visibility is set by
			// the view setup.
			otRemarkEdit.setVisibility(View.VISIBLE);
			otRemarkEdit.requestFocus();
		}
	}

	/** 表格与滚轮切换 */
	final class RollerClickListener implements View.OnClickListener {
		RollerClickListener(Hour_select activity) {
		}

		@Override
		public void onClick(View v) {
			// Toggles between grid and wheels; the label names the mode a further tap would switch
			// to.
			boolean gridShown = hourGrid.getVisibility() == View.VISIBLE;
			switchWheelMode(!gridShown);
			rollerRecordText.setText(gridShown ? "表格记录" : "滚轮记录");
		}
	}

	final class OtRemarkWatcher implements android.text.TextWatcher {
		OtRemarkWatcher(Hour_select activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Any edit marks the screen as changed; the text itself is read later in saveToRecord.
			changed = true;
		}
	}

	final class LeaveRemarkWatcher implements android.text.TextWatcher {
		LeaveRemarkWatcher(Hour_select activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			changed = true;
		}
	}

	/** 表格切换时每格从右滑入 */
	static final class SlideAnimation extends android.view.animation.TranslateAnimation {
		SlideAnimation() {
			// Starts one own width to the right and ends in place, with no vertical movement.
			super(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		}
	}

	/** 首次进入时提示表格/滚轮切换 */
	final class HintTimerTask extends TimerTask {
		HintTimerTask(Hour_select activity) {
		}

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The task fires after a delay, so the activity may have closed by then.
					if (!isFinishing()) {
						showNav(rollerRecordLayout);
					}
				}
			});
		}
	}

	/** 滚轮停下：小时、分钟写进当前类型的时长 */
	final class WheelSelectListener implements WheelView.OnSelectListener {
		private final WheelView hourWheel;
		private final WheelView minuteWheel;

		WheelSelectListener(Hour_select activity, WheelView hourWheel, WheelView minuteWheel) {
			this.hourWheel = hourWheel;
			this.minuteWheel = minuteWheel;
		}

		@Override
		public void endSelect(int index, String text) {
			// Reads both wheels whichever one stopped, so hours and minutes stay together: 1 and
			// 30 give 90 minutes, set as the duration and looked up in the grid. A total with no
			// matching row gives -1 and clears the highlight.
			int hours = Integer.parseInt(hourList.get(hourWheel.getCurrentItem()));
			int minutes = Integer.parseInt(DayOptions.MINUTES[minuteWheel.getCurrentItem()]);
			setDuration(hours * 60 + minutes);
			selectedPos = findItemIndex(String.valueOf(hours * 60 + minutes));
			highlightItem(selectedPos);
		}
	}

	/** 后台读出这一天的记录，回到主线程显示 */
	final class InitCallback implements Runnable {
		InitCallback(Hour_select activity) {
		}

		@Override
		public void run() {
			// getOrCreateDetail runs on the loader's thread; only the view work is posted back.
			final OtDetial loaded = CalendarDataManager.getOrCreateDetail(txtDate);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Skipped if the screen closed during the load.
					if (isFinishing()) {
						return;
					}
					detail = loaded;
					isHandled = true;
					initRecordView();
				}
			});
		}
	}

	final class ErrorCallback implements AsyncLoader.OnError {
		ErrorCallback(Hour_select activity) {
		}

		@Override
		public void onError(Exception e) {
			// A failed load shows a toast and closes the screen without calling setResult.
			showShortToast("读取记录失败");
			finish();
		}
	}

	/** 引导说明放在目标下方 */
	final class NavDismissListener implements HighlightBuilder.OnPosCallback {
		NavDismissListener(Hour_select activity) {
		}

		@Override
		public void getPos(float rightMargin, float bottomMargin, android.graphics.RectF rectF,
				HighlightBuilder.MarginInfo marginInfo) {
			// Puts the guide's left edge at the target's left and its top at the target's bottom.
			marginInfo.leftMargin = rectF.left;
			marginInfo.topMargin = rectF.bottom;
		}
	}

	final class NavCallback implements HighlightBuilder.GuideCallback {
		NavCallback(Hour_select activity) {
		}

		@Override
		public void onGuideClick() {
		}
	}
}

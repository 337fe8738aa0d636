/*
 * Shows a popup for choosing one shift type (day, early, middle, night or rest) for one date, and
 * returns the choice to the caller as an activity result. The caller passes the current shift
 * code, a list position and a date string, and initViews highlights the current code. Any tap in
 * onClick becomes a new code, which is returned with result code 300 together with the unchanged
 * position and date before the activity closes. Tapping the highlighted shift again clears it to
 * 0, while cancel or the background returns -1. The position is also saved to shared preferences
 * whenever the activity pauses.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.calender.Hour_select;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class SalaryWorkTypeSelectActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout dayLayout;
	LinearLayout middleLayout;// 中班布局
	LinearLayout nightLayout;// 夜班布局
	ImageView dayIcon;
	ImageView middleIcon;// 中班图标
	ImageView nightIcon;// 夜班图标
	RelativeLayout cancelButton;
	Context context;
	private RelativeLayout background;
	private LinearLayout zaoDayLayout;
	private LinearLayout xiuxiLayout;
	private TextView dayText;
	private TextView zaoDayText;
	private TextView middleText;
	private TextView nightText;
	private TextView xiuxiText;
	/**
	 * List position supplied by the caller. It is never changed here, only echoed back in the
	 * result and saved on pause.
	 */
	int position = 0;
	// 0点击的是清空按钮，1点击的是白班，2点击的是中班，3点击的是夜班，4点击的是早班，5点击的是休息
	private int shiftType = 0;
	/**
	 * Date string from the txt_date extra, returned unchanged as update_date; it stays null if the
	 * extra is absent.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.jjb_detail_work_type_select_activity);
		skipBackAnim = false;
		// Entry animation; finish plays the matching exit animation.
		this.overridePendingTransition(R.anim.lc_pop_enter, 0);
		// loadData must run first, because it looks up the views that initViews then reads and
		// wires.
		loadData();
		initViews();
	}

	@Override
	protected final void applyStatusBarColor() {
		
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the pop-out animation replaces the default closing
		// transition.
		this.overridePendingTransition(0, R.anim.lc_pop_exit);
	}

	@Override
	protected final void loadData() {
		dayLayout = (LinearLayout) findViewById(R.id.ll_day);
		middleLayout = (LinearLayout) findViewById(R.id.ll_middle);
		nightLayout = (LinearLayout) findViewById(R.id.ll_night);
		dayIcon = (ImageView) findViewById(R.id.iv_day);
		middleIcon = (ImageView) findViewById(R.id.iv_middle);
		nightIcon = (ImageView) findViewById(R.id.iv_night);
		cancelButton = (RelativeLayout) findViewById(R.id.btn_cancel);
		zaoDayLayout = (LinearLayout) findViewById(R.id.ll_zao_day);
		xiuxiLayout = (LinearLayout) findViewById(R.id.ll_xiuxi);
		dayText = (TextView) findViewById(R.id.tv_day);
		zaoDayText = (TextView) findViewById(R.id.tv_zao_day);
		middleText = (TextView) findViewById(R.id.tv_middle);
		nightText = (TextView) findViewById(R.id.tv_night);
		xiuxiText = (TextView) findViewById(R.id.tv_xiuxi);
		background = (RelativeLayout)findViewById(R.id.wts_bg);
		Window window = this.getWindow();
		LayoutParams lp = window.getAttributes();
		// Stretches the window to the full screen width in pixels; the height is left as the
		// window attributes already give it.
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(lp);
	}

	@Override
	protected final void initViews() {
		context = this;
		Intent i = getIntent();
		// Missing extras default to 0 (no shift) and to position 0.
		shiftType = i.getIntExtra("shiftType", 0);
		position = i.getIntExtra("position", 0);
		date = i.getStringExtra("txt_date");
		dayLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		background.setOnClickListener(this);
		zaoDayLayout.setOnClickListener(this);
		xiuxiLayout.setOnClickListener(this);
		// Only the code passed in is highlighted. A code of 0 or an unknown code leaves every
		// label in its default color.
		switch (shiftType) {
		case 1:
			dayText.setTextColor(Color.parseColor("#046fdb"));
			break;
		case 2:
			middleText.setTextColor(Color.parseColor("#046fdb"));
			break;
		case 3:
			nightText.setTextColor(Color.parseColor("#046fdb"));
			break;
		case 4:
			zaoDayText.setTextColor(Color.parseColor("#046fdb"));
			break;
		case 5:
			xiuxiText.setTextColor(Color.parseColor("#046fdb"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel and the background both yield -1, so the caller can tell "dismissed" apart from
		// "cleared" (0).
		switch (v.getId()) {
		case R.id.btn_cancel:
			shiftType = -1;
			break;
		case R.id.wts_bg:
			shiftType = -1;
			break;
		case R.id.ll_day:
			// Tapping the shift that is already set clears it. For example, with shiftType 1 a tap
			// on ll_day gives 0, while a tap on ll_night gives 3.
			if (shiftType != 1) {
				shiftType = 1;
			} else {
				shiftType = 0;
			}
			break;
		case R.id.ll_zao_day:
			if (shiftType != 4) {
				shiftType = 4;
			} else {
				shiftType = 0;
			}
			break;
		case R.id.ll_middle:
			if (shiftType != 2) {
				shiftType = 2;
			} else {
				shiftType = 0;
			}
			break;
		case R.id.ll_night:
			if (shiftType != 3) {
				shiftType = 3;
			} else {
				shiftType = 0;
			}
			break;
		case R.id.ll_xiuxi:
			if (shiftType != 5) {
				shiftType = 5;
			} else {
				shiftType = 0;
			}
			break;
		default:
			break;
		}
		// Every click reaching here ends the activity with a result. The Intent only goes to
		// setResult, so the class set on it starts nothing.
		Intent i = new Intent().setClass(SalaryWorkTypeSelectActivity.this,
				Hour_select.class);
		i.putExtra("result", shiftType);
		i.putExtra("position", position);
		i.putExtra("update_date", date);
		// The caller's result handler has to match code 300 to read these extras.
		setResult(300, i);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The incoming position is saved under POS_CLICKED even when the user cancels. commit
		// writes synchronously before onPause returns.
		SharedPreferences sharedPerferences = context.getSharedPreferences(
				"user_remind_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPerferences.edit();
		edit.putInt("POS_CLICKED", position);
		edit.commit();

	}



}

/*
 * Edits the daily reminder switch, its time and the weekly sync switch, all kept in a
 * BackupSettings object. initViews sets the switch icons from the stored flags, then loads the
 * stored colon-separated time into the hour and minute wheels and the read-only text field.
 * Turning the wheels rewrites the text field, but only the confirm button saves that text as the
 * reminder time and calls AlarmHelper.resetAlarm. Each switch tap is saved at once, and settings
 * are committed again when the screen is destroyed.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvario.app.alarm.AlarmHelper;
import com.dalvario.widget.wheel.WheelView;
import com.dalvario.app.wheel.widget.adapters.NumericAdapter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class Backup_remind_setup_Activity extends BaseActivity implements
		OnClickListener {
	private View backView;
	private ImageView backButton;
	private RelativeLayout remindLayout;
	private RelativeLayout syncLayout;
	private Context context11;

	ImageView remindSwitch;
	ImageView syncSwitch;
	FrameLayout remindTimeLayout;
	/**
	 * These mirror the stored switch states; initViews reloads them from settings before any tap
	 * can flip them.
	 */
	boolean remindOn = true;
	boolean syncOn = true;
	BackupSettings settings;// 本地文件
	LinearLayout timePicker;
	EditText alarmTimeText;
	private Button confirmButton;
	Boolean remindChecked = false;
	Boolean syncChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_remind_setup_activity);
		loadData();
		initViews();

	}

	@Override
	protected final void loadData() {
		remindSwitch = (ImageView) findViewById(R.id.btn_remind_everday);
		syncSwitch = (ImageView) findViewById(R.id.btn_sync_everyweek);
		syncLayout = (RelativeLayout) findViewById(R.id.RL_sync_everyweek);
		remindLayout = (RelativeLayout) findViewById(R.id.RL_remind_everyday);
		remindTimeLayout = (FrameLayout) findViewById(R.id.FL_remind_time);
		timePicker = (LinearLayout) findViewById(R.id.RL_time_picker);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		alarmTimeText = (EditText) findViewById(R.id.alarm_time);
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_backup_remind_setup_back);
	}

	@Override
	protected final void initViews() {
		context11 = Backup_remind_setup_Activity.this;

		// ---------闹钟设置-----------//
		settings = new BackupSettings();
		// The picker stays hidden until the time row or the time text is tapped, and confirm hides
		// it again.
		timePicker.setVisibility(View.INVISIBLE);
		alarmTimeText.setInputType(InputType.TYPE_NULL);// 设置不可编辑

		remindOn = settings.isRemindOn();
		syncOn = settings.isSyncOn();

		if (remindOn)
			remindSwitch.setImageResource(R.drawable.jjb_on);
		else
			remindSwitch.setImageResource(R.drawable.jjb_off);

		if (syncOn)
			syncSwitch.setImageResource(R.drawable.jjb_on);
		else
			syncSwitch.setImageResource(R.drawable.jjb_off);

		remindTimeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				timePicker.setVisibility(View.VISIBLE);
			}
		});

		alarmTimeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				timePicker.setVisibility(View.VISIBLE);
			}
		});

		remindLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle changes this screen's flag and icon and stores the reminder state at
				// once, which sets or cancels the alarm. Turning the reminder off also hides the time
				// row and the picker.
				if (remindOn) {
					remindOn = false;
					remindSwitch.setImageResource(R.drawable.jjb_off);

					remindTimeLayout.setVisibility(View.GONE);
					timePicker.setVisibility(View.INVISIBLE);

				} else {
					remindOn = true;
					remindSwitch.setImageResource(R.drawable.jjb_on);
					remindTimeLayout.setVisibility(View.VISIBLE);
				}
				// The stored time is passed back unchanged, so flipping the switch keeps the last
				// confirmed time.
				settings.setRemind(remindOn, settings.getRemindTime());
				settings.commit();
				AlarmHelper.resetAlarm();

			}
		});

		syncLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (syncOn) {
					syncOn = false;
					syncSwitch.setImageResource(R.drawable.jjb_off);
				} else {
					syncOn = true;
					syncSwitch.setImageResource(R.drawable.jjb_on);
				}
				// Unlike the reminder switch, sync only stores its flag; no alarm is reset.
				settings.setSync(syncOn);
				settings.commit();
			}
		});

		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final WheelView hours = (WheelView) findViewById(R.id.hour);
		hours.setAdapter(new NumericAdapter(Backup_remind_setup_Activity.this), "点");
		hours.setVisibleItems(3);

		final WheelView mins = (WheelView) findViewById(R.id.mins);
		mins.setAdapter(new NumericAdapter(Backup_remind_setup_Activity.this, 59, "%02d"), "分");
		mins.setCyclic(false);
		mins.setVisibleItems(3);
		String formated = settings.getRemindTime();
		Log.i("zhy", "time format ===== " + formated);
		// An empty stored time falls back to 21:00; the wheel's item index is used as the hour
		// itself, just as showWheelTime reads it back.
		if (formated.equalsIgnoreCase("")) {
			hours.setCurrentItem(21);
			mins.setCurrentItem(0);
			alarmTimeText.setText("21:00");
		} else {
			String[] times = formated.split(":");
			// Example: stored "7:05" splits to "7" and "05", so the wheels go to items 7 and 5,
			// and since 5 < 10 the text becomes "7:05", keeping the hour as stored.
			// Integer.valueOf throws NumberFormatException on a non-numeric part.
			if (times.length > 1) {
				hours.setCurrentItem(Integer.valueOf(times[0]));
				mins.setCurrentItem(Integer.valueOf(times[1]));
				if (mins.getCurrentItem() < 10) {
					alarmTimeText.setText(times[0] + ":0" + mins.getCurrentItem());
				} else {
					alarmTimeText.setText(times[0] + ":" + times[1]);
				}

			} else {
				// A string with no colon gives one part, so the same 21:00 default is used.
				hours.setCurrentItem(21);
				mins.setCurrentItem(0);
				alarmTimeText.setText("21:00");
			}
		}
		// These extra scroll listeners only clear focus from the time text when a drag starts.
		addScrollListener(mins);
		addScrollListener(hours);
		// 时间滑动选择
		final TimeWheelChangedListener changedListener = new TimeWheelChangedListener(this, hours, mins);
		hours.addChangingListener(changedListener);
		mins.addChangingListener(changedListener);

		final TimeWheelClickedListener clickedListener = new TimeWheelClickedListener(this);
		hours.addClickingListener(clickedListener);
		mins.addClickingListener(clickedListener);

		// add listeners
		final TimeWheelScrollListener scrolledListener = new TimeWheelScrollListener(this, hours, mins);
		hours.addScrollingListener(scrolledListener);
		mins.addScrollingListener(scrolledListener);

		// Checks the stored flag again, and also hides the time row when the reminder starts off,
		// just as turning the switch off does.
		if (!settings.isRemindOn()) {
			remindOn = false;
			remindSwitch.setImageResource(R.drawable.jjb_off);
			remindTimeLayout.setVisibility(View.GONE);
		}

		if (!settings.isSyncOn()) {
			syncSwitch.setImageResource(R.drawable.jjb_off);
		}

		confirmButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Commits again on teardown; an unconfirmed wheel choice is not included, because only
		// confirm copies the text into settings.
		settings.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_confirm:
			// Hiding the picker and moving focus to the time row end the edit before the value is
			// saved.
			timePicker.setVisibility(View.INVISIBLE);
			remindTimeLayout.requestFocus();
			// Confirming keeps the reminder's on/off state, using whatever time the text field
			// currently shows.
			settings.setRemind(remindOn, alarmTimeText.getText().toString());
			Log.e("hj", settings.getRemindTime() + "---time");
			settings.commit();
			// resetAlarm follows the commit, so the alarm is rescheduled only after the new time
			// is stored.
			AlarmHelper.resetAlarm();
			break;
		default:
			break;
		}
	}

	private void addScrollListener(WheelView wheel) {
		wheel.addScrollingListener(new TimeWheelListener(this));
	}


	/** 滚轮选中的时间写进提醒时间 "HH:mm" */
	final void showWheelTime(WheelView hours, WheelView mins) {
		// Example: hour item 7 and minute item 5 give "07:05"; both parts are zero-padded to two
		// digits, unlike the text set when the screen loads.
		int hour = hours.getCurrentItem();
		int minute = mins.getCurrentItem();
		alarmTimeText.setText((hour < 10 ? "0" + hour : "" + hour) + ":"
				+ (minute < 10 ? "0" + minute : "" + minute));
	}

	/**
	 * Holds both wheels, so a change on either one rebuilds the whole time from both.
	 */
	final class TimeWheelChangedListener implements WheelView.OnWheelChangedListener {
		private final WheelView hours;
		private final WheelView mins;

		TimeWheelChangedListener(Backup_remind_setup_Activity activity, WheelView hours, WheelView mins) {
			this.hours = hours;
			this.mins = mins;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			showWheelTime(hours, mins);
		}
	}

	final class TimeWheelClickedListener implements WheelView.OnWheelClickedListener {
		TimeWheelClickedListener(Backup_remind_setup_Activity activity) {
		}

		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {
			wheel.setCurrentItem(itemIndex);
		}
	}

	/**
	 * Only the end of a scroll matters here; the start is handled by TimeWheelListener, which
	 * clears focus.
	 */
	final class TimeWheelScrollListener implements WheelView.OnWheelScrollListener {
		private final WheelView hours;
		private final WheelView mins;

		TimeWheelScrollListener(Backup_remind_setup_Activity activity, WheelView hours, WheelView mins) {
			this.hours = hours;
			this.mins = mins;
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			showWheelTime(hours, mins);
		}
	}

	/** 拖动滚轮时收起软键盘 */
	final class TimeWheelListener implements WheelView.OnWheelScrollListener {
		TimeWheelListener(Backup_remind_setup_Activity activity) {
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			alarmTimeText.clearFocus();
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	}
}

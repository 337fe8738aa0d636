/*
 * Builds a date picker dialog in code, with a header title, year, month and day wheels, and cancel
 * and confirm buttons. build() must run first, because it creates every view the setters use, and
 * it starts the wheels at today's date. The wheels hold indexes, and this class maps them to
 * dates: a year index is an offset from YEAR_FROM, and month and day indexes are one less than
 * their values. The confirm button turns the three indexes back into a date, limits the day to the
 * length of the chosen month and passes the result to OnDateSetListener.
 */
package com.dalvario.widget.wheel.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选日期的对话框: 年、月、日三个滚轮, 头部标题, 确定和取消. 月从 1 开始.
 * 用法: build(), setDate/setTitle/颜色..., showPicker().
 */
public class DateWheelDialog {

	/** 选定了日期, month 从 1 开始 */
	public interface OnDateSetListener {
		void onDateSet(int year, int month, int day);
	}

	/** 点了取消 */
	public interface OnCancelListener {
		void onCancel();
	}

	/**
	 * Inclusive bounds of the year wheel, 51 entries; the year wheel's index 0 means YEAR_FROM.
	 */
	private static final int YEAR_FROM = 2000;
	private static final int YEAR_TO = 2050;

	private Context context;
	private Dialog dialog;
	private LinearLayout header;
	private TextView titleText;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private OnDateSetListener dateSetListener;
	private OnCancelListener cancelListener;

	public DateWheelDialog(Context context) {
		this.context = context;
	}

	/** 建好对话框 (默认今天) */
	public void build() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		titleText = new TextView(context);
		titleText.setVisibility(View.GONE);
		// 12dp converted to pixels for the title padding.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		titleText.setPadding(pad, pad, pad, pad);
		header.addView(titleText);
		root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheels = new LinearLayout(context);
		yearWheel = addWheel(wheels, numbers(YEAR_FROM, YEAR_TO));
		monthWheel = addWheel(wheels, numbers(1, 12));
		dayWheel = addWheel(wheels, numbers(1, 31));
		root.addView(wheels);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		// The listener runs after the dialog is closed, and only this button calls it; closing the
		// dialog any other way does not.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		// The wheels can show impossible dates such as 31 February, so the day is checked against
		// the real month length when confirming.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (dateSetListener != null) {
					int year = YEAR_FROM + yearWheel.getCurrentItem();
					int month = monthWheel.getCurrentItem() + 1;
					Calendar c = Calendar.getInstance();
					// clear() wipes the current time fields, so only the year, month and day set
					// next count.
					c.clear();
					// Calendar months start at 0, hence month - 1; day 1 always exists, so setting
					// it never rolls into the next month.
					c.set(year, month - 1, 1);
					// For example, year index 23 and day 31 in February give year 2023, whose
					// February has 28 days, so 28 is reported.
					int day = Math.min(dayWheel.getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
					dateSetListener.onDateSet(year, month, day);
				}
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		dialog.setContentView(root);
		Calendar today = Calendar.getInstance();
		// Must come after the wheels exist; Calendar.MONTH is 0-based, so 1 is added to fit
		// setDate.
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
	}

	/**
	 * Both ends inclusive: numbers(1, 12) gives twelve strings.
	 */
	private static ArrayList<String> numbers(int from, int to) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	private WheelView addWheel(LinearLayout parent, ArrayList<String> data) {
		WheelView wheel = new WheelView(context);
		wheel.setData(data);
		// Zero width with weight 1 makes the three wheels share the row equally.
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** month 从 1 开始 */
	public void setDate(int year, int month, int day) {
		yearWheel.setCurrentItem(year - YEAR_FROM);
		monthWheel.setCurrentItem(month - 1);
		dayWheel.setCurrentItem(day - 1);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * The title stays GONE until this is called, even after setTitle.
	 */
	public void showTitle() {
		titleText.setVisibility(View.VISIBLE);
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void setHeaderColor(int color) {
		header.setBackgroundColor(color);
	}

	/** 滚轮上选中项和其他项的文字颜色 */
	public void setTextColors(int selectedColor, int otherColor) {
		yearWheel.setTextColors(selectedColor, otherColor);
		monthWheel.setTextColors(selectedColor, otherColor);
		dayWheel.setTextColors(selectedColor, otherColor);
	}

	public void setDateSetListener(OnDateSetListener listener) {
		this.dateSetListener = listener;
	}

	public void setCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
	}

	public void showPicker() {
		dialog.show();
	}
}

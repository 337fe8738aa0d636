/*
 * Compound view for one month's cell. It inflates work_hour_weight into itself and keeps a month
 * text, a second label and a money text. Clicks on the inner ll_onc layout go to a
 * HighlightClickListener built around this widget. The setters skip empty input, and
 * highlightSelected switches the cell to its selected colours.
 */
package com.dalvario.app.zhgs.WorkingHour.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;

public class WorkHourWeight extends FrameLayout {
	private TextView monthText, labLeText, moneyText;
	private LinearLayout clickLayout;
	/**
	 * Package-private; filled only through setWhOnClickListener, so it stays null until a caller
	 * sets it.
	 */
	OnWhClickListener whOnClickListener;

	public void setWhOnClickListener(OnWhClickListener whOnClickListener) {
		this.whOnClickListener = whOnClickListener;
	}

	public WorkHourWeight(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WorkHourWeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// attachToRoot is true, so the returned view is this FrameLayout itself and the lookups
		// below search the inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.work_hour_weight, this, true);
		monthText = (TextView) view.findViewById(R.id.tv_setup_months_hours_one_one);
		labLeText = (TextView) view.findViewById(R.id.tv_setup_months_one_one);
		moneyText = (TextView) view.findViewById(R.id.tv_setup_months_hours_one_two);
		clickLayout = (LinearLayout) view.findViewById(R.id.ll_onc);
		clickLayout.setOnClickListener(new HighlightClickListener(this));
	}

	public void setMonth(String month) {
		// Null or "" leaves whatever text the view already shows.
		if (!TextUtils.isEmpty(month))
			monthText.setText(month);
	}

	public void setMoney(String money) {
		if (!TextUtils.isEmpty(money))
			moneyText.setText(money);
	}

	/**
	 * Shows the label, gives the money text a filled background with white text, and colours the
	 * month text. No method in this class reverts these four changes.
	 */
	public final void highlightSelected() {// 高亮效果
		labLeText.setVisibility(View.VISIBLE);
		moneyText.setBackgroundResource(R.drawable.color_046fdb_background_no_stroke);
		moneyText.setTextColor(Color.parseColor("#FFFFFF"));
		monthText.setTextColor(Color.parseColor("#046fdb"));
	}

	public interface OnWhClickListener {
		void onWhClick();
	}
}

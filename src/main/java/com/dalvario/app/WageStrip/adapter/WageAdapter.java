/*
 * Renders each Wage as one line in a recycled TextView.
 */
package com.dalvario.app.WageStrip.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.WageStrip.model.Wage;

import java.util.List;

/**
 * 一年的工资条：月份、实发工资（未上班的显示原因）、公司
 */
public class WageAdapter extends BaseAdapter {
	private final List<Wage> wages;

	public WageAdapter(List<Wage> wages) {
		this.wages = wages;
	}

	@Override
	public int getCount() {
		return wages.size();
	}

	@Override
	public Object getItem(int position) {
		return wages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: new TextView(parent.getContext());
		row.setPadding(32, 28, 32, 28);
		// Size and color are reset on every call, so recycled rows all look the same.
		row.setTextSize(16);
		row.setTextColor(Color.parseColor("#1A1A1A"));
		Wage wage = wages.get(position);
		// Type 1 shows the reason text instead of the amount. Example: month 3, type 0, salary
		// 4500.0 and a null companyname give 3月, then 4500.0元, then an empty company, separated by
		// four spaces.
		String amount = wage.type == 1 ? wage.reason : wage.salary + "元";
		String company = wage.companyname == null ? "" : wage.companyname;
		row.setText(wage.month + "月    " + amount + "    " + company);
		return row;
	}
}

/*
 * Lists phone-credit amounts as plain TextViews, reusing a recycled row when it is a TextView. A
 * row is highlighted only when the adapter-wide selectable flag is set and that fee's isSelected
 * is 1. A non-selectable list therefore shows every row plain.
 */
package com.dalvario.app.Hongbao.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.Hongbao.model.ExchangeFee;

import java.util.List;

/**
 * 话费面额：选中的一行高亮
 */
public class ExchangeFeeAdapter extends BaseAdapter {
	private final List<ExchangeFee> fees;
	private final boolean selectable;

	public ExchangeFeeAdapter(List<ExchangeFee> fees, boolean selectable) {
		this.fees = fees;
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return fees.size();
	}

	@Override
	public Object getItem(int position) {
		return fees.get(position);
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
		ExchangeFee fee = fees.get(position);
		// Example: money 10 with a null exchange shows only the amount text. A non-null exchange
		// is appended after four spaces.
		row.setText(fee.money + "元话费" + (fee.exchange == null ? "" : "    " + fee.exchange));
		boolean selected = selectable && fee.isSelected == 1;
		// Both colors are set on every call, because a recycled row may still carry the previous
		// row's highlight.
		row.setBackgroundColor(selected ? Color.parseColor("#046FDB") : Color.WHITE);
		row.setTextColor(selected ? Color.WHITE : Color.parseColor("#1A1A1A"));
		return row;
	}
}

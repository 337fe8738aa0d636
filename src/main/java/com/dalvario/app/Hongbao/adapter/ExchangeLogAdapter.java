/*
 * Shows each exchange record as one line in a recycled TextView, joining the time, amount, mobile
 * number and a status word.
 */
package com.dalvario.app.Hongbao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.app.Hongbao.model.ExchangeLog;

import java.util.List;

/**
 * 兑换记录：时间、面额、手机号、状态
 */
public class ExchangeLogAdapter extends BaseAdapter {
	private final List<ExchangeLog> logs;

	public ExchangeLogAdapter(List<ExchangeLog> logs) {
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: new TextView(parent.getContext());
		row.setPadding(32, 24, 32, 24);
		ExchangeLog log = logs.get(position);
		// Status 1 reads as recharged; every other value, including 0 or unknown codes, reads as
		// in progress.
		row.setText(log.createTime + "    " + log.money + "元    " + log.mobile + "    "
				+ (log.status == 1 ? "已充值" : "充值中"));
		return row;
	}
}

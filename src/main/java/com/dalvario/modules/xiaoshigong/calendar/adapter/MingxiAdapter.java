/*
 * A list adapter that renders each record as a single TextView built in code, reading directly
 * from the list it was given.
 */
package com.dalvario.modules.xiaoshigong.calendar.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.modules.xiaoshigong.calendar.model.MingxiEntity;

import java.util.List;

/**
 * 小时工明细：每天一行，日期星期、时薪、小时、工资、备注
 */
public class MingxiAdapter extends BaseAdapter {
	private final List<MingxiEntity> items;

	public MingxiAdapter(List<MingxiEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; anything else is replaced.
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: new TextView(parent.getContext());
		// Padding and colour are set on every call, so reused rows and new rows look the same.
		row.setPadding(32, 24, 32, 24);
		row.setTextColor(Color.parseColor("#1A1A1A"));
		MingxiEntity item = items.get(position);
		// A null remark is treated as empty, and an empty remark adds no second line. For example,
		// 8 hours at 20 with pay 160 reads "… 8小时 × 20元    160元" on one line.
		String content = item.getContent() == null ? "" : item.getContent();
		row.setText(item.getDate() + " " + item.getWeek() + "    " + item.getTime_all() + "小时 × "
				+ item.getMoney_hour() + "元    " + item.getMoney_all() + "元"
				+ (content.length() > 0 ? "\n" + content : ""));
		return row;
	}
}

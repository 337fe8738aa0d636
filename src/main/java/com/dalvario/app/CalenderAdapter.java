/*
 * Builds the detail list in code, one row per DayRecord: a summary line with a trailing arrow, and
 * a hidden remark line below it. Tapping a row stores the position, that row's arrow and an
 * expanded flag in fields the owner can read, then starts an ExpandCollapseAnimation on the
 * remark. It then passes the remark view to dataListener, which hides the remark that was open
 * before. mode sets the wording and sign for every row at once.
 */
package com.dalvario.app;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.keboard.widget.ExpandCollapseAnimation;
import com.dalvario.dgq.R;

import java.util.List;

/**
 * 明细列表：每天一行（日期、小时、类型、金额），点一行展开备注
 */
class CalenderAdapter extends BaseAdapter {

	/** 展开了一行 */
	interface DataListener {
		void onExpanded(View detailView);
	}

	private final Context context;
	private final List<DayRecord> items;
	/**
	 * 0 selects overtime wording with a plus sign before the money; any other value selects leave
	 * wording with a minus sign.
	 */
	private final int mode;
	private int selectedIndex;
	/** 最近展开那一行的箭头 */
	ImageView arrowView;
	boolean expanded;
	/**
	 * Optional. When it is null, a tap still expands its row, but nothing here hides the row that
	 * was open before.
	 */
	DataListener dataListener;

	CalenderAdapter(Context context, List<DayRecord> items, int mode, int selectedIndex) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call, so each row gets its own click listener that
		// captures this position, arrow and remark.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(24, 20, 24, 20);
		LinearLayout line = new LinearLayout(context);
		TextView text = new TextView(context);
		DayRecord record = items.get(position);
		String unit = mode == 0 ? "加班" : "请假";
		text.setText(record.date + "    " + unit + MathUtils.formatDecimal(record.hours) + "小时    "
				+ record.typeName + "    " + (mode == 0 ? "+" : "-") + MathUtils.formatDecimal(record.money)
				+ "元");
		text.setTextColor(Color.parseColor("#1A1A1A"));
		line.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		final ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.jjb_detail_arrow_dn);
		line.addView(arrow);
		row.addView(line);
		final TextView remark = new TextView(context);
		// A null or empty remark shows a placeholder text, so an expanded row is never blank.
		remark.setText(record.remark == null || record.remark.length() == 0 ? "无备注" : record.remark);
		remark.setTextColor(Color.parseColor("#828E99"));
		remark.setVisibility(View.GONE);
		row.addView(remark);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = position;
				arrowView = arrow;
				expanded = true;
				remark.startAnimation(new ExpandCollapseAnimation(remark, 0));
				if (dataListener != null) {
					dataListener.onExpanded(remark);
				}
			}
		});
		return row;
	}
}

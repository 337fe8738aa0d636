/*
 * Serves the integers 0 through max to a WheelView, formatted on request.
 */
package com.dalvario.app.wheel.widget.adapters;

import android.content.Context;

import com.dalvario.widget.wheel.WheelView;

/**
 * 滚轮显示 0 到 max 的数字（默认 0 到 23），可按格式补零，例如 "%02d"
 */
public class NumericAdapter implements WheelView.WheelAdapter {
	private final Context context;
	private final int max;
	private final String format;

	public NumericAdapter(Context context) {
		this(context, 23, null);
	}

	public NumericAdapter(Context context, int max, String format) {
		this.context = context;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// The range includes max, so the default of 23 gives 24 items.
		return max + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index > max) {
			return "";
		}
		// With "%02d", index 5 shows as 05; without a format it shows 5.
		return format != null ? String.format(format, index) : Integer.toString(index);
	}
}

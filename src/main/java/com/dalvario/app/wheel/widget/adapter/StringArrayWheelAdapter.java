/*
 * Serves a fixed string array to a WheelView; the array is held, not copied.
 */
package com.dalvario.app.wheel.widget.adapter;

import android.content.Context;

import com.dalvario.widget.wheel.WheelView;

/**
 * 滚轮显示一组文字
 */
public class StringArrayWheelAdapter implements WheelView.WheelAdapter {
	private final Context context;
	private final String[] items;

	public StringArrayWheelAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the array give an empty string instead of throwing.
		return index >= 0 && index < items.length ? items[index] : "";
	}
}

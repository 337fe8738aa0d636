/*
 * Keeps its own copy of the item texts alongside the parent wheel, so a position change can be
 * turned back into text for OnItemSelectedListener. Positions are indices into that same list.
 */
package com.dalvario.modules.dagongloan.weight.WheelView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan's wheel picker (the bank and such): a widget.wheel.WheelView given a list of texts; when the chosen item changes, its text and position go to the listener.
 */
public class WheelPicker extends WheelView {

	/** An item was chosen */
	public interface OnItemSelectedListener {
		void onItemSelected(Object data, int position);
	}

	private List<String> items = new ArrayList<String>();
	private OnItemSelectedListener listener;

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The listener is read when the wheel moves, so it can be set after construction.
				// Positions past the end of the list are dropped.
				if (listener != null && newValue < items.size()) {
					listener.onItemSelected(items.get(newValue), newValue);
				}
			}
		});
	}

	public void setData(List<String> data) {
		// Copying into an ArrayList selects the ArrayList overload below instead of recursing
		// here. Later changes to the caller's list don't reach the picker.
		setData(new ArrayList<String>(data));
	}

	@Override
	public void setData(ArrayList<String> data) {
		// items and the parent wheel receive the same list, so each wheel position matches an item
		// index.
		items = data;
		super.setData(data);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}

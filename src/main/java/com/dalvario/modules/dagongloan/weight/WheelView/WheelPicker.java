package com.dalvario.modules.dagongloan.weight.WheelView;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工贷的滚轮选择（选开户行等）：即 widget.wheel.WheelView，给一组文字；选中项变了时把它的文字和位置交给监听。
 */
public class WheelPicker extends WheelView {

	/** 选中了某一项 */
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
				if (listener != null && newValue < items.size()) {
					listener.onItemSelected(items.get(newValue), newValue);
				}
			}
		});
	}

	public void setData(List<String> data) {
		setData(new ArrayList<String>(data));
	}

	@Override
	public void setData(ArrayList<String> data) {
		items = data;
		super.setData(data);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}

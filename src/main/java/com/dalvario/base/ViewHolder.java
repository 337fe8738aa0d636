/*
 * Caches a list row's child views by id and registers itself as the row's tag, so adapters can get
 * it back from a recycled row.
 */
package com.dalvario.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行的控件缓存，放在行视图的 tag 中。
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	public ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	/** 按id取行中的控件 */
	public View getView(int viewId) {
		// Each id is found with findViewById once and then served from the SparseArray. An id
		// missing from the row is stored as null and looked up again the next time.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	/** 设置行中文本控件的文字 */
	public ViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		// Returns this so setText calls can be chained.
		return this;
	}
}

/*
 * Gives subclasses an inflater from the context and makes getItem and getItemId return the
 * position itself; for example, getItem(3) returns the Integer 3. Subclasses still supply getCount
 * and getView.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类: 带 LayoutInflater; 条目按位置取
 */
public abstract class BaseArrayListAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;

	public BaseArrayListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

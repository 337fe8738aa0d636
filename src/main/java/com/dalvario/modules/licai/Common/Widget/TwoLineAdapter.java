/*
 * Base adapter for two-line finance rows: subclasses supply the title and detail text for an item,
 * and getView puts them into the lc_list_item layout.
 */
package com.dalvario.modules.licai.Common.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;

import java.util.List;

/**
 * 理财列表的两行条目: 标题和说明
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
	protected final Context context;
	/**
	 * The list is kept by reference, not copied, so changes to that same list object show after
	 * notifyDataSetChanged.
	 */
	protected final List<T> list;

	public TwoLineAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String title(T item);

	protected abstract String detail(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift whenever rows are added or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both text fields are set on every call so it never
		// keeps the previous item's text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lc_list_item, parent, false);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_lc_item_title)).setText(title(item));
		((TextView) convertView.findViewById(R.id.tv_lc_item_detail)).setText(detail(item));
		return convertView;
	}
}

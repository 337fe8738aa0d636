/*
 * A base list adapter that inflates one row layout, keeps a ViewHolder in each row's tag so
 * recycled rows can reuse it, and leaves filling each row to the subclass's convert method.
 * convert receives the holder, the item, the position and the row view.
 */
package com.dalvario.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一行布局的列表适配器：子类在 convert 中填一行。
 */
public abstract class CommonAdapter extends BaseAdapter {

	protected List<?> items;
	private final int layoutId;
	private final boolean attachToRoot;

	/**
	 * @param items
	 *            数据
	 * @param layoutId
	 *            行布局
	 * @param attachToRoot
	 *            载入行布局时是否加到列表中（LayoutInflater.inflate 的同名参数）
	 */
	public CommonAdapter(List<?> items, int layoutId, boolean attachToRoot) {
		this.items = items;
		this.layoutId = layoutId;
		this.attachToRoot = attachToRoot;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of failing.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a holder whose constructor stores itself as the row's tag. A recycled row
		// reuses that tag, so every recycled row must have been created by this method.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
					attachToRoot);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convert(holder, getItem(position), position, convertView);
		return convertView;
	}

	/** 填一行 */
	public abstract void convert(ViewHolder helper, Object item, int position, View convertView);
}

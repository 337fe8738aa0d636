package com.dalvario.dgq.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部的 GridView: 头部占满第一行 (行里其余的格子留空); 条目的位置从头部之后算起
 */
public class HeaderGridView extends GridView {

	private static class Header {
		View view;
		Object data;
		boolean selectable;
	}

	private final List<Header> headers = new ArrayList<Header>();

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 加一个头部; 要在 setAdapter 之前调 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		Header header = new Header();
		header.view = v;
		header.data = data;
		header.selectable = isSelectable;
		headers.add(header);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** 头部格子: 宽度是整个表格的宽度 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private class HeaderAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 ? headers.get(position / columns()).data : null;
			}
			return adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCells()) {
				Header header = headers.get(position / columns());
				if (position % columns() == 0) {
					FullWidthLayout layout = new FullWidthLayout(parent.getContext());
					if (header.view.getParent() != null) {
						((ViewGroup) header.view.getParent()).removeView(header.view);
					}
					layout.addView(header.view);
					return layout;
				}
				View empty = new View(parent.getContext());
				header.view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				empty.setLayoutParams(new AbsListView.LayoutParams(0, header.view.getMeasuredHeight()));
				empty.setVisibility(View.INVISIBLE);
				return empty;
			}
			return adapter.getView(position - headerCells(), convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position
					- headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEmpty() {
			return getCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 && headers.get(position / columns()).selectable;
			}
			return adapter.isEnabled(position - headerCells());
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}
	}

}

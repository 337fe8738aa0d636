/*
 * Base list adapter that follows a list's scroll position and state through the
 * AutoListView.On_ScrollListener callbacks and triggers image loading through the abstract
 * loadImage. on_Scroll records the first visible index, the visible count and a row marker. It
 * sets the last-row flag once the final item is on screen, and it loads images for the first few
 * callbacks that arrive at the top of the list. on_ScrollStateChanged clears that flag and loads
 * images when scrolling goes idle, and it keeps isScrolling in step so subclasses can check it.
 * Subclasses supply loadImage, cancelTasks and the adapter methods.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dalvario.dgq.view.AutoListView;

/**
 * @Description: 实现滑动监听的适配器基类
 */
public abstract class OnScrollBaseAdapter extends BaseAdapter implements
		AutoListView.On_ScrollListener {
	/**
	 * Public so subclasses and callers can read it directly; it is true during touch scrolls and
	 * flings and false once the list is idle.
	 */
	public boolean isScrolling = false; // 是否处于滑动状态

	private int firstVisibleItem; // 第一项即将显示时的索引号
	private int visibleItemCount; // 可见项的数量
	private boolean isLastRow; // 是否是最后一行

	/**
	 * Counts the loadImage calls made while the first visible index is 0. The cap of 5 in
	 * on_Scroll stops further top-of-list callbacks from loading again until the next idle state.
	 */
	private int firstCount = 0;
	private int lastRowID;

	/**
	 * @return 获取第一可见项的索引号
	 */
	public int getFirstVisibleItem() {
		// Returns the stored index lowered by one when it is above zero, without changing the
		// stored value; for example, a stored 3 gives 2 on every call.
		if (firstVisibleItem > 0) {
			return firstVisibleItem - 1;
		}
		return firstVisibleItem;
	}

	/**
	 * @param firstVisibleItem
	 *            第一项即将显示时的索引号
	 */
	public void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * @return 获取可见项的数量
	 */
	public int getVisibleItemCount() {
		return visibleItemCount;
	}

	/**
	 * @param visibleItemCount
	 *            可见项的数量
	 */
	public void setVisibleItemCount(int visibleItemCount) {
		this.visibleItemCount = visibleItemCount;
	}

	/**
	 * @return 是否是最后一行
	 */
	public boolean isLastRow() {
		return isLastRow;
	}

	/**
	 * @param isLastRow
	 *            是否是最后一行
	 */
	public void setLastRow(boolean isLastRow) {
		this.isLastRow = isLastRow;
	}

	public int getLastRowID() {
		return lastRowID;
	}

	public void setLastRowID(int lastRowID) {
		this.lastRowID = lastRowID;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		return null;
	}

	@Override
	public void on_Scroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			this.setFirstVisibleItem(firstVisibleItem);
			this.visibleItemCount = visibleItemCount;
			// One past the last visible index: a first index of 10 with 6 rows visible gives 16.
			this.setLastRowID(firstVisibleItem + visibleItemCount);

			if (firstVisibleItem == 0 && firstCount < 5) {
				loadImage();
				firstCount++;
			}

			// This only sets the flag; the next idle state change clears it. With 20 items, a
			// first index of 14 plus 6 visible rows equals 20, so the flag becomes true. An empty
			// list never sets it because totalItemCount must be above zero.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 0) {
				setLastRow(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void on_ScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			setLastRow(false);
		}

		// loadImage runs before the switch below resets isScrolling, so during this call the flag
		// still holds the touch-scroll or fling value.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadImage();
		}

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		default:
			break;
		}
	}

	/**
	 * 加载图片
	 */
	public abstract void loadImage();

	/**
	 * 停止异步任务
	 */
	public abstract void cancelTasks();
}

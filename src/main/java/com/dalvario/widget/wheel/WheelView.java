/*
 * Vertical wheel picker drawn as text on a canvas. Items come either from a string list (setData)
 * or from a WheelAdapter, which wins whenever it is set. A drag adds to dragOffset, and each full
 * row height it covers moves currentItem through setCurrentItem, which wraps or clamps the index
 * and fires the change listeners. Lifting the finger snaps the offset back to zero, then either
 * ends the scroll (scroll listeners, then OnSelectListener) or, if nothing moved, reports a tap on
 * the row under the finger.
 */
package com.dalvario.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: 竖着显示几项, 中间一项是选中项; 上下拖动换选中项, 松手后通知监听.
 * 数据用 setData 给一组文字, 或用 setAdapter 给一个 WheelAdapter.
 */
public class WheelView extends View {

	/** 滚轮的数据 */
	public interface WheelAdapter {
		int getItemsCount();

		String getItem(int index);
	}

	/** 选中项变了 */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** 点了某一项 */
	public interface OnWheelClickedListener {
		void onItemClicked(WheelView wheel, int itemIndex);
	}

	/** 开始和停止拖动 */
	public interface OnWheelScrollListener {
		void onScrollingStarted(WheelView wheel);

		void onScrollingFinished(WheelView wheel);
	}

	/** 拖动停下后的选中项 */
	public interface OnSelectListener {
		void endSelect(int index, String text);
	}

	/**
	 * Used only while adapter is null; setData clears the adapter so the list takes effect again.
	 */
	private List<String> data = new ArrayList<String>();
	private WheelAdapter adapter;
	/**
	 * Appended to every item's text, whichever data source is used; null or empty adds nothing.
	 */
	private String label;
	private int currentItem;
	/**
	 * Number of rows the view asks for in height; it also sets how many rows onDraw paints.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private float lastY;
	/**
	 * Pixel shift of all rows during a drag, kept between minus and plus one row height because
	 * whole rows are moved into currentItem.
	 */
	private float dragOffset;
	/**
	 * Set by the first ACTION_MOVE of a gesture; on release it tells a drag apart from a tap.
	 */
	private boolean dragging;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private OnSelectListener onSelectListener;
	private int selectedColor = Color.BLACK;
	private int otherColor = Color.GRAY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * currentItem is not re-clamped here, so a wheel that pointed past the end of the new list
	 * shows blank text until it is moved.
	 */
	public void setData(ArrayList<String> data) {
		this.data = data;
		this.adapter = null;
		invalidate();
	}

	/** 数据和跟在每项后面的单位 (可为 null) */
	public void setAdapter(WheelAdapter adapter, String label) {
		this.adapter = adapter;
		this.label = label;
		invalidate();
	}

	public void setDefault(int index) {
		setCurrentItem(index);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.onSelectListener = listener;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 选中项和其他项的文字颜色 */
	public void setTextColors(int selected, int other) {
		selectedColor = selected;
		otherColor = other;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does nothing on an empty wheel. In cyclic mode the index wraps, so -1 with 12 items becomes
	 * 11. Otherwise it is clamped, so 15 with 12 items becomes 11. Change listeners fire only when
	 * the resulting index differs from the current one; OnSelectListener is not called from here.
	 */
	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The extra "+ count" turns Java's negative remainder into a valid index.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int getCount() {
		return adapter != null ? adapter.getItemsCount() : data.size();
	}

	/** 第 index 项的文字, 超出范围时空串 */
	private String getText(int index) {
		int count = getCount();
		if (cyclic && count > 0) {
			index = ((index % count) + count) % count;
		}
		if (index < 0 || index >= count) {
			return "";
		}
		String text = adapter != null ? adapter.getItem(index) : data.get(index);
		return TextUtils.isEmpty(label) ? text : text + label;
	}

	/**
	 * Two text heights per row; with the 18sp size from the constructor that is 36sp.
	 */
	private float itemHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants exactly visibleItems rows of height, limited by the parent's spec; the width only
		// takes the default size.
		int height = resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		// One row more than half on each side: for 5 visible items it paints i = -3..3, seven
		// rows, so the row sliding in during a drag is already drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			float y = centerY + i * h + dragOffset;
			paint.setColor(i == 0 ? selectedColor : otherColor);
			// Adding a third of the text size to the row centre roughly centres the glyphs, since
			// drawText positions the baseline.
			canvas.drawText(getText(currentItem + i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
		// Two lines frame the selected centre row, one row height apart.
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragging = false;
			// Returning true claims the gesture so the MOVE and UP events reach this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Any move event, even one of zero pixels, turns the gesture into a drag, so it is no
			// longer reported as a tap.
			if (!dragging) {
				dragging = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero in both directions. With a 36px text size a row is
			// 72px: a downward drag of 80px gives steps 1, the wheel goes back one item, and 8px
			// stay in dragOffset.
			int steps = (int) (dragOffset / itemHeight());
			if (steps != 0) {
				// Dragging down (positive steps) shows earlier items, which matches the rows
				// following the finger.
				setCurrentItem(currentItem - steps);
				dragOffset -= steps * itemHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset first, so the wheel snaps back to the row grid whether or not the gesture was
			// a drag.
			dragOffset = 0;
			invalidate();
			if (dragging) {
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
				if (onSelectListener != null) {
					onSelectListener.endSelect(currentItem, getText(currentItem));
				}
			} else {
				// Rows from the centre, rounded: a tap 80px below centre with 72px rows gives
				// offset 1.
				int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
				// Neither wrapped nor clamped, so listeners can receive an index below zero or
				// past the last item, even in cyclic mode.
				int clicked = currentItem + offset;
				for (OnWheelClickedListener l : clickingListeners) {
					l.onItemClicked(this, clicked);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}

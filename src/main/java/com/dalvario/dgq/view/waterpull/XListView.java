/*
 * Adds a pull-to-refresh header and a tap-to-load footer to the list, both built in code at
 * construction. A downward drag at the top turns into the header's top padding, and a release with
 * that padding above zero calls onRefresh. The footer's click, or startLoadMore, calls onLoadMore.
 * The refreshing and loadingMore flags block a second request until stopRefresh, completeRefresh
 * or stopLoadMore clears them.
 */
package com.dalvario.dgq.view.waterpull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表. 顶部下拉超过头部高度松手后 onRefresh(), 点底部或
 * startLoadMore() 时 onLoadMore(); 数据回来后调 stopRefresh()/stopLoadMore()/completeRefresh().
 */
public class XListView extends PLA_AbsListView {

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Only half the finger's travel moves the header, so a drag must cover twice the distance the
	 * header shows.
	 */
	private static final float PULL_RATIO = 0.5f;

	private IXListViewListener listener;
	private LinearLayout headerView;
	private TextView headerText;
	private TextView headerTime;
	private TextView footerView;
	/**
	 * 60dp in pixels; the collapsed header sits at -headerHeight top padding, and a pull can take
	 * it up to +headerHeight.
	 */
	private int headerHeight;
	/**
	 * -1 marks no touch under way; every event other than down or move sets it back.
	 */
	private float lastY = -1;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * -1 means no page size has been reported yet, which still allows load more; only 0 blocks it.
	 */
	private int pageSize = -1;
	private int sex;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		headerText.setTextColor(Color.GRAY);
		headerTime = new TextView(context);
		headerTime.setTextColor(Color.GRAY);
		headerTime.setVisibility(View.GONE);
		headerView.addView(headerText);
		headerView.addView(headerTime);
		headerView.setPadding(0, -headerHeight, 0, 0);
		headerView.setMinimumHeight(0);
		// Added as not selectable, so the header and footer rows fire no item click; the footer
		// still reacts through its own OnClickListener.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(Color.GRAY);
		footerView.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
		footerView.setText("点击加载更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 本页数据条数; 0 条时底部显示"没有更多了" */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		footerView.setText(pageSize == 0 ? "没有更多了" : "点击加载更多");
	}

	/** 列表显示的是男神(1)还是女神(其他) */
	public void getSex(int sex) {
		this.sex = sex;
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新: " + time);
		headerTime.setVisibility(View.VISIBLE);
	}

	/** 显示正在刷新的头部 */
	public void setUpdateHeaderHeight() {
		// While this flag is set, drags leave the header alone and startLoadMore refuses; a stop
		// or complete call clears it.
		refreshing = true;
		headerText.setText("正在刷新...");
		headerView.setPadding(0, 0, 0, 0);
	}

	/** 收起头部 */
	public void resetHeaderHeight() {
		headerView.setPadding(0, -headerHeight, 0, 0);
		headerText.setText("下拉刷新");
	}

	public void stopRefresh() {
		// Does nothing when no refresh is under way, so it cannot collapse a header that a pull
		// has lowered.
		if (refreshing) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setText(pageSize == 0 ? "没有更多了" : "点击加载更多");
		}
	}

	/** 刷新结束; 失败时头部提示刷新失败 */
	public void completeRefresh(boolean success) {
		// Unlike stopRefresh, this always collapses the header; on failure, 刷新失败 stays in the
		// collapsed header until the next downward move rewrites it.
		refreshing = false;
		resetHeaderHeight();
		if (!success) {
			headerText.setText("刷新失败");
		}
	}

	public void startLoadMore() {
		// Refuses while a load or a refresh is running, or after a page size of 0, so one footer
		// tap cannot start two loads.
		if (loadingMore || refreshing || pageSize == 0) {
			return;
		}
		loadingMore = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives without a down measures from its own position, so its delta is
			// 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			// Measured from the down position, not from the previous move, so this is the whole
			// drag so far, halved.
			float deltaY = (ev.getRawY() - lastY) * PULL_RATIO;
			if (!refreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
				// Clamped between -headerHeight and +headerHeight. With headerHeight 60, a 100px
				// drag gives 50 - 60 = -10 (下拉刷新), a 200px drag gives 100 - 60 = 40 (松开刷新), and
				// any drag past 240px stops at 60.
				int top = (int) Math.min(deltaY, headerHeight * 2) - headerHeight;
				headerView.setPadding(0, top, 0, 0);
				headerText.setText(top > 0 ? "松开刷新" : "下拉刷新");
			}
			break;
		// Up, cancel and any other action end the drag. A header with positive top padding starts
		// a refresh, and any other collapses. Nothing changes here while a refresh is running or
		// when the list is scrolled away from its top.
		default:
			lastY = -1;
			if (!refreshing && getFirstVisiblePosition() == 0) {
				if (headerView.getPaddingTop() > 0) {
					setUpdateHeaderHeight();
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					resetHeaderHeight();
				}
			}
			break;
		}
		// The list keeps its own scrolling; the header padding only rides along on the same touch
		// stream.
		return super.onTouchEvent(ev);
	}
}

/*
 * A FrameLayout that switches between its own XML children, which count as content, and up to
 * three state views made on demand: loading, error and empty. Each show method adds its state view
 * the first time, then calls showOnly, which walks all children and makes exactly one visible, or
 * for content shows every non-state child and hides the state views. The error view sends taps to
 * the optional retry listener; the empty view is a layout given through setEmptyResId or a default
 * text.
 */
package com.dalvario.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 多状态布局: 内容 (布局里写的子 View)、加载中、出错 (点击重试)、空 (setEmptyResId 给的布局).
 */
public class MultipleStatusView extends FrameLayout {

	/** 出错时点了重试 */
	public interface OnRetryClickListener {
		void onRetryClick();
	}

	private View loadingView;
	private View errorView;
	private View emptyView;
	private OnRetryClickListener onRetryClickListener;

	public MultipleStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRetryClickListener(OnRetryClickListener listener) {
		this.onRetryClickListener = listener;
	}

	/** 空状态的布局; 马上加进来 (隐藏), 里面的 View 随即可以 findViewById */
	public void setEmptyResId(int layoutResId) {
		// Removes an earlier empty view first, so only one empty view is ever a child.
		if (emptyView != null) {
			removeView(emptyView);
		}
		// Inflated against this view for its LayoutParams but not attached, then added hidden just
		// below.
		emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		emptyView.setVisibility(View.GONE);
		addView(emptyView);
	}

	private View createLoadingView() {
		FrameLayout layout = new FrameLayout(getContext());
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		layout.addView(new ProgressBar(getContext()), lp);
		return layout;
	}

	private View createErrorView() {
		TextView text = new TextView(getContext());
		text.setText("网络加载失败，点击重试");
		text.setTextColor(Color.GRAY);
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRetryClickListener != null) {
					onRetryClickListener.onRetryClick();
				}
			}
		});
		return text;
	}

	/** 只显示 shown, 其他都藏起来; shown 为 null 时显示内容 */
	private void showOnly(View shown) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Identity checks against the three fields decide what counts as a state view; every
			// other child is content.
			boolean isState = child == loadingView || child == errorView || child == emptyView;
			if (shown == null) {
				// Content mode makes every non-state child VISIBLE, including ones that were GONE
				// before.
				child.setVisibility(isState ? View.GONE : View.VISIBLE);
			} else {
				child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void showLoading() {
		if (loadingView == null) {
			loadingView = createLoadingView();
			// Added after the XML children so it draws on top, and full size so it covers the
			// content area.
			addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		showOnly(loadingView);
	}

	public void showError() {
		if (errorView == null) {
			errorView = createErrorView();
			addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		showOnly(errorView);
	}

	/** 显示空状态; 没给空布局时显示"暂无数据" */
	public void showEmpty() {
		if (emptyView == null) {
			TextView text = new TextView(getContext());
			text.setText("暂无数据");
			text.setTextColor(Color.GRAY);
			text.setGravity(Gravity.CENTER);
			emptyView = text;
			addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		showOnly(emptyView);
	}

	public void showContent() {
		showOnly(null);
	}
}

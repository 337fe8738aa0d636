/*
 * Wraps one GestureDrawline so a screen can drop the gesture grid into any container and reset it
 * through this wrapper.
 */
package com.dalvario.dgq.gesturePassword.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码区域：装着九宫格 GestureDrawline，宽高都为屏幕宽度
 */
public class GestureContentView extends FrameLayout {

	private final GestureDrawline gestureDrawline;

	/**
	 * @param isVerify 验证模式（和 passWord 比较），否则为设置模式
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** 放进界面里的容器（容器原有的手势区域先移除） */
	public void setParentView(ViewGroup parent) {
		// widthPixels is used for both sides, so the grid is always a square as wide as the
		// screen, whatever the container's height.
		int width = getResources().getDisplayMetrics().widthPixels;
		// Every existing child of the container is removed first, so calling this again replaces
		// the old grid rather than stacking a second one.
		parent.removeAllViews();
		parent.addView(this, new LayoutParams(width, width));
	}

	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}
}

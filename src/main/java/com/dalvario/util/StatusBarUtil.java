/*
 * Static helpers that either give the status bar a solid color or make it transparent with the
 * layout drawn beneath it, plus a height lookup so content drawn under the bar can be padded. Both
 * Lollipop paths clear the translucent flag and enable system-bar background drawing before
 * setting a color; below KitKat the transparent path does nothing.
 */
package com.dalvario.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: 状态栏颜色、透明状态栏和状态栏高度
 */
public class StatusBarUtil {

	/**
	 * 状态栏高度(px), 取系统的 status_bar_height, 没有时按 25dp 计
	 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no dimen by this name, which sends control
		// to the fallback below.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		// Converts 25dp to pixels with rounding: at density 3.0, 25*3+0.5 = 75.5 truncates to 75.
		return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 设置状态栏颜色
	 */
	public static void setColor(Activity activity, int color) {
		setStatusBarColor(activity, color);
	}

	/**
	 * 设置状态栏颜色
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	/**
	 * 透明状态栏, 页面的顶部由页面自己画
	 */
	public static void setStatusBarColor(Activity activity) {
		setStatusBar(activity);
	}

	/**
	 * 透明状态栏, 布局延伸到状态栏下面
	 */
	public static void setStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// KitKat has no setStatusBarColor, so the translucent flag is the only way here to let
			// content show under the bar.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}

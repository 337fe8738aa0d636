package com.dalvario.dgq.view.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.view.helper.TopMarkUtils;

/**
 * 红人背景 (同 TopMarkUtils)
 */
public class HongBackgroundUtils {

	public static void setHongBackground(LinearLayout background, ImageView markImage, int topMark) {
		TopMarkUtils.showTopMark(background, markImage, topMark);
	}
}

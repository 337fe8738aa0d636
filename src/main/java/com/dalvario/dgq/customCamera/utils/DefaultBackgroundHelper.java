/*
 * Sets an image view to a fixed drawable loaded through ImageUtil.readBitmap, replacing whatever
 * it showed.
 */
package com.dalvario.dgq.customCamera.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.util.ImageUtil;

/**
 * 个人主页没有背景图时的默认背景
 */
public class DefaultBackgroundHelper {

	public static void apply(Context context, ImageView imageView) {
		imageView.setImageBitmap(ImageUtil.readBitmap(context, R.drawable.ad_lunbo));
	}
}

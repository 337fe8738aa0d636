/*
 * Stores the size and screen position of a thumbnail given through setOriginalInfo, then
 * transformIn animates the view from that scale and offset to its full size at rest.
 * setOriginalInfo must be called first; without a positive width and height the animation is
 * skipped.
 */
package com.dalvario.dgq.util.image;

import android.content.Context;
import android.widget.ImageView;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 查看大图: 从缩略图的位置和大小放大到全屏
 */
public class SmoothImageView extends ImageView {
	private int mOriginalWidth;
	private int mOriginalHeight;
	private int mOriginalLocationX;
	private int mOriginalLocationY;

	public SmoothImageView(Context context) {
		super(context);
	}

	/**
	 * 缩略图的宽高与在屏幕上的位置
	 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
	}

	/**
	 * 从缩略图放大进入
	 */
	public void transformIn() {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		if (mOriginalWidth <= 0 || mOriginalHeight <= 0) {
			return;
		}
		AnimationSet set = new AnimationSet(true);
		// Scaling starts at thumbnail size over screen size: a 270-pixel thumbnail on a 1080-pixel
		// screen starts at 0.25, pivoting at the top-left corner. The move starts at the
		// thumbnail's offset and ends at the view's own position.
		set.addAnimation(new ScaleAnimation((float) mOriginalWidth / screenWidth, 1f,
				(float) mOriginalHeight / screenHeight, 1f));
		set.addAnimation(new TranslateAnimation(mOriginalLocationX, 0, mOriginalLocationY, 0));
		set.setDuration(300);
		startAnimation(set);
	}
}

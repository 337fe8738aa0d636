/*
 * Relative layout that fits the camera preview's aspect ratio inside the space offered. It treats
 * the ratio as long side over short side and turns the box to match the screen orientation.
 */
package com.dalvario.modules.dagongloan.weight.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {

	private Context context = null;
	/**
	 * Long side over short side; it stays 4:3 until CustomCameraView passes the chosen preview
	 * ratio.
	 */
	private double aspectRatio = 4.0 / 3.0;

	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setAspectRatio(double ratio) {
		if (ratio <= 0.0) {
			throw new IllegalArgumentException();
		}

		// A layout is requested only when the value changes.
		if (aspectRatio != ratio) {
			aspectRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int previewWidth = MeasureSpec.getSize(widthSpec);
		int previewHeight = MeasureSpec.getSize(heightSpec);

		// After the swap previewWidth is the short side. Example: with 1080x1920 offered and ratio
		// 4/3, 1920 exceeds 1080*4/3 = 1440, so the long side becomes 1440. That measures
		// 1080x1440 in portrait and 1440x1080 otherwise.
		if (previewWidth >= previewHeight) {
			int tmp = previewHeight;
			previewHeight = previewWidth;
			previewWidth = tmp;
		}

		// Resize the preview frame with correct aspect ratio.
		if (previewHeight > previewWidth * aspectRatio) {
			previewHeight = (int) (previewWidth * aspectRatio + .5);
		} else {
			previewWidth = (int) (previewHeight / aspectRatio + .5);
		}

		// 切记，记得判断
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					previewHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(MeasureSpec.makeMeasureSpec(previewHeight,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					previewWidth, MeasureSpec.EXACTLY));
		}
	}
}

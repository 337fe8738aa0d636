/*
 * ImageView subclass with only the two-argument constructor that layout inflation uses.
 */
package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that shows a picture large
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

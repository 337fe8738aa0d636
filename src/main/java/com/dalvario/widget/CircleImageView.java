/*
 * A RoundImageView subclass that adds nothing beyond forwarding the XML-inflation constructor.
 */
package com.dalvario.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvario.dgq.view.RoundImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

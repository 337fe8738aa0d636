/*
 * Posts a Runnable to run on the view's next animation frame, using the API 16
 * View.postOnAnimation.
 */
package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	@SuppressLint("NewApi")
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}

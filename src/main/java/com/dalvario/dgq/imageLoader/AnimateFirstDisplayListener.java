/*
 * Fades an image in the first time its URI finishes loading, and records the URI so later loads of
 * it appear without animation.
 */
package com.dalvario.dgq.imageLoader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片第一次显示时淡入, 之后再显示同一张图不再淡入
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * The list is static, so every listener instance shares it. It is never cleared, so it grows
	 * with each new URI, and contains on a LinkedList scans the whole list.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The view is cast without a check, so this listener must only be used with ImageView
			// targets.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				// The URI is recorded only after a successful load, so a failed load (null bitmap)
				// still fades in on a later success.
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}

/*
 * Pairs display options with a loading listener so both can be passed as one object; both are null
 * until set.
 */
package com.dalvario.dgq.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 一种图片显示方式: 显示选项和加载监听
 */
public class OptionsType {
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public ImageLoadingListener getAnimateFirstListener() {
		return animateFirstListener;
	}

	public void setAnimateFirstListener(ImageLoadingListener animateFirstListener) {
		this.animateFirstListener = animateFirstListener;
	}
}

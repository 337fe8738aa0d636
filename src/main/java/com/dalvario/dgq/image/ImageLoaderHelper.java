package com.dalvario.dgq.image;

/**
 * 图片加载的选项和监听 (同 ImageOptions)
 */
public class ImageLoaderHelper {

	public static ImageOptions getInstance() {
		return ImageOptions.getInstance();
	}
}

/*
 * A plain holder for one image's path and its selection flag.
 */
package com.dalvario.dgq.util.select;

/**
 * 相册里的一张图片: 路径和是否选中
 */
public class ImageItem {
	public String imagePath;
	public boolean isSelected;

	public String getImagePath() {
		return imagePath;
	}
}

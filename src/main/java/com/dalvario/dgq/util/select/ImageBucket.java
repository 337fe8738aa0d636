/*
 * Holds one folder's name, an image count and an image list; the constructor starts both count and
 * list empty.
 */
package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket {
	/** 图片数量 */
	public int count = 0;
	/** 文件夹名称 */
	public String bucketName;
	/** 图片集合*/
	public List<ImageItem> imageList;

	public ImageBucket() {
		count = 0;
		imageList = new ArrayList<ImageItem>();
	}
}

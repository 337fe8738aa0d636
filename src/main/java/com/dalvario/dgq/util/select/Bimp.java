/*
 * A shared static list of picked images, emptied by clearList.
 */
package com.dalvario.dgq.util.select;

import java.util.ArrayList;

/**
 * 发帖时已选中的图片
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/** 清空已选图片 */
	public static void clearList() {
		tempSelectBitmap.clear();
	}
}

/*
 * Decodes an image file in two passes: first the size only, then the pixels at a power-of-two
 * sample size.
 */
package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标大小缩小读图, 省内存
 */
public class BitmapLoader {

	/** 读 path 的图片, 缩小到不小于 reqWidth x reqHeight 的最小 2 的幂倍 */
	public static Bitmap decode(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// The sample doubles while both halved sides still meet the target. A 4000x3000 image for
		// 1000x700 gives sample 4, which is 1000x750.
		while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}

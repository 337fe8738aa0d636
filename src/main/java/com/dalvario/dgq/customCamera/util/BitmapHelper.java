/*
 * Loads an image file at a reduced size for display.
 */
package com.dalvario.dgq.customCamera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** 按路径读照片，长边缩到 1280 以内 */
public class BitmapHelper {

	public static Bitmap decodeBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Bounds are read first without pixels. The sample then doubles until the long side fits.
		// For example, a 4000 px side gives 4000/2=2000, then 4000/4=1000, so the sample is 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}

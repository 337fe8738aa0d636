/*
 * Encodes a bitmap as PNG bytes through an in-memory stream, and can recycle the bitmap once it
 * has been encoded.
 */
package com.dalvario.dgq.wxapi;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具：把缩略图转成字节
 */
public class Util {

	/**
	 * Bitmap 转 PNG 字节数组
	 * 
	 * @param needRecycle
	 *            转完后是否回收 bmp
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value 100.
		bmp.compress(CompressFormat.PNG, 100, output);
		// Recycling happens only after compress has read the pixels. When needRecycle is true, the
		// caller must not use bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * Encodes a bitmap as PNG into an in-memory stream and returns the bytes; PNG is lossless, so the
 * quality of 100 has no effect.
 */
package com.dalvario.app.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图转为字节
 */
public class BitmapUtil {

	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}

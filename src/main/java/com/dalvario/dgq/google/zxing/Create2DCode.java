/*
 * Encodes a string as a QR code with ZXing's MultiFormatWriter and copies the bit matrix pixel by
 * pixel into an ARGB_8888 Bitmap. WriterException from encoding is passed on to the caller.
 */
package com.dalvario.dgq.google.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 生成二维码图片
 */
public class Create2DCode {

	/** 二维码边长（像素） */
	private static final int SIZE = 300;

	public static Bitmap create2DCode(String str) throws WriterException {
		// The matrix is asked for SIZE × SIZE, but the width and height are read back from it, and
		// those decide the bitmap size.
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, SIZE, SIZE);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The pixel array is row-major, so index y × width + x matches the stride of width
				// passed to setPixels. Set bits become opaque black and clear bits opaque white.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

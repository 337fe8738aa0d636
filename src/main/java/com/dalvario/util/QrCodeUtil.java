/*
 * Encodes text into a 400×400 QR bitmap with ZXing and can draw a logo in its centre.
 */
package com.dalvario.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class QrCodeUtil {
	private static final int SIZE = 400;

	/**
	 * 内容 content 的二维码, 中间放 logo (可为 null); 失败返回 null
	 */
	public static Bitmap createQrCode(String content, Bitmap logo) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 allows non-ASCII content, such as Chinese text, to be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// The highest error-correction level keeps the code readable while a logo covers its
			// centre.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// The quiet zone is set to one module.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
			int[] pixels = new int[SIZE * SIZE];
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					// matrix.get takes (x, y) while the array is row-major, so the index is y ×
					// SIZE + x.
					pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
			if (logo != null) {
				// The logo is 80 px square, a fifth of the width, drawn 160 px from the top and
				// left edges so it sits centred.
				int logoSize = SIZE / 5;
				Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
				new Canvas(bitmap).drawBitmap(scaled, (SIZE - logoSize) / 2f, (SIZE - logoSize) / 2f, null);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}

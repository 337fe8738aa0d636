/*
 * Static bitmap helpers that load images from resources, files or Base64, reshape them (scale,
 * rotate, circular crop), compress them, and write them as files under external storage. All
 * saving funnels through writeBitmap, which creates the parent folder and compresses straight into
 * a file stream. saveTo and saveFileToCache name each file by the current millisecond. The many
 * save, read and zoom overloads are thin aliases that differ only in folder, quality or format.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: 读图、缩放、压缩、圆形、旋转、Base64, 存到 SD 卡 (/sdcard/data/dgq 下)
 */
public class ImageUtil {

	/** 图片保存目录 */
	private static String getImageDir() {
		// Built fresh on each call from the external storage root; whether that storage is mounted
		// is reported separately by checkSDcard.
		return Environment.getExternalStorageDirectory().getPath() + "/data/dgq";
	}

	/** 相册目录 */
	private static String getPhotoDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/DCIM/dgq";
	}

	/** 缓存目录 */
	private static String getCacheDir() {
		// Sits inside the image folder, so cached files share its parent.
		return Environment.getExternalStorageDirectory().getPath() + "/data/dgq/cache";
	}

	public static boolean checkSDcard() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount reports a different
		// state and gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 目录不在就建 */
	public static void setMkdir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
	}

	public static void delFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// A missing file is left alone, so calling this twice has the same effect as calling
			// it once.
			file.delete();
		}
	}

	// ---------------- 读图 ----------------

	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves memory for
		// opaque images.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// Decoding the raw stream skips the density scaling that decodeResource applies, so
			// the bitmap keeps the file's own pixel size.
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				// Runs in finally so the stream is closed even when decoding throws; a failure to
				// close is only logged.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap readBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap getLoacalBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeFile(path);
	}

	/** 读本地图片, 文件不在时返回 null */
	public static Bitmap decodeFile(String path) {
		// Checking existence first gives null for a missing path; an existing file that cannot be
		// decoded also yields null from BitmapFactory.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap rather than a copy, so changing or recycling the
			// result also affects the drawable.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as plain colors, report -1; clamping to 1
		// keeps createBitmap from getting a zero or negative size and gives a 1x1 image.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	// ---------------- Base64 ----------------

	public static String bitmapToBase64(Bitmap bitmap) {
		// Quality 100 is the least lossy JPEG setting; any transparency is lost because JPEG has
		// no alpha channel.
		return bitmaptoString(bitmap, 100);
	}

	/** JPEG 压缩后的 Base64 */
	public static String bitmaptoString(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Base64.DEFAULT breaks the output into lines of 76 characters, which decode accepts when
		// reading it back.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap decode(String base64) {
		try {
			// Malformed Base64 raises IllegalArgumentException and gives null; well-formed Base64
			// that is not an image also gives null, from decodeByteArray.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// ---------------- 变换 ----------------

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		// The x and y factors are separate, so the aspect ratio is not kept: scaling 400x300 to
		// 200x200 uses 0.5 horizontally and about 0.667 vertically.
		matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
		// The final true turns on filtering for smoother scaled pixels.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	public static Bitmap zoomBitmap(Bitmap bm, int newWidth, int newHeight) {
		return zoomImg(bm, newWidth, newHeight);
	}

	public static Bitmap rotate(int degrees, Bitmap bitmap) {
		// For zero degrees or a null bitmap the same object comes back, so callers cannot count on
		// a new bitmap that can be recycled on its own.
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For angles that are not right angles the output grows to the rotated bounding box; for
		// example, 100x100 turned 45 degrees comes out roughly 141 pixels square.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 可改写的 ARGB_8888 副本, 模糊之前用 */
	public static Bitmap prepareBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		// Passing true to copy makes a new bitmap whose pixels can be changed without touching the
		// source; copying a recycled bitmap throws, which is why that case returns null first.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/** 切成圆形 (取中间的正方形) */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The shorter side sets the circle's diameter: a 300x200 image gives a 200x200 output.
		int size = Math.min(w, h);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The canvas starts fully transparent so everything outside the oval stays clear.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(new RectF(0, 0, size, size), paint);
		// SRC_IN keeps source pixels only where the oval was already drawn, which cuts the image
		// to the circle; the oval must be drawn before the bitmap for this to work.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centred square crop: for 300x200 with size 200 the source rect is (50,0) to (250,200).
		Rect src = new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
		return output;
	}

	// ---------------- 压缩 ----------------

	/** 按质量压缩到不超过 maxKb */
	public static Bitmap compressImage(Bitmap image, int maxKb) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Each pass lowers quality by 10 and compresses again, stopping at quality 10 even if the
		// result is still too large. Integer division rounds down, so 100.9 KB counts as 100 and
		// passes a maxKb of 100.
		while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// The result is decoded from the JPEG bytes, so it is a new bitmap that carries the
		// compression loss.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	public static Bitmap compressImage(Bitmap image, Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality is fixed at 80; PNG ignores quality, so with PNG the round trip loses nothing.
		image.compress(format, 80, baos);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/** 把图片缩到长边不超过 1280 并按 80 的质量存到 newPath */
	public static File compressFile(String oldPath, String newPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels; an unreadable
		// file reports -1 there, the loop below never runs, and the second decode returns null.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(oldPath, opts);
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// Doubles the sample size until the long side fits: a 4000-pixel side tries 2 and stops at
		// 4, which gives 1000 pixels. Because the size grows in powers of two, the result can be
		// well under 1280.
		while (longSide / sample > 1280) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(oldPath, opts);
		if (bitmap == null) {
			return null;
		}
		File file = new File(newPath);
		// Null comes back when either the decode or the write fails.
		if (writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80)) {
			return file;
		}
		return null;
	}

	// ---------------- 保存 ----------------

	private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		File dir = file.getParentFile();
		// Parent folders are created on demand, so callers can pass a path in a folder that does
		// not exist yet.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// True is returned once the stream has been opened and flushed; only an IOException
			// turns the result false.
			bitmap.compress(format, quality, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					// Closed in finally so the file handle is released on both the success and the
					// failure path.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 存到 dir 下, 文件名为当前毫秒数, 返回路径; 失败返回 null */
	private static String saveTo(Bitmap bitmap, String dir, int quality) {
		if (bitmap == null) {
			return null;
		}
		// Names come from the clock, so two saves to the same folder within one millisecond write
		// the same file and the second replaces the first.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, quality) ? file.getPath() : null;
	}

	public static String saveBitmap2SD(Bitmap bitmap, int quality) {
		return saveTo(bitmap, getImageDir(), quality);
	}

	public static String saveBitmap2SD(Bitmap bitmap) {
		return saveBitmap2SD(bitmap, 100);
	}

	public static String saveBitmap(Bitmap bitmap) {
		return saveBitmap2SD(bitmap, 100);
	}

	public static String saveBitmap(Bitmap bitmap, int quality) {
		return saveBitmap2SD(bitmap, quality);
	}

	/** 存为 dir 目录下的文件 */
	public static String saveBitmap(Bitmap bitmap, String dir) {
		return saveTo(bitmap, dir, 100);
	}

	public static String saveBitmapToPath(Bitmap bitmap, String dir) {
		return saveTo(bitmap, dir, 100);
	}

	public static String save(Bitmap bitmap) {
		return saveBitmap2SD(bitmap, 100);
	}

	public static String saveToFile(Bitmap bitmap) {
		return saveBitmap2SD(bitmap, 100);
	}

	/** 存到相册目录 */
	public static String saveBitmap2MyPhotos(Bitmap bitmap) {
		return saveTo(bitmap, getPhotoDir(), 100);
	}

	/**
	 * 存到缓存目录
	 * @param png true 存 PNG (头像等要保留透明的图)
	 */
	public static String saveFileToCache(Bitmap bitmap, boolean png) {
		if (bitmap == null) {
			return null;
		}
		// The extension follows the format so PNG files keep their alpha; quality 100 only affects
		// JPEG.
		File file = new File(getCacheDir(), System.currentTimeMillis() + (png ? ".png" : ".jpg"));
		boolean ok = writeBitmap(bitmap, file, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
		return ok ? file.getPath() : null;
	}
}

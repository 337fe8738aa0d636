/*
 * Static file helpers for external storage and the app's files directory: making directories,
 * checking existence, adding up sizes, deleting recursively, reading and writing text,
 * Base64-encoding a file, and saving bitmaps. I/O failures are printed and turned into null, an
 * empty string or nothing, so callers get no exception. Streams opened here are closed in finally
 * blocks.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: 目录、读写、大小、删除、文件名和类型
 */
public class FileUtil {

	/** SD 卡根目录 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 日志的 tag */
	public static String makeLogTag(Class<?> cls) {
		return "dgq_" + cls.getSimpleName();
	}

	/** 当前时间, 如 2015-06-01 12:30 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/** 建目录: 绝对路径照用, 相对路径放在 SD 卡根目录下 */
	public static File createFileDir(Context context, String dirName) {
		File dir = new File(dirName);
		// A relative name is placed under the external storage root. An absolute path is used
		// exactly as given.
		if (!dir.isAbsolute()) {
			dir = new File(Environment.getExternalStorageDirectory(), dirName);
		}
		if (!dir.exists()) {
			// The File is returned even if mkdirs could not create the directory.
			dir.mkdirs();
		}
		return dir;
	}

	public static boolean isFileExists(File dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	public static boolean fileIsExists(String path) {
		return new File(path).exists();
	}

	/** 文件的大小, 目录是其中所有文件的大小之和 */
	public static long getFileSize(File file) {
		// A missing path counts as 0 bytes.
		if (!file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// Recurses into subdirectories. listFiles gives null for an unreadable directory, which
		// then adds nothing.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f);
			}
		}
		return size;
	}

	/** url 或路径最后的文件名 */
	public static String getFileFullName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back. A trailing slash
		// gives an empty name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** 扩展名 (不带点), 没有时空串 */
	public static String getFileType(String path) {
		String name = getFileFullName(path);
		// Only the last dot counts, so a.tar.gz gives gz. Dots in directory names are ignored
		// because only the file name is searched.
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static void delFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删掉目录里的文件
	 * @param deleteDir 连目录本身也删
	 */
	public static void delFile(File dir, boolean deleteDir) {
		// Subdirectories are always emptied and removed. deleteDir decides only the fate of the
		// top directory. For a missing path listFiles is null, so only the final delete can run.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					delFile(f, true);
				} else {
					f.delete();
				}
			}
		}
		if (deleteDir) {
			dir.delete();
		}
	}

	/** 写到应用的 files 目录 */
	public static void WriteToFile(Context context, String fileName, String data) {
		FileOutputStream out = null;
		try {
			// Replaces any existing file of that name, storing the text as UTF-8.
			out = new FileOutputStream(new File(context.getFilesDir(), fileName));
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static String readFile(String path) {
		try {
			// Returns null for a missing or unreadable file.
			return new String(readBytes(path), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 文件内容的 Base64 */
	public static String encodeBase64File(String path) {
		try {
			// DEFAULT breaks the output into lines of 76 characters, unlike the NO_WRAP output of
			// Encoder.
			return Base64.encodeToString(readBytes(path), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static byte[] readBytes(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until read returns -1 at the end of the file. The whole file is
			// held in memory.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static void savaBitmap(File dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			// Uses quality 100. The PNG format ignores the quality value.
			bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Errors on close are printed and never thrown, so they cannot hide how the calling method
	 * ended.
	 */
	private static void close(FileOutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

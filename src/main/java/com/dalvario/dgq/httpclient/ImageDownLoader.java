/*
 * Loads bitmaps for URLs asynchronously through one process-wide instance. It checks a memory LRU
 * cache first, then a disk directory of files named by the MD5 of the URL, then the network.
 * loadImage queues work on a lazily created pool of four threads. The worker tries the disk, then
 * downloadImage (download with one retry), and hands the bitmap to an ImageHandler, which calls
 * the listener on the thread whose Looper created it. A Hashtable of in-flight URLs blocks
 * duplicate requests and holds retry counts. saveBitmap2Cache prunes the oldest files when the
 * directory grows too large or free space runs low, then writes the image as PNG or JPEG.
 */
package com.dalvario.dgq.httpclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 */
public class ImageDownLoader {
	private static final String ImageDownLoader_Log = FileUtil
			.makeLogTag(ImageDownLoader.class);// 类标识
	/**
	 * Read by downloadImage as "retry while count < 1", so a failed download is attempted at most
	 * twice in total.
	 */
	private static final int IMAGE_DOWNLOAD_FAIL_TIMES = 1;// 图片下载失败尝试次数
	/**
	 * Measured in bytes (41,943,040) and compared in removeCache against the summed lengths of the
	 * cache files.
	 */
	private static final long DIR_CACHE_LIMIT = 40 * 1024 * 1024;// 缓存最大为40M
	private static final String DIR_CACHE = "Android/data/com.dalvario.dgq/image";// 存放缓存路径
	/**
	 * Megabytes, matching the whole-MB value returned by freeSpaceOnSd.
	 */
	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;// 剩余空间大小：10Mb
	private static final int MB = 1024 * 1024;// 1Mb计算单位换算
	private static ImageDownLoader imageDownLoader = null;
	private ExecutorService threadPool;/** 正在执行的线程 */
	/**
	 * Once the task table holds this many URLs, addDownloadTask cancels every task before adding
	 * the next one.
	 */
	private int maxTaskSize = 10;// 最大请求图片下载数量
	private LruCache<String, Bitmap> lruCache;// 存储图片
	/**
	 * Keys are raw URLs rather than MD5 keys, and values are retry counts starting at 0.
	 */
	private Hashtable<String, Integer> taskCollection;/** 记录所有正在下载或等待下载的任务。 */
	private File cacheFileDir;// 存放缓存路径
	BitmapFactory.Options bmpFactoryOptions;//解码参数
	Context context;

	/** 图片下载回调接口 */
	public interface AsyncImageLoaderListener {
		public void onImageLoader(int fileLength, Bitmap bitmap);
	}

	/**
	 * Lazy singleton; only the context passed on the first call is kept, and later contexts are
	 * ignored.
	 */
	public static synchronized ImageDownLoader getInstance(Context context) {
		if (imageDownLoader == null)
			imageDownLoader = new ImageDownLoader(context);
		return imageDownLoader;
	}

	/** 获取下载线程池(4个线程) */
	public ExecutorService getThreadPool() {
		// A null pool means either first use or a previous cancelTasks, so a fresh pool is built
		// here.
		if (threadPool == null) {
			threadPool = Executors.newFixedThreadPool(4);
		}

		return threadPool;
	}

	private ImageDownLoader(Context context) {
		this.context = context;
		// 缓存空间的大小
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024;
		// 设置图片缓存为可用内存大小的1/8。
		int cacheSize = maxMemory / 8;
		// Capacity and sizeOf are both in KB; for example, a 256 MB heap gives 262,144 KB / 8 =
		// 32,768 KB of bitmaps.
		lruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Example: a 100x100 ARGB_8888 bitmap has 400 row bytes * 100 = 40,000 bytes,
				// which is 39 KB after integer division.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		// Hashtable is synchronized, which matters because pool threads and callers both add and
		// remove entries.
		taskCollection = new Hashtable<String, Integer>();
		// 存放缓存路径
		cacheFileDir = FileUtil.createFileDir(context, DIR_CACHE);
		// 解码参数
		bmpFactoryOptions = new BitmapFactory.Options();
	}

	// 若内存缓存中不存在该图片,则存入Lrucache
	private void addLruCache(String key, Bitmap value) {
		// Checking first leaves an existing entry in place rather than replacing it, and the
		// lookup also marks that entry as recently used.
		if (getBitmapFromMemCache(key) == null && null != value) {
			lruCache.put(key, value);
		}
	}

	/**
	 * 从 图片缓存中加载图片
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		// Callers pass the MD5 key of the URL, not the URL itself.
		return lruCache.get(key);
	}

	/**
	 * 从 磁盘缓存中加载图片
	 */
	public Bitmap getBitmapFromDiskCache(String url) {
		Bitmap bitmap = null;
		try {
			if (url == null || url.equals("")) {
				return null;
			}
			// 缓存文件名称
			String urlKey = MD5.MD5_32(url);

			// A zero-length file counts as a miss, so a failed or partial write is never decoded.
			if (FileUtil.isFileExists(cacheFileDir, urlKey)
					&& FileUtil.getFileSize(new File(cacheFileDir, urlKey)) > 0) {
				String filePath = cacheFileDir.getPath() + File.separator
						+ urlKey;
				// Decodes at full size; the file's time is then refreshed so removeCache treats it
				// as recently used.
				bitmap = BitmapFactory.decodeFile(filePath);
				// 更新时间
				updateFileTime(filePath);
				// 添加图片到图片缓存
				addLruCache(urlKey, bitmap);
			}
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
		return bitmap;
	}

	/** 根据url，将当前任务添加到任务容器里面。 */
	private void addDownloadTask(String url) {
		// cancelTasks clears the table only when a pool exists; the caller then gets a new pool
		// from getThreadPool.
		try {
			// 判断任务容器是否已经超过原设定数量,若超过则清空任务容器中的所有任务
			if (taskCollection.size() >= maxTaskSize)
				cancelTasks();
			// 添加新任务到任务容器
			taskCollection.put(url, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取图片
	 * 
	 * @param url
	 *            图片网络地址
	 * @param is2Round
	 *            是否为圆角图片
	 * @param asyncImageLoaderListener
	 *            下载回调接口
	 */
	public void loadImage(final String url, final boolean is2Round,
			final AsyncImageLoaderListener asyncImageLoaderListener) {
		// Empty or null URLs are dropped without calling the listener.
		if (url == null || url.equals("")) {
			return;
		}
		// 判断当前url是否已在下载任务中
		if (getTaskCollection().containsKey(url)) {
			return;
		}
		// 获取当前Looper 对应的消息队列
		final ImageHandler handler = new ImageHandler(asyncImageLoaderListener);

		// 缓存文件名称
		String urlKey = MD5.MD5_32(url);
		// 从lurcache中获取bitmap
		Bitmap tempbitmap = getBitmapFromMemCache(urlKey);
		// Even a memory hit is delivered as a message, so the listener always runs later on the
		// handler's thread. The handler is created here, so loadImage must run on a thread with a
		// Looper.
		if (tempbitmap != null) {
			sendBitmapHandler(handler, tempbitmap);
		} else {
			// addDownloadTask runs before execute so the retry counter for this URL exists by the
			// time downloadImage reads it.
			Runnable run = new Runnable() {
				public void run() {
					// 从磁盘获取图片
					Bitmap bitmap = getBitmapFromDiskCache(url);
					// 若本地没有则网络获取
					if (bitmap != null) {
						sendBitmapHandler(handler, bitmap);
					} else {
						bitmap = downloadImage(url);
						// A null bitmap is still sent, so the listener learns of the failure by
						// receiving null.
						sendBitmapHandler(handler, bitmap);
						// 保存图片到磁盘缓存中
						saveBitmap2Cache(url, bitmap, false);
					}
					// Removed only after delivery and saving, so the URL can be requested again
					// afterwards.
					taskCollection.remove(url);
				}
			};
			// 添加新的下载任务
			addDownloadTask(url);
			// 开始执行线程池中的任务
			getThreadPool().execute(run);
		}
	}

	/**
	 * 保存图片到磁盘缓存中
	 * 
	 * @param url
	 *            图片路劲
	 * @param bitmap
	 *            图片资源
	 * @param is2Round
	 *            是否为圆角图片
	 */
	public void saveBitmap2Cache(String url, Bitmap bitmap, Boolean is2Round) {
		try {
			if (url == null || url.equals("")) {
				return;
			}
			// addLruCache skips null bitmaps, so a failed download adds no memory entry.
			String urlKey = MD5.MD5_32(url);
			// 图片加入缓存
			addLruCache(urlKey, bitmap);
			// 如果扩展卡缓存空间不足,删除就缓存
			removeCache(cacheFileDir.getPath());
			// 如果原网络图片是png,或者是圆角图片,保存为png
			if (url.toUpperCase().endsWith("PNG") || is2Round) {
				FileUtil.savaBitmap(cacheFileDir, urlKey, bitmap,
						Bitmap.CompressFormat.PNG);
			} else {
				FileUtil.savaBitmap(cacheFileDir, urlKey, bitmap,
						Bitmap.CompressFormat.JPEG);
			}
		} catch (Exception e) {
			return;
		} catch (OutOfMemoryError e) {
			return;
		}
	}

	/**
	 * 从缓存中获取图片
	 */
	public Bitmap getBitmapCache(String url) {
		// Synchronous form of the same memory-then-disk lookup, with no network fallback; a miss
		// returns null.
		try {
			if (url == null || url.equals("")) {
				return null;
			}
			String urlKey = MD5.MD5_32(url);
			if (getBitmapFromMemCache(urlKey) != null) {
				return getBitmapFromMemCache(urlKey);
			} else {
				if (FileUtil.isFileExists(cacheFileDir, urlKey) && FileUtil.getFileSize(new File(cacheFileDir, urlKey)) > 0) {
					String filePath = cacheFileDir.getPath() + File.separator + urlKey;
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					// 更新时间
					updateFileTime(filePath);
					// 添加图片到图片缓存
					addLruCache(urlKey, bitmap);
					return bitmap;
				}
			}
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
		return null;
	}
	
	/**
	 * 获取缓存图片路径
	 */
	public String getBitmapCachePath(String file_url) {
		String imageFilePath = null;
		if (file_url == null || file_url.equals("")) {
			return imageFilePath;
		}

		String urlKey = MD5.MD5_32(file_url);
		// Returns a path only for an existing non-empty file and does not decode it.
		if (FileUtil.isFileExists(cacheFileDir, urlKey)
				&& FileUtil.getFileSize(new File(cacheFileDir, urlKey)) > 0) {
			try {
				imageFilePath = cacheFileDir.getPath() + File.separator
						+ urlKey;
			} catch (Exception e) {
			}
		}
		return imageFilePath;
	}

	private Bitmap download(final String dn_url) {
		Bitmap outImage = null;
		int byteLength = 1;
		
		// Without a connection the method returns null at once, so downloadImage's retry also
		// fails immediately.
		if(!BaseContext.isNetworkConnected(context))
			return null;
		if (dn_url == null || dn_url.equals("")) {
			return null;
		}
		try {
			byteLength = 1024;
			int downLoadFileSize = 0;
			String imageType = FileUtil.getFileType(dn_url);
			URL url = new URL(dn_url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Only the read timeout is set; a response other than 200 skips the whole body and
			// returns null.
			con.setReadTimeout(5 * 1000);
			if (con.getResponseCode() == 200) {
				InputStream is = con.getInputStream();
				int fileSize = con.getContentLength();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[byteLength];
				int len = 0;
				try {

					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
						downLoadFileSize += len;
						int progress = (downLoadFileSize * 100 / fileSize);
					}
					byte[] data = outStream.toByteArray();
					BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
					//将位图加载到内存
					bmpFactoryOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, bmpFactoryOptions);
					int imgSize = bmpFactoryOptions.outWidth * bmpFactoryOptions.outHeight;
					// The threshold is a pixel count: 640x480 = 307,200 takes the scaling path,
					// while 400x400 = 160,000 decodes directly.
					if (imgSize > 200 * 1024) {
						// Integer division happens before ceil, so a 3000x2000 image gives
						// heightRatio 4 and widthRatio 2, hence inSampleSize 4.
						int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (720));
						int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (720));
						//If both of the ratios are greater than 1,one of the sides of the image will be greater than the screen
						if (heightRatio > 1 && widthRatio > 1) {
							bmpFactoryOptions.inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
						}
						bmpFactoryOptions.inJustDecodeBounds = false;
						Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, bmpFactoryOptions);
						//返回图片（进行压缩）
						if (imageType.length() > 0 && imageType.equalsIgnoreCase("PNG")) {
						    outImage = ImageUtil.compressImage(bmp, Bitmap.CompressFormat.PNG);
						} else {
						    outImage = ImageUtil.compressImage(bmp,
					    		Bitmap.CompressFormat.JPEG);
						}
					}else{
						outImage=BitmapFactory.decodeByteArray(data, 0, data.length);
					}
					// The finally block closes both streams even on this return. Exceptions and
					// OutOfMemoryError fall through to return outImage, which is still null when
					// they happened before it was set.
					return outImage;
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
				} finally {
					if (is != null) {
						is.close();
					}
					if (outStream != null) {
						outStream.close();
					}
				}
			}
		} catch (Exception e) {
		}
		return outImage;
	}

	private Bitmap downloadImage(final String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		Bitmap fd = null;
		try {
			fd = download(url);
			// If the URL has left the table (cancelled or pruned), no retry is made.
			if (taskCollection.get(url) != null) {
				int count = taskCollection.get(url);
				// First failure: count 0 becomes 1 and the method recurses. Second failure: 1 is
				// not < 1, so null is returned.
				if (fd == null && count < IMAGE_DOWNLOAD_FAIL_TIMES) {
					count++;
					taskCollection.put(url, count);
					return downloadImage(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fd;
	}

	/**
	 * 如果外部存储空间不足指定空间时,自动清除空间
	 */
	private boolean removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory.
		if (files == null) {
			return false;
		}
		if (!android.os.Environment.getExternalStorageState().equals(
			android.os.Environment.MEDIA_MOUNTED)) {
			return false;
		}
		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			dirSize += files[i].length();
		}
		if (dirSize > DIR_CACHE_LIMIT
			|| FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			// 删除40%的缓存文件
			int removeFactor = (int) (0.4 * files.length + 1);
			// Sorted ascending by modification time; read paths call updateFileTime, so the
			// deleted files are the least recently used ones.
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor; i++) {
				boolean delete = files[i].delete();
				// Clearing the table drops retry counts and lets in-flight URLs be requested
				// again.
				taskCollection.clear();
			}
		}
			
		if (freeSpaceOnSd() <= DIR_CACHE_LIMIT) {
			return false;
		}
		
		return true;
	}

	/** 删除文件排序 */
	private class FileLastModifSort implements Comparator<File> {
		@Override
		public int compare(File arg0, File arg1) {
			// Ascending order: an older file compares as smaller and sorts first.
			return arg0.lastModified() > arg1.lastModified() ? 1
				: arg0.lastModified() == arg1.lastModified() ? 0 : -1;
		}
	}

	/** 计算sdcard上的剩余空间 */
	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// The product is computed in doubles so block count times block size cannot overflow int.
		// For example, 2,621,440 blocks * 4096 bytes / MB = 10,240.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	// 更新文件最新修改时间方法
	public void updateFileTime(String filePath) {
		File file = new File(filePath);
		long newModifiedTime = System.currentTimeMillis();
		// Touching the file on every read protects it from removeCache's oldest-first deletion.
		file.setLastModified(newModifiedTime);
	}

	// 取消正在下载的任务。
	public synchronized void cancelTasks() {
		if (threadPool != null) {
			// shutdownNow interrupts running workers and discards queued ones, whose listeners
			// then never fire.
			threadPool.shutdownNow();
			threadPool = null;
			taskCollection.clear();
		}
	}

	/** 获取正在执行的任务数组 */
	public Hashtable<String, Integer> getTaskCollection() {
		// Returns the live table, so changes made by callers affect duplicate checks and retries.
		return taskCollection;
	}

	// 主线程绑定一个handler
	static class ImageHandler extends Handler {
		private AsyncImageLoaderListener listener;
		private int prog;

		public ImageHandler(AsyncImageLoaderListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// prog is not assigned in this class, so listeners receive 0 as fileLength.
			listener.onImageLoader(prog, (Bitmap) msg.obj);
		}
	}

	/** 发送消息 */
	private void sendBitmapHandler(ImageHandler handler, Bitmap result) {
		if (handler != null) {
			// obtainMessage takes a Message from the system pool already targeted at this handler;
			// a null result is still sent.
			Message msg = handler.obtainMessage();
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}

/*
 * Builds and caches Universal Image Loader display presets, each pairing DisplayImageOptions with
 * an AnimateFirstDisplayListener inside an OptionsType, and sets up the loader's global
 * configuration. The static getters lazily fill static fields, one preset per kind. Each preset is
 * built on the first call and reused after that. The head preset is the exception: it is rebuilt
 * whenever the default drawable for the requested sex differs from the one it was built with. The
 * instance method initImageLoader uses the Context given to the constructor and initializes the
 * ImageLoader singleton once, with a screen-sized memory cache and an LRU disk cache under the
 * external cache directory.
 */
package com.dalvario.dgq.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.dalvario.dgq.R;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class ImageLoaderOptions {
	/**
	 * Per-instance options built lazily by initImageLoader; they are separate from the static
	 * presets.
	 */
	private DisplayImageOptions options = null;
	private static OptionsType optionsTypePost;
	private static OptionsType optionsTypeHead;
	/**
	 * Default drawable id the cached head preset was built with; the next call compares it with
	 * the current sex's id to decide whether to rebuild.
	 */
	private static int optionsTypeHeadDefult;
	private static OptionsType optionsTypeGroupImg;
	private static OptionsType optionsTypeBigImg;
	private static OptionsType optionsTypeRoundImg;
	private  Context context;
	public ImageLoaderOptions(Context context) {
		this.context = context;
	}
/**
 * 帖子中图片显示方式
 */
	public static OptionsType getPostImage() {
		// Built only on the first call; later calls return the same OptionsType object to every
		// caller.
		if(null==optionsTypePost){
			optionsTypePost = new  OptionsType();
			ImageLoadingListener animateFirstListener =	new AnimateFirstDisplayListener();
			DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
					// 图片加载前显示默认图
					.showImageOnLoading(R.drawable.post_photogra)
					// 图片URL无效显示默认图
					.showImageForEmptyUri(R.drawable.post_photogra)
					// 图片加载失败显示默认图
					.showImageOnFail(R.drawable.post_photogra)
					// 允许缓存在内存里
					.cacheInMemory(true)
					// 允许缓存在SD卡里
					.cacheOnDisk(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			optionsTypePost.setAnimateFirstListener(animateFirstListener);
			optionsTypePost.setOptions(options);
		}
		return optionsTypePost;
	}
/**
 * 头像显示
 * @param sex 不同性别显示不同头像
 */
	public static OptionsType getHeadImage(int sex) {
		int defult = SexImageViewUtil.getSexDrawHead(sex);
		// The options are cached and rebuilt whenever the sex-specific default drawable differs
		// from the one the cached options were built with.
		if(null==optionsTypeHead || optionsTypeHeadDefult != defult){
			optionsTypeHead = new  OptionsType();
			// Recording the id here keeps the next call with the same sex from rebuilding the
			// preset.
			optionsTypeHeadDefult = defult;
			ImageLoadingListener animateFirstListener =	new AnimateFirstDisplayListener();
			DisplayImageOptions options;
			// Uses RoundedBitmapDisplayer with a corner radius of 0 and sets no bitmap config,
			// unlike the post preset's RGB_565.
			options = new DisplayImageOptions.Builder()
					// 图片加载前显示默认图
					.showImageOnLoading(defult)
					// 图片URL无效显示默认图
					.showImageForEmptyUri(defult)
					// 图片加载失败显示默认图
					.showImageOnFail(defult)
					// 允许缓存在内存里
					.cacheInMemory(true)
					// 允许缓存在SD卡里
					.cacheOnDisk(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0))
					.build();
			optionsTypeHead.setAnimateFirstListener(animateFirstListener);
			optionsTypeHead.setOptions(options);
		}
		return optionsTypeHead;
	}
	
	
	
	/**
	 * 群组头像显示
	 */
		public static OptionsType getGroupImage() {
			// Same placeholders as the post preset, but drawn through RoundedBitmapDisplayer(0)
			// and without the RGB_565 bitmap config.
			if(null==optionsTypeGroupImg){
				optionsTypeGroupImg = new  OptionsType();
				ImageLoadingListener animateFirstListener =	new AnimateFirstDisplayListener();
				DisplayImageOptions options;
				options = new DisplayImageOptions.Builder()
						// 图片加载前显示默认图
						.showImageOnLoading(R.drawable.post_photogra)
						// 图片URL无效显示默认图
						.showImageForEmptyUri(R.drawable.post_photogra)
						// 图片加载失败显示默认图
						.showImageOnFail(R.drawable.post_photogra)
						// 允许缓存在内存里
						.cacheInMemory(true)
						// 允许缓存在SD卡里
						.cacheOnDisk(true)
						// 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.considerExifParams(true)
						.displayer(new RoundedBitmapDisplayer(0))
						.build();
				optionsTypeGroupImg.setAnimateFirstListener(animateFirstListener);
				optionsTypeGroupImg.setOptions(options);
			}
			return optionsTypeGroupImg;
		}

/**
 * 大图显示
 */
	public static OptionsType getBigImage() {
		
		// No loading, empty-URI or failure drawables are set for this preset.
		if(null==optionsTypeBigImg){
			optionsTypeBigImg = new  OptionsType();
			ImageLoadingListener animateFirstListener =	new AnimateFirstDisplayListener();
			DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
					// 允许缓存在内存里
					.cacheInMemory(true)
					// 允许缓存在SD卡里
					.cacheOnDisk(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			optionsTypeBigImg.setAnimateFirstListener(animateFirstListener);
			optionsTypeBigImg.setOptions(options);
		}
		return optionsTypeBigImg;
	}

	/**
	 * 带圆角的大图显示
	 */
		public static OptionsType getRoundImage()
		{
			
			// Same as the big-image preset, but drawn with a 12-pixel corner radius and without
			// the RGB_565 config.
			if(null==optionsTypeRoundImg){
				optionsTypeRoundImg = new  OptionsType();
				ImageLoadingListener animateFirstListener =	new AnimateFirstDisplayListener();
				DisplayImageOptions options;
				options = new DisplayImageOptions.Builder()
						// 允许缓存在内存里
						.cacheInMemory(true)
						// 允许缓存在SD卡里
						.cacheOnDisk(true)
						// 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.considerExifParams(true)
						.displayer(new RoundedBitmapDisplayer(12))
						.build();
				optionsTypeRoundImg.setAnimateFirstListener(animateFirstListener);
				optionsTypeRoundImg.setOptions(options);
			}
			return optionsTypeRoundImg;
		}

	/**
	 * 初始化图像加载配置
	 */
	public DisplayImageOptions initImageLoader() {
		
		// Built once per instance; a later call on the same object reuses these options.
		if (options == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// 设置下载的图片是否缓存在内存中
			builder.cacheInMemory(true);
			// 设置下载的图片是否缓存在SD卡中
			builder.cacheOnDisk(true);
			// 设置图片下载期间显示的图片
			builder.showImageOnLoading(R.drawable.post_photogra);
			// 设置图片Uri为空或是错误的时候显示的图片
			builder.showImageForEmptyUri(R.drawable.post_photogra);
			//设置下载的图片是否考虑EXIF参数
			builder.considerExifParams(true);
			// 设置图片的解码类型
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			builder.imageScaleType(ImageScaleType.EXACTLY);
			options = builder.build();
		}
		// 获取图片加载实例
		final ImageLoader imageLoader = ImageLoader.getInstance();
		// The global loader is initialized only if it has not been already, so these cache
		// settings apply only from the first initialization in the process.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration.Builder loaderBuilder = new ImageLoaderConfiguration.Builder(context);
			loaderBuilder.memoryCacheSize(getMemoryCacheSize());
			try {
				File cacheDir = new File(context.getExternalCacheDir() + File.separator + "images");
				// The disk cache limit is 500 * 1024 * 1024 bytes, that is 500 MB; cache file
				// names come from the library's default generator.
				loaderBuilder.diskCache(new LruDiskCache(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(),500 * 1024 * 1024));
			} catch (IOException ex) {
				// If the LRU disk cache cannot be created, the error is only printed, and the
				// loader is still initialized without this custom disk cache.
				ex.printStackTrace();
			}
			// ImageLoader初始化
			imageLoader.init(loaderBuilder.build());
		}
		return options;
	}

	/**
	 * 获取内存缓存大小
	 */
	private int getMemoryCacheSize() {
		// 获取屏幕尺寸
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Example: a 1080 x 1920 screen gives 1080 * 1920 * 4 * 3 = 24,883,200 bytes, about 24 MB,
		// for the memory cache.
		int w = displayMetrics.widthPixels;
		int h = displayMetrics.heightPixels;
		// 一张全屏图片按照每像素4字节占用的内存的3倍大小
		return (w * h) * 4 * 3;
	}
	
	
}

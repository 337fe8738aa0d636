/*
 * Caches four ImageOptions, one per kind: the default image, a woman avatar, a man avatar and an
 * icon. Each is built once on first request by a synchronized factory. Each pairs Universal Image
 * Loader display options with a fade-in listener, and the alias methods return the same cached
 * objects.
 */
package com.dalvario.dgq.image;

import android.graphics.Bitmap;

import com.dalvario.dgq.R;
import com.dalvario.dgq.imageLoader.AnimateFirstDisplayListener;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片显示选项和加载监听: 普通图片、按性别的默认头像、小图标
 */
public class ImageOptions {
	private static ImageOptions defaultInstance;
	private static ImageOptions manAvatar;
	private static ImageOptions womanAvatar;
	private static ImageOptions icon;

	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener;

	private ImageOptions(int defaultImage) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// A resource id of 0 means no placeholder, so icons show nothing while loading, for an
		// empty URI, or when loading fails.
		if (defaultImage != 0) {
			builder.showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage);
		}
		// Images are cached in memory and on disk and decoded as RGB_565, which uses half the
		// memory of ARGB_8888 but drops transparency. considerExifParams lets the loader apply
		// EXIF orientation.
		displayOptions = builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Each instance gets its own listener, but they all share AnimateFirstDisplayListener's
		// static list, so an image fades in only once across all option kinds.
		loadingListener = new AnimateFirstDisplayListener();
	}

	/** 普通图片 */
	public static synchronized ImageOptions getInstance() {
		if (defaultInstance == null) {
			defaultInstance = new ImageOptions(R.drawable.post_photogra);
		}
		return defaultInstance;
	}

	/** 头像: 按性别的默认头像 (0 女, 其他 男) */
	public static synchronized ImageOptions getInstance(int sex) {
		// Only 0 picks the woman avatar; every other value, including unknown codes, shares the
		// man instance.
		if (sex == 0) {
			if (womanAvatar == null) {
				womanAvatar = new ImageOptions(SexImageViewUtil.getSexDrawHead(sex));
			}
			return womanAvatar;
		}
		if (manAvatar == null) {
			manAvatar = new ImageOptions(SexImageViewUtil.getSexDrawHead(sex));
		}
		return manAvatar;
	}

	/**
	 * defaultOptions, forAvatar and forSex only delegate, so they return the same cached instances
	 * as getInstance.
	 */
	public static ImageOptions defaultOptions() {
		return getInstance();
	}

	public static ImageOptions forAvatar(int sex) {
		return getInstance(sex);
	}

	public static ImageOptions forSex(int sex) {
		return getInstance(sex);
	}

	/** 小图标, 没有默认图 */
	public static synchronized ImageOptions forIcon() {
		if (icon == null) {
			icon = new ImageOptions(0);
		}
		return icon;
	}

	public DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	/**
	 * getOptions and getListener return the same objects as getDisplayOptions and
	 * getLoadingListener.
	 */
	public DisplayImageOptions getOptions() {
		return displayOptions;
	}

	public ImageLoadingListener getLoadingListener() {
		return loadingListener;
	}

	public ImageLoadingListener getListener() {
		return loadingListener;
	}
}

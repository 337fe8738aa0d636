/*
 * Provides one ViewPager page per photo. Each page is a new ImageView scaled with FIT_CENTER and
 * loaded through ImageLoader, using the big-image options and first-show listener from
 * ImageLoaderOptions. Tapping any page finishes the given activity. The page view is its own key,
 * so identity comparison and removal in destroyItem work on it.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.imageLoader.OptionsType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 男神女神照片的大图翻页: 一页一张大图, 点图片关闭页面
 */
public class BigViewAdapater extends PagerAdapter {
	private Context context;
	private List<NumyphOrMangodInfo> photos;
	/**
	 * This is the activity finished when a photo is tapped; context is used only to build the
	 * image views.
	 */
	private Activity activity;

	/**
	 * @param fsid 帖子 id
	 * @param sex 照片主人的性别
	 * @param qi 第几期
	 */
	public BigViewAdapater(Context context, List<NumyphOrMangodInfo> photos, int fsid, int sex, Activity activity,
			int qi) {
		this.context = context;
		this.photos = photos;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh ImageView is made on every call, so a page the pager destroys and rebuilds loads
		// its image again.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		OptionsType options = ImageLoaderOptions.getBigImage();
		// The pic field of the photo at this position is the image address. The page count is
		// photos.size(), so positions stay within the list.
		ImageLoader.getInstance().displayImage(photos.get(position).pic, image, options.getOptions(),
				options.getAnimateFirstListener());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

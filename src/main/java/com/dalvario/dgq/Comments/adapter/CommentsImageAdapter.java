/*
 * Shows a post's image URLs as full-width rows, reusing an ImageView when the list offers one. The
 * size string is split once here, and the entry at the same index as a URL sets that row's height.
 */
package com.dalvario.dgq.Comments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 帖子的图片, 一张一行, 按屏宽显示; 高度取 imagesSize ("宽x高,宽x高...") 中的比例, 没有则为正方形
 */
public class CommentsImageAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> urls;
	private final String tag;
	private final int screenWidth;
	private final String[] sizes;

	public CommentsImageAdapter(Context context, List<String> urls, String tag, int screenWidth, String imagesSize) {
		this.context = context;
		this.urls = urls;
		this.tag = tag;
		this.screenWidth = screenWidth;
		// A null or empty size string gives no entries, so every row falls back to a square.
		this.sizes = imagesSize == null || imagesSize.length() == 0 ? new String[0] : imagesSize.split(",");
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int height = screenWidth;
		if (position < sizes.length) {
			String[] wh = sizes[position].split("x");
			try {
				// Height is the screen width times the entry's height over its width; for example,
				// screen 720 and "400x300" give 540. A malformed entry, a missing "x" part or a
				// zero width throws and is caught, which leaves a square row.
				height = screenWidth * Integer.parseInt(wh[1].trim()) / Integer.parseInt(wh[0].trim());
			} catch (Exception e) {
				height = screenWidth;
			}
		}
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setTag(tag + position);
		ImageLoader.getInstance().displayImage(urls.get(position), image, ImageOptions.getInstance().getOptions());
		return image;
	}
}

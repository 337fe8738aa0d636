/*
 * Feeds an image gallery with TopicDetail images that repeat without end. When any images are
 * present it reports Integer.MAX_VALUE items and maps each position onto the list by position
 * modulo its size. Each row is a single ImageView loaded through ImageLoader with the post-image
 * options, falling back to a default post bitmap when the url is missing or the load call throws.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	Intent intent;
	private Context context;
	Uri uri;
	private List<TopicDetail> imgs;
	private int size;
	SharePreferenceUtil sp;

	public ImageAdapter(Context context, List<TopicDetail> imgs) {
		sp = SharePreferenceUtil.getInstance(context);
		this.context = context;
		this.imgs = imgs;
		// The size is cached once, so later changes to the list are not seen. An empty list gives
		// a count of zero, so position % size is never evaluated.
		size = imgs.size();
	}

	public int getCount() {
		// Integer.MAX_VALUE lets positions run far past the real image count; an empty list
		// reports zero so no row is asked for.
		return size == 0 ? 0 : Integer.MAX_VALUE;
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		// The position here is wrapped over the images, as in getView.
		return imgs.get(position % size);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_image_switch_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 7 over three images picks index 7 % 3 = 1, the second image, so the images
		// cycle in order.
		setImageView(holder.imageView, imgs.get(position % size).image);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;

	}

	/**
	 * 设置图片
	 * 
	 * @param url
	 */
	private void setImageView(ImageView iv_item_fragment_pic, String url) {
		try {
			// Null or empty urls skip the loader. An Exception or OutOfMemoryError thrown by the
			// load call also falls back to the same default bitmap.
			if (url != null && !url.equals("")) {
				ImageLoader.getInstance().displayImage(
						url,
						iv_item_fragment_pic,
						ImageLoaderOptions.getPostImage().getOptions(),
						ImageLoaderOptions.getPostImage()
								.getAnimateFirstListener());
			} else {
				iv_item_fragment_pic.setImageBitmap(SexImageViewUtil.getDefultPostImage(context));
			}
		} catch (Exception | OutOfMemoryError e) {
			iv_item_fragment_pic.setImageBitmap(SexImageViewUtil. getDefultPostImage(context));
		}
	}
}

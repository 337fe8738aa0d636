/*
 * Fills a photo wall with one thumbnail per PhotoData, loading each photo URL asynchronously into
 * the cell's ImageView with the post-image options. The cell layout is inflated only when no
 * recycled view is offered. No holder is cached, so the ImageView is looked up on every call.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.PhotoData;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片墙：小图
 */
public class PhotoWallAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoData> data;

	public PhotoWallAdapter(Context context, List<PhotoData> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_photo_wall_item, null);
		}
		imageView = (ImageView) convertView.findViewById(R.id.iv_photo_wall_item);
		ImageLoader.getInstance().displayImage(data.get(position).photo, imageView,
				ImageLoaderOptions.getPostImage().getOptions());
		return convertView;
	}
}

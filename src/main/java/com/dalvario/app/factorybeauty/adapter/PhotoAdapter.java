/*
 * Builds every grid cell from scratch as a FrameLayout 72 dp tall and never reuses convertView.
 * The photo's name code picks the content: "003" loads an image through the activity, and every
 * other code gets a centered text tile. The list is held by reference, so changes the caller makes
 * to it show after the adapter is notified.
 */
package com.dalvario.app.factorybeauty.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.factorybeauty.model.BeautyPhoto;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.DensityUtil;

import java.util.ArrayList;

/**
 * 参赛照片格子：001 加号, 002 语音（显示时长）, 003 照片（本地文件或网络地址）, 004 还没有语音
 */
public class PhotoAdapter extends BaseAdapter {

	private final CustomBaseActivity activity;
	private final ArrayList<BeautyPhoto> photos;

	public PhotoAdapter(CustomBaseActivity activity, ArrayList<BeautyPhoto> photos) {
		this.activity = activity;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = new FrameLayout(activity);
		int size = DensityUtil.dip2px(72f);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		BeautyPhoto photo = photos.get(position);
		if (photo.name.equals("003")) {
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.parseColor("#DDDDDD"));
			cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (!TextUtils.isEmpty(photo.localPath)) {
				activity.loadImage(image, "file://" + photo.localPath);
			} else {
				activity.loadImage(image, photo.networkPath);
			}
			return cell;
		}
		TextView text = new TextView(activity);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		if (photo.name.equals("001")) {
			text.setText("+\n添加照片");
			text.setBackgroundColor(Color.parseColor("#BBBBBB"));
		} else if (photo.name.equals("002")
				&& (!TextUtils.isEmpty(photo.localPath) || !TextUtils.isEmpty(photo.networkPath))) {
			text.setText("语音\n" + photo.duration + "\"");
			text.setBackgroundColor(Color.parseColor("#F47876"));
		} else {
			text.setText("录段语音");
			text.setBackgroundColor(Color.parseColor("#F9B5B4"));
		}
		cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return cell;
	}
}

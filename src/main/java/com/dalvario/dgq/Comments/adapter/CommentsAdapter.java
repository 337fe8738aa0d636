/*
 * Lists the blocks of a long post in order and builds a fresh view for every row. A block becomes
 * a TextView with its text, or, for type 1, an ImageView loaded through Universal Image Loader.
 * The image's height keeps the picture's aspect ratio at screen width.
 */
package com.dalvario.dgq.Comments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 长帖的内容: 一段文字 (type 0) 或一张图片 (type 1), 图片按屏宽和原图比例显示
 */
public class CommentsAdapter extends BaseAdapter {

	private final Context context;
	private final List<EditData> list;
	private final int screenWidth;

	public CommentsAdapter(Context context, List<EditData> list, int screenWidth) {
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EditData data = list.get(position);
		if (data.type == 1) {
			ImageView image = new ImageView(context);
			// The stored size is scaled to the screen width; for example, a 1080 screen and an
			// 800x600 image give 1080*600/800 = 810. A zero or negative width falls back to half
			// the screen width, and integer division drops any remainder.
			int height = data.width > 0 ? screenWidth * data.hight / data.width : screenWidth / 2;
			image.setLayoutParams(new android.widget.AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(data.imagePath, image, ImageOptions.getInstance().getOptions());
			return image;
		}
		TextView text = new TextView(context);
		text.setText(data.inputStr);
		return text;
	}
}

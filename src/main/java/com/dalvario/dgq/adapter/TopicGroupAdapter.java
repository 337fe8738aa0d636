/*
 * Fills a grid of topic groups, each cell a vertical LinearLayout built in code with a square
 * ImageView at child 0 and a name TextView at child 1. getView reaches both children by index, so
 * the order they are added in must be kept. The group image loads asynchronously with the
 * group-image options and their first-display animation listener, and the name is set on every
 * bind.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.imageLoader.OptionsType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 话题分组的格子: 分组图片和分组名
 */
public class TopicGroupAdapter extends BaseAdapter {
	private Context context;
	private List<TopicGroup> groups;

	public TopicGroupAdapter(Context context, List<TopicGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			// 56 dp is converted to pixels, so density 2.0 gives a 112 px square image.
			int size = (int) (56 * context.getResources().getDisplayMetrics().density);
			cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setTextColor(Color.DKGRAY);
			name.setGravity(Gravity.CENTER);
			cell.addView(name);
		}
		TopicGroup group = groups.get(position);
		OptionsType options = ImageLoaderOptions.getGroupImage();
		ImageLoader.getInstance().displayImage(group.group_image, (ImageView) cell.getChildAt(0),
				options.getOptions(), options.getAnimateFirstListener());
		((TextView) cell.getChildAt(1)).setText(group.group_name);
		return cell;
	}
}

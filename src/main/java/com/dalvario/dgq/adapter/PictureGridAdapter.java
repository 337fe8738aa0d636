/*
 * Drives a picture-picker grid whose cells are built in code as a FrameLayout, with an ImageView
 * at child 0 and a label TextView at child 1. getView finds both by those indexes, so the order of
 * the addView calls must stay. Selection lives in selectedPaths: the click listener toggles it,
 * the "已选" label shows it, and callers read or replace it through the getter and setter. Each
 * click rewrites selectNumText and calls notifyDataSetChanged, so every visible label is redrawn.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.imageLoader.OptionsType;
import com.dalvario.dgq.util.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图片的格子: 第一格 ("cache") 是拍照, 其余是目录 dir 里的图片; 点图片选中或取消
 * (最多 Constants.MAX_NUM 张), 已选张数写在 selectNumText 上
 */
public class PictureGridAdapter extends BaseAdapter {
	private Context context;
	private List<String> names;
	private String dir;
	private TextView selectNumText;
	private List<String> selectedPaths = new ArrayList<String>();

	public PictureGridAdapter(Context context, List<String> names, String dir, TextView selectNumText) {
		this.context = context;
		this.names = names;
		this.dir = dir;
		this.selectNumText = selectNumText;
	}

	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	public void setSelectedPaths(List<String> selectedPaths) {
		// The adapter keeps the list it is given, so later clicks add to and remove from the
		// caller's list.
		this.selectedPaths = selectedPaths;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell = (FrameLayout) convertView;
		// Each cell is a third of the grid width, so a grid 1080 px wide gives 360 px cells.
		// Before layout the width is 0, and 100 dp is used instead. The size is applied only when
		// a cell is created, so a recycled cell keeps its first size.
		int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * context.getResources()
				.getDisplayMetrics().density);
		if (cell == null) {
			cell = new FrameLayout(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image);
			TextView mark = new TextView(context);
			mark.setTextColor(Color.WHITE);
			mark.setBackgroundColor(0x8048A0F0);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
			cell.addView(mark, lp);
		}
		ImageView image = (ImageView) cell.getChildAt(0);
		TextView mark = (TextView) cell.getChildAt(1);
		String name = names.get(position);
		if ("cache".equals(name)) {
			image.setImageDrawable(null);
			image.setBackgroundColor(Color.LTGRAY);
			mark.setText("拍照");
			mark.setVisibility(View.VISIBLE);
			// A recycled cell may still carry a picture's click listener, so the listener is
			// removed here and the cell is made non-clickable.
			cell.setOnClickListener(null);
			cell.setClickable(false);
			return cell;
		}
		final String path = dir + "/" + name;
		OptionsType options = ImageLoaderOptions.getPostImage();
		ImageLoader.getInstance().displayImage("file://" + path, image, options.getOptions(),
				options.getAnimateFirstListener());
		mark.setText("已选");
		mark.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedPaths.contains(path)) {
					selectedPaths.remove(path);
				} else if (selectedPaths.size() < Constants.MAX_NUM) {
					selectedPaths.add(path);
				}
				selectNumText.setText("" + selectedPaths.size());
				notifyDataSetChanged();
			}
		});
		return cell;
	}
}

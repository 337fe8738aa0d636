/*
 * Binds a list of ExerciseInfo records to rows of an AutoListView, reusing each inflated row
 * through a ViewHolder. Each bind sizes the banner image from the list's current width, fills in
 * count, date range and title, and loads the image. It also sets a click listener that opens a
 * post list or a comments screen depending on the record's type.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.ExerciseInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExerciseAdapter extends BaseAdapter {
	Context context;
	List<ExerciseInfo> iList;
	/**
	 * Refreshed from listView.getWidth() on every getView call, so the image height follows the
	 * list's width rather than a fixed screen size.
	 */
	private int screenWidth;
	private AutoListView listView;

	public ExerciseAdapter(Context context, List<ExerciseInfo> iList,
			AutoListView listView) {
		super();
		this.context = context;
		this.iList = iList;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return iList.size();
	}

	@Override
	public Object getItem(int position) {
		return iList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag, so the lookups run once per row view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_new_exercise_item, null);
			holder = new ViewHolder();
			holder.ll_exercise_all = (LinearLayout) view
					.findViewById(R.id.ll_exercise_all);
			holder.iv_exercise_item_image = (ImageView) view
					.findViewById(R.id.iv_exercise_item_image);
			holder.tv_exercise_item_count = (TextView) view
					.findViewById(R.id.tv_exercise_item_count);
			holder.tv_exercise_item_time = (TextView) view
					.findViewById(R.id.tv_exercise_item_time);
			holder.tv_exercise_item_title = (TextView) view
					.findViewById(R.id.tv_exercise_item_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		screenWidth = listView.getWidth();
		int hight = 0;

		// Height keeps a 282:720 ratio to the width, using integer division, less a margin picked
		// by width. For 480 that is 480*282/720 = 188, minus 8 = 180; for 320 it is 125 minus 5 =
		// 120; any other width, e.g. 720, gives 282 minus 12 = 270.
		if (screenWidth == 480) {
			hight = screenWidth * 282 / 720 - 8;
		} else if (screenWidth == 320) {
			hight = screenWidth * 282 / 720 - 5;
		} else {
			hight = screenWidth * 282 / 720 - 12;
		}

		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(
				screenWidth, hight);

		holder.iv_exercise_item_image.setLayoutParams(imgvwDimens);
		ExerciseInfo exerciseInfo = iList.get(position);
		String url = exerciseInfo.getImage();
		// Number and dates are turned into a String through StringBuilder whatever the getters
		// return; the date range is joined as start-end.
		holder.tv_exercise_item_count.setText(new StringBuilder().append(
				exerciseInfo.getNumber()).toString());
		holder.tv_exercise_item_time.setText(new StringBuilder().append(
				exerciseInfo.getStart_date()).append("-").append(exerciseInfo.getEnd_date()).toString());
		holder.tv_exercise_item_title.setText(exerciseInfo.getTitle());
		holder.iv_exercise_item_image.setTag(url);
		setImageView(holder.iv_exercise_item_image,url);

		holder.ll_exercise_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The position is below getCount() when the row is bound, so the modulo leaves it
				// unchanged while the list keeps its size. Type 1 opens PostListActivity with the
				// id under "tid"; any other type opens CommentsActivity with it under "thid". Both
				// get the title as "towntalk".
				if (iList.get(position % iList.size()).getType() == 1) {
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("tid", iList.get(position % iList.size())
							.getAct_id());
				} else {
					intent.setClass(context, CommentsActivity.class);
					intent.putExtra("thid", iList.get(position % iList.size())
							.getAct_id());
				}
				intent.putExtra("towntalk",
						iList.get(position % iList.size()).getTitle());
				context.startActivity(intent);
			}
		});

		return view;
	}
	/**
	 * 设置图片
	 * @param url
	 */
	private void setImageView(ImageView iv_item_fragment_pic,String url){
		// A null url shows the bundled post_photogra drawable instead; any non-null url, including
		// an empty one, goes to ImageLoader with the post-image options.
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, iv_item_fragment_pic, ImageLoaderOptions
					.getPostImage().getOptions(),ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}else{
			iv_item_fragment_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.post_photogra));
		}
	}
	public static class ViewHolder {
		LinearLayout ll_exercise_all;
		ImageView iv_exercise_item_image;
		TextView tv_exercise_item_title;
		TextView tv_exercise_item_count;
		TextView tv_exercise_item_time;

	}
}

/*
 * Lists TopicDetail items in the shared topic row layout, with at most one selected row. Each bind
 * hides the layout's status, blank and not-open parts, then fills the icon, title and thread count
 * in the topic's own colour. The row whose position equals the stored selection gets a background
 * in that colour and white text. Its icon is swapped for the variant whose file name has an
 * underscore before the extension. setSelectedPosition only stores the index, so the list must be
 * redrawn, for example with notifyDataSetChanged, before the change shows.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineAttentionTopicAdapter extends OnScrollBaseAdapter {
	private Context context;
	private List<TopicDetail> data;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is selected at first.
	 */
	private int selectPositon = -1;
	private AutoListView listview;

	public MineAttentionTopicAdapter(Context context, List<TopicDetail> data,
			AutoListView listview) {
		this.context = context;
		this.data = data;
		this.listview = listview;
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
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder = new ViewHolder();
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The holder's fields are filled from the view on every bind, not only when the row is
		// inflated.
		holder.relativeLayout = (RelativeLayout) contentView.findViewById(R.id.relativeLayout);
		holder.iv_blank = (TextView) contentView.findViewById(R.id.tv_blank);
		holder.message_linear = (LinearLayout) contentView
				.findViewById(R.id.message_linear);
		holder.message_title = (TextView) contentView
				.findViewById(R.id.message_title);
		holder.message_number = (TextView) contentView
				.findViewById(R.id.message_number);
		holder.message_icon = (ImageView) contentView
				.findViewById(R.id.iv_message_icon);

		holder.tv_color = (TextView) contentView.findViewById(R.id.tv_color);
		holder.tv_companyNotOpen = (TextView) contentView
				.findViewById(R.id.tv_companyNotOpen);
		holder.btn_status = (Button) contentView.findViewById(R.id.btn_status);
		holder.btn_status_2 = (Button) contentView
				.findViewById(R.id.btn_status_2);
		holder.btn_music = (Button) contentView.findViewById(R.id.btn_music);

		// Every part is put back to a fixed state on each bind, since a recycled view may carry
		// settings from an earlier row.
		holder.iv_blank.setVisibility(View.GONE);
		holder.tv_companyNotOpen.setVisibility(View.GONE);
		holder.btn_status.setVisibility(View.GONE);
		holder.btn_status_2.setVisibility(View.GONE);
		holder.message_icon.setVisibility(View.VISIBLE);
		holder.relativeLayout.setVisibility(View.VISIBLE);
		holder.message_linear.setVisibility(View.VISIBLE);
		holder.message_title.setVisibility(View.VISIBLE);
		holder.message_number.setVisibility(View.VISIBLE);
		holder.tv_color.setVisibility(View.VISIBLE);
		TopicDetail itemData = data.get(position);
		String icon = itemData.icon;
		String avat = null;
		// selected variant of the icon: name + "_" + extension
		if (icon == null || icon.equals("")) {
			avat = null;
		} else {
			// For "img/topic.png", lastIndexOf finds the last dot, giving "img/topic" + "_" +
			// ".png" = "img/topic_.png".
			avat = icon.substring(0, icon.lastIndexOf(".")) + "_"
					+ icon.substring(icon.lastIndexOf("."), icon.length());
		}
		holder.message_icon.setTag(position);
		setImageView(holder.message_icon, icon);
		// Titles of up to 11 characters stay whole; longer ones keep the first 10 plus "...", so a
		// 14-character title shows as 13 characters.
		if ((itemData.towntalk != null) && !(itemData.towntalk.equals(""))) {
			holder.message_title
					.setText(itemData.towntalk.length() <= 11 ? itemData.towntalk
							: itemData.towntalk.substring(0, 10) + "...");
		}

		holder.message_title.setTextColor(Color.parseColor(itemData.color));
		holder.message_number.setText("已产生" + itemData.threads + "条内容");

		holder.tv_color.setBackgroundColor(Color.parseColor(itemData.color));
		// The selected row swaps to the variant icon and inverts the colours, with the topic
		// colour behind white text. Every other row is reset to a white background, a grey count
		// and a title in the topic colour.
		if (selectPositon == position) {
			setImageView(holder.message_icon, avat);
			holder.relativeLayout.setBackgroundColor(Color.parseColor(itemData.color));
			holder.message_number.setTextColor(Color.WHITE);
			holder.message_title.setTextColor(Color.WHITE);
		} else {
			holder.relativeLayout.setBackgroundColor(Color.WHITE);
			setImageView(holder.message_icon, icon);
			holder.message_number.setTextColor(Color.parseColor("#888888"));
			holder.message_title.setTextColor(Color.parseColor(itemData.color));
		}
		return contentView;
	}

	/**
	 * Loads the image with the post-image options, then stretches it to fill the view with FIT_XY.
	 */
	private void setImageView(ImageView imageView, String url) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	static class ViewHolder {
		RelativeLayout relativeLayout;
		LinearLayout message_linear;
		TextView message_title, message_number, tv_color, iv_blank;
		ImageView message_icon;
		Button btn_status, btn_status_2, btn_music;
		TextView tv_companyNotOpen;
	}

	/**
	 * Only records the index; getView reads it on the next bind.
	 */
	public void setSelectedPosition(int pos) {
		selectPositon = pos;
	}

	@Override
	public void loadImage() {
		
	}

	@Override
	public void cancelTasks() {
		
	}

}

/*
 * Feeds topic search results into an AutoListView, one row per SearchTopic, and colours the search
 * text red in each row title. The is_disabled value picks one of two row looks. A value of 1 shows
 * an icon, a description, a count and a top divider. A value of 0 shows a support count, a second
 * divider and a voting suffix on the title. getView tags each icon view with its URL, and
 * loadImage walks the visible rows and finds those views again by that tag. A new key from setKey
 * only shows once rows are bound again.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainTopicSearchAdapter extends OnScrollBaseAdapter {

	private Context context;
	private List<SearchTopic> topicDetails;
	AutoListView listView;
	/**
	 * Scratch value for the title being bound; getView rebuilds it for each row before the
	 * highlight is applied.
	 */
	private String topic_title;
	/**
	 * Text to colour red in titles; starts empty and is replaced through setKey.
	 */
	String key = "";

	public MainTopicSearchAdapter(Context context, AutoListView listView,
			List<SearchTopic> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		// Registers the adapter with the list for scroll callbacks; the second constructor can
		// share the field because AutoListViewWithScrollView is assignable to AutoListView.
		this.listView.set_OnScrollListener(this);
	}

	public MainTopicSearchAdapter(Context context,
			AutoListViewWithScrollView listView, List<SearchTopic> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
	}

	public void setKey(String key) {
		this.key = key;
	};

	@Override
	public int getCount() {

		return topicDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return topicDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		ViewHolder holder = null;

		// Rows are recycled: a new view is inflated and its children looked up once, then the
		// ViewHolder stored as the view's tag is reused on later binds.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder.message_linear = (LinearLayout) contentView
					.findViewById(R.id.message_linear);
			holder.message_title = (TextView) contentView
					.findViewById(R.id.message_title);
			holder.message_number = (TextView) contentView
					.findViewById(R.id.message_number);
			holder.message_icon = (ImageView) contentView
					.findViewById(R.id.iv_message_icon);
			holder.tv_color = (TextView) contentView.findViewById(R.id.tv_color);
			holder.tv_topic_like_numbers = (TextView) contentView
					.findViewById(R.id.tv_topic_like_numbers);
			holder.v_topic_line = (View) contentView
					.findViewById(R.id.v_topic_line);
			holder.v_topic_line_two = (View) contentView
					.findViewById(R.id.v_topic_line_two);
			contentView.setTag(holder);

		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		SearchTopic itemData = topicDetails.get(position);
		Log.d("dev_user", itemData.is_disabled + " 是否开启");
		// Both branches set every visibility they touch because a recycled view may come from a
		// row of the other kind.
		if (itemData.is_disabled == 1) {
			// The URL tag is what loadImage later searches for with findViewWithTag.
			holder.message_icon.setTag(itemData.icon);
			setImageView(holder.message_icon, itemData.icon);
			holder.message_icon.setVisibility(View.VISIBLE);
			holder.message_number.setVisibility(View.VISIBLE);
			// Descriptions of up to 18 characters show whole; a 25-character one shows its first
			// 18 plus "..."; null or empty gets a fixed placeholder.
			if (itemData.desc != null && !itemData.desc.equals("")) {
				holder.message_number
						.setText(itemData.desc.length() <= 18 ? itemData.desc
								: itemData.desc.substring(0, 18) + "...");
			} else {
				holder.message_number.setText("此频道暂时没有详细介绍");
			}

			holder.message_number.setTextColor(Color.parseColor("#888888"));
			// A missing or malformed color leaves the swatch as it is; it is hidden with
			// INVISIBLE either way.
			try {
				holder.tv_color.setBackgroundColor(Color.parseColor(itemData.color));
			} catch (RuntimeException e) {
			}
			holder.tv_topic_like_numbers.setText(itemData.count + "");
			holder.tv_color.setVisibility(View.INVISIBLE);
			// The first row hides its top divider so no line sits above the list's first entry.
			if (position == 0) {
				holder.v_topic_line.setVisibility(View.GONE);
				holder.v_topic_line_two.setVisibility(View.GONE);
			} else {
				holder.v_topic_line.setVisibility(View.VISIBLE);
				holder.v_topic_line_two.setVisibility(View.GONE);
			}
		} else if (itemData.is_disabled == 0) {
			holder.message_icon.setVisibility(View.GONE);
			// Rows in voting show the member count with a support suffix instead of the like
			// count.
			holder.tv_topic_like_numbers.setText(itemData.members + "人支持");
			holder.message_number.setVisibility(View.GONE);
			holder.tv_color.setVisibility(View.GONE);
			holder.v_topic_line.setVisibility(View.GONE);
			holder.v_topic_line_two.setVisibility(View.VISIBLE);

		}
		// A new listener is set on every bind and reads the tid at the captured position, so a
		// recycled view opens the topic it now shows.
		holder.message_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", topicDetails.get(position).tid);
				context.startActivity(intent);
			}
		});
		// Titles of up to 13 characters stay whole; longer ones are cut to 12 plus "...", so a
		// 20-character title shows as 15 characters. Rows with is_disabled 0 also get the voting
		// suffix after the cut.
		if (itemData.is_disabled == 1) {
			topic_title = topicDetails.get(position).title.length() <= 13 ? topicDetails
					.get(position).title : topicDetails.get(position).title
					.substring(0, 12) + "...";
		} else if (itemData.is_disabled == 0) {
			topic_title = topicDetails.get(position).title.length() <= 13 ? topicDetails
					.get(position).title+"(投票中)" : topicDetails.get(position).title
					.substring(0, 12) + "..."+"(投票中)";
		}

		// highlight the search key inside the title
		int fstart = topic_title.indexOf(key);
		// Only the first match in the shortened title is coloured, and text lost to truncation
		// can't match. With title "Android news" and key "news", fstart is 8 and fend 12, so the
		// span covers those four characters; EXCLUSIVE_EXCLUSIVE keeps it from growing.
		if (fstart > -1) {
			int fend = fstart + key.length();
			SpannableStringBuilder style_topic_title = new SpannableStringBuilder(
					topic_title);
			style_topic_title.setSpan(new ForegroundColorSpan(Color.RED),
					fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message_title.setText(style_topic_title);
		} else {
			holder.message_title.setText(topic_title);
		}

		return contentView;
	}

	/**
	 * Shows the icon with the round-image options from ImageLoaderOptions; a null view is skipped.
	 */
	private void setImageView(ImageView imageView, String url) {
		GetMemCache.get(url);
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage().getAnimateFirstListener());

		}
	}

	/**
	 * Holds the row's child views so binds after the first skip findViewById.
	 */
	static class ViewHolder {
		LinearLayout message_linear;
		TextView message_title, message_number,tv_color;
		TextView tv_topic_like_numbers;
		ImageView message_icon;
		View v_topic_line;
		View v_topic_line_two;
	}

	@Override
	public void loadImage() {
		int temp_i = 0;
		try {
			// Walks from the first visible row to the last row id, capped at the list size. Rows
			// whose icon view is not attached to the list are skipped because findViewWithTag
			// returns null for them.
			for (int i = getFirstVisibleItem(); i <= getLastRowID()
					&& i < topicDetails.size(); i++) {
				String url = topicDetails.get(i).icon;
				temp_i = i;
				ImageView imageView = (ImageView) listView
						.findViewWithTag(url);
				if (imageView != null) {
					ImageLoader.getInstance().displayImage(url, imageView,
							ImageLoaderOptions.getRoundImage().getOptions(),
							ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
				}
			}
		} catch (Exception e) {
			// Any failure ends the pass; the index reached is logged to show which row failed.
			Log.e("loadImage", temp_i + "");
			e.printStackTrace();
		}

	}

	@Override
	public void cancelTasks() {
		
	}
}

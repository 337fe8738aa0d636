/*
 * Shows a list of TopicDetail items as rows of an AutoListView, and registers itself as that
 * list's scroll listener. getView inflates or reuses a row and looks up its child views again on
 * every call. It then fills in the title, description, thread count and round icon. A tap on a row
 * records the topic id through DBManager, redraws the list and opens PostListActivity with the
 * topic's fields as extras. getMaxID gives the first item's tid for paging, and loadImage walks
 * the visible rows and asks GetMemCache for each icon and for its "_" variant.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Fills in the loadImage and cancelTasks hooks of OnScrollBaseAdapter; the list of items is held
 * by reference, so the caller's changes appear on the next notifyDataSetChanged.
 */
public class MainTopicNewestAdapter extends OnScrollBaseAdapter {
	private Context context;
	// 动态数据集合
	private List<TopicDetail> topicDetails;
	// 点击位置
	int selectPositon = -1;
	/**
	 * Built once from the context; each row tap passes the tapped tid to its DisTID.
	 */
	DBManager mgr;
	AutoListView listView;

	/**
	 * The list must not be null, since the adapter registers itself on it at once; the context is
	 * later used to inflate rows, build DBManager and start activities.
	 */
	public MainTopicNewestAdapter(Context context,
			AutoListView dgq_main_list_message,
			List<TopicDetail> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = dgq_main_list_message;
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
	}

	/**
	 * Returns the tid of item 0, or 0 when the type is onRefresh or the list is empty; e.g. with a
	 * head tid of 57, any other type gives 57.
	 */
	public int getMaxID(ListenerType type) {
		int ID = 0;
		if (type != ListenerType.onRefresh && topicDetails.size() != 0) {
			TopicDetail itemData = topicDetails.get(0);
			ID = itemData.tid;
		}
		return ID;
	}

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
		// The id is just the position, so it changes when items shift.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Child views are found on every bind, not only after inflating, so the holder always
		// points at this row's views.
		holder.message_linear = (LinearLayout) view
				.findViewById(R.id.message_linear);
		holder.message_title = (TextView) view.findViewById(R.id.message_title);
		holder.message_number = (TextView) view
				.findViewById(R.id.message_number);
		holder.message_icon = (ImageView) view
				.findViewById(R.id.iv_message_icon);

		holder.tv_color = (TextView) view.findViewById(R.id.tv_color);
		holder.relativeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayout);
		holder.btn_music = (Button) view.findViewById(R.id.btn_music);
		holder.v_topic_line = view.findViewById(R.id.v_topic_line);
		holder.tv_topic_like_numbers = (TextView) view
				.findViewById(R.id.tv_topic_like_numbers);
		// Only the top row hides its separator line.
		if (position == 0) {
			holder.v_topic_line.setVisibility(View.GONE);
		} else {
			holder.v_topic_line.setVisibility(View.VISIBLE);
		}
		final TopicDetail itemData = topicDetails.get(position);
		final String icon = itemData.icon;
		if (null != icon && !icon.equals("")) {
			// Builds the "_"-suffixed icon name; the result is not used
			String subName = icon.substring(0, icon.lastIndexOf("."));
			String endName = icon.substring(icon.lastIndexOf("."),
					icon.length());
			StringBuilder sb = new StringBuilder(subName);
			sb.append("_");
			sb.append(endName);
			sb.toString();
		}
		holder.message_icon.setTag(itemData.icon);
		// Only posttype 1 shows the music button; every other value hides it, which resets reused
		// rows.
		if (itemData.posttype == 1) {
			holder.btn_music.setVisibility(View.VISIBLE);
		} else {
			holder.btn_music.setVisibility(View.GONE);
		}

		// The listener keeps the position and reads the list only when tapped, so that index must
		// still be valid at that point.
		holder.message_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedPosition(position);
				// The tid is recorded before the redraw and before the detail screen opens.
				mgr.DisTID(topicDetails.get(position).tid);
				notifyDataSetChanged();
				Intent intent = new Intent();
				intent.setClass(context, PostListActivity.class);
				intent.putExtra("tid", topicDetails.get(position).tid);
				intent.putExtra("towntalk", topicDetails.get(position).towntalk);
				intent.putExtra("datetime", topicDetails.get(position).datetime);
				intent.putExtra("desc", topicDetails.get(position).desc);
				intent.putExtra("author", topicDetails.get(position).author);
				intent.putExtra("color", topicDetails.get(position).color);
				intent.putExtra("sex", topicDetails.get(position).sex);
				intent.putExtra("avatar", topicDetails.get(position).avatar);
				intent.putExtra("posttype", topicDetails.get(position).posttype);
				context.startActivity(intent);
			}
		});
		// 填充每条数据
		holder.message_title
				.setText(topicDetails.get(position).towntalk.length() <= 13 ? topicDetails
						.get(position).towntalk
						: topicDetails.get(position).towntalk.substring(0, 12)
								+ "...");
		// The title above is kept whole up to 13 characters, else cut to the first 12 plus "..."
		// (a 20-character title shows 15); the description is shown in full.
		holder.message_number.setText(topicDetails.get(position).desc);
		holder.tv_topic_like_numbers
				.setText(topicDetails.get(position).threads);
		setImageView(holder.message_icon, itemData.icon);
		return view;

	}

	/**
	 * Cache of one row's child views, stored as the row's tag.
	 */
	static class ViewHolder {
		LinearLayout message_linear;
		TextView message_title;
		TextView message_number;
		ImageView message_icon;
		TextView tv_color;
		RelativeLayout relativeLayout;
		Button btn_music;
		View v_topic_line;
		TextView tv_topic_like_numbers;
	}

	/**
	 * Looks the icon up in GetMemCache, then has Universal Image Loader show it with the
	 * round-image options and the listener that animates the first display.
	 */
	private void setImageView(ImageView ivHead, String icon) {
		GetMemCache.get(icon);
		if (ivHead != null) {
			ImageLoader.getInstance().displayImage(icon, ivHead,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
		}
	}

	@Override
	public void loadImage() {
		int temp_i = 0;
		try {
			int start = getFirstVisibleItem();
			for (int i = start; i <= getLastRowID()
					&& i < topicDetails.size(); i++) {
				String icon = topicDetails.get(i).icon;
				String icon_selected = null;
				if (null != icon && !icon.equals("")) {
					String subName = icon.substring(0, icon.lastIndexOf("."));
					String endName = icon.substring(icon.lastIndexOf("."),
							icon.length());
					StringBuilder sb = new StringBuilder(subName);
					sb.append("_");
					sb.append(endName);
					icon_selected = sb.toString();
				}
				temp_i = i;
				ImageView iv = (ImageView) listView.findViewWithTag(i);

				GetMemCache.get(icon);
				GetMemCache.get(icon_selected);
			}
		} catch (Exception e) {
			// temp_i is set only after the name is built, so a failure while building it logs the
			// previous index (0 on the first item).
			Log.e("loadImage", temp_i + "");
			e.printStackTrace();
		}
	}

	public void setSelectedPosition(int pos) {
		selectPositon = pos;
	}

	/**
	 * There are no background tasks here, so cancelling does nothing.
	 */
	@Override
	public void cancelTasks() {
	}

}

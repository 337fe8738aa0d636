/*
 * Binds a list of TopicDetail records to list rows, one row per record in list order, and reuses
 * row views through a ViewHolder kept in each view's tag. Each row gets the topic icon from the
 * shared image loader, a shortened title, a view count, a music button when posttype is 1, and a
 * status area chosen by postStatus. The constructor registers the adapter as the AutoListView's
 * scroll listener. getMaxID gives callers the tid of the first record unless a refresh is under
 * way.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCreateAdapater extends OnScrollBaseAdapter {
	private Context context;
	/**
	 * Held by reference, so the rows show the caller's own list as it stands at each bind.
	 */
	private List<TopicDetail> topicDetails;
	boolean isBinding;
	/**
	 * Starts at -1, which is no valid row position, until setSelectedPosition stores a value.
	 */
	int selectPositon = -1;
	AutoListView listView;
	boolean isMusic;
	boolean is_from_post;
	DBManager mgr;

	public MyCreateAdapater(Context context, AutoListView listView, List<TopicDetail> topicDetails, boolean is_from_post) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.is_from_post = is_from_post;
		// Passes this adapter to the list as its scroll listener, so the list must not be null and
		// the adapter gets scroll callbacks from construction on.
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
	}

	public boolean isBinding() {
		return isBinding;
	}

	public void setBinding(boolean isBinding) {
		this.isBinding = isBinding;
	}

	/**
	 * Returns the tid of the first record, or 0 when the list is empty or the type is onRefresh.
	 * For example, with a first record of tid 57, any other listener type yields 57, while
	 * onRefresh yields 0 whatever the list holds.
	 */
	public int getMaxID(ListenerType listenerType) {
		int newDislike = 0;
		if (listenerType != ListenerType.onRefresh && topicDetails.size() != 0) {
			TopicDetail itemData = topicDetails.get(0);
			newDislike = itemData.tid;
		}
		return newDislike;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and stores a fresh holder in its tag. A recycled row gets
		// its holder back from the tag, so the tag is the only link between a view and its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_main_topic_list_item_new, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Child views are looked up again on every bind, new or recycled, so the holder fields
		// always point into the current convertView.
		holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_new);
		holder.iv_blank = (TextView) convertView.findViewById(R.id.tv_blank_new);
		holder.message_linear = (LinearLayout) convertView.findViewById(R.id.message_linear_new);
		holder.message_title = (TextView) convertView.findViewById(R.id.message_title_new);
		holder.message_title_new_status = (TextView) convertView.findViewById(R.id.message_title_new_status);
		holder.message_number = (TextView) convertView.findViewById(R.id.message_number_new);
		holder.message_icon = (ImageView) convertView.findViewById(R.id.iv_message_icon_new);

		holder.tv_color = (TextView) convertView.findViewById(R.id.tv_color_new);// 色块
		holder.tv_companyNotOpen = (TextView) convertView.findViewById(R.id.tv_companyNotOpen_new);
		holder.btn_status = (Button) convertView.findViewById(R.id.btn_status_new);
		holder.btn_status_2 = (Button) convertView.findViewById(R.id.btn_status_2_new);
		holder.btn_music = (Button) convertView.findViewById(R.id.btn_music_new);
		holder.fl_message = (FrameLayout) convertView.findViewById(R.id.fl_message_new);
		holder.rl_topic_status = (RelativeLayout) convertView.findViewById(R.id.rl_topic_status_new);
		holder.tv_topic_status = (TextView) convertView.findViewById(R.id.tv_topic_status_new);
		holder.tv_topic_status_number = (TextView) convertView.findViewById(R.id.tv_topic_status_number_new);
		holder.v_topic_list_line = convertView.findViewById(R.id.v_topic_list_line);
		TopicDetail itemData = topicDetails.get(position);

		// Set on every bind, so a recycled row never keeps the message frame or status area state
		// of an earlier record.
		holder.fl_message.setVisibility(View.GONE);
		holder.rl_topic_status.setVisibility(View.VISIBLE);

		// The divider under the last row is hidden.
		if (position == topicDetails.size() - 1) {
			holder.v_topic_list_line.setVisibility(View.GONE);
		}

		if (itemData.posttype == 1) {
			holder.btn_music.setVisibility(View.VISIBLE);
		} else {
			holder.btn_music.setVisibility(View.GONE);
		}

		// postStatus 0 shows a fixed status label in grey with the main title and view count. 1
		// switches to the alternate title view, hides the count, and shows the label in green with
		// the members count beside it. Any other value shows the label without the number and
		// leaves its text, colour and the title views as they were last set.
		if (itemData.postStatus == 0) {// 审批状态
			holder.tv_topic_status.setVisibility(View.VISIBLE);
			holder.tv_topic_status_number.setVisibility(View.GONE);
			holder.tv_topic_status.setText("已开通");
			holder.message_title.setVisibility(View.VISIBLE);
			holder.message_number.setVisibility(View.VISIBLE);
			holder.message_title_new_status.setVisibility(View.GONE);
			holder.tv_topic_status.setTextColor(Color.parseColor("#666666"));
		} else if (itemData.postStatus == 1) {
			holder.message_title_new_status.setVisibility(View.VISIBLE);
			holder.message_title.setVisibility(View.GONE);
			holder.message_number.setVisibility(View.GONE);
			holder.tv_topic_status.setVisibility(View.VISIBLE);
			holder.tv_topic_status_number.setVisibility(View.VISIBLE);
			holder.tv_topic_status.setText("投票中");
			holder.tv_topic_status.setTextColor(Color.parseColor("#12bf00"));
			holder.tv_topic_status_number.setText(itemData.members + "");
		} else {
			holder.tv_topic_status.setVisibility(View.VISIBLE);
			holder.tv_topic_status_number.setVisibility(View.GONE);
		}

		String icon = itemData.icon;
		if (icon != null && !icon.equals("")) {
			String path = icon.substring(0, icon.lastIndexOf("."));
			String statPath = icon.substring(icon.lastIndexOf("."), icon.length());
			String iconNew = new StringBuilder(path).append("_").append(statPath).toString();
		}
		// Tags the icon view with the record's tid, then starts loading the record's icon string
		// into it.
		holder.message_icon.setTag(itemData.tid);
		setImageView(holder.message_icon, icon);
		// A null towntalk counts as empty. Titles of up to 11 characters are shown whole; longer
		// ones keep the first 10 and add "...", so a 12-character title shows as 13 characters.
		// Both title views get the same text.
		String towntalk = itemData.towntalk == null ? "" : itemData.towntalk;
		holder.message_title.setText(towntalk.length() <= 11 ? towntalk : new StringBuilder(towntalk.substring(0, 10)).append("...").toString());
		holder.message_title_new_status.setText(towntalk.length() <= 11 ? towntalk : new StringBuilder(towntalk.substring(0, 10)).append("...").toString());

		holder.message_number.setText(itemData.displays + "条浏览");

		return convertView;
	}

	/**
	 * Holds one row's child views; one instance lives in each row's tag for as long as the row
	 * view exists.
	 */
	static class ViewHolder {
		RelativeLayout rl_topic_status;
		TextView tv_topic_status;
		TextView tv_topic_status_number;
		View v_topic_list_line;
		TextView iv_blank;
		LinearLayout message_linear;
		TextView message_title;
		TextView message_title_new_status;
		TextView message_number;
		ImageView message_icon;
		RelativeLayout relativeLayout;

		TextView tv_color;// 色块
		TextView tv_companyNotOpen;
		Button btn_status;
		Button btn_status_2;
		Button btn_music;
		FrameLayout fl_message;
	}

	/**
	 * Skips a null view. Otherwise it starts a load with the shared round-image options and
	 * first-display listener, then stretches the image to fill the view's bounds.
	 */
	private void setImageView(ImageView imageView, String url) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.getRoundImage().getOptions(), ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	@Override
	public void loadImage() {
	}

	/**
	 * Stores the position as given, with no range check.
	 */
	public void setSelectedPosition(int i) {
		this.selectPositon = i;
	}

	@Override
	public void cancelTasks() {
	}
}

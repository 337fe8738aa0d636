/*
 * Shows TopicDetail items in an AutoListView in two forms: items with flag 1 become section
 * headers with an optional button, and all others become topic rows. A topic row shows a title, a
 * shortened description, a thread count and a round icon. Depending on the constructor,
 * isrecommend or activityName decides what the header button does and whether the title and button
 * are hidden. Tapping a topic records its tid through DBManager and opens PostListActivity with
 * its fields. The header button logs the tap and opens either the post list or
 * TopicRecommendActivity. Child views are found once per inflated row, so each bind must reset
 * every visibility, because a reused row may last have shown the other form.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicRecommendActivity;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * Discription:话题推荐AutoList中的Adapter
 * 
 */
public class MainTopicRecommendAdapter extends OnScrollBaseAdapter {
	/**
	 * Used to inflate rows, build database helpers and start activities.
	 */
	private Context context;
	// 动态数据集合
	private List<TopicDetail> topicDetails;
	// 点击位置
	int selectPositon = -1;
	// 数据库
	DBManager mgr;
	/**
	 * The list this adapter registers on as scroll listener in every constructor.
	 */
	AutoListView listView;
	/**
	 * Replaced by a new DBManager on each getView call; only the header button's listener uses it,
	 * to log the tap.
	 */
	private DBManager dgq_mgr;
	/**
	 * Set only by the third constructor and null otherwise; the value "TopicRecommendActivity"
	 * hides the header title and button.
	 */
	private String activityName;
	/**
	 * Set only by the first constructor; the others leave it 0, which hides the header button.
	 */
	private int isrecommend;
	SharePreferenceUtil sp;

	/**
	 * isrecommend picks the header button's target: 2 for the post list, 1 for
	 * TopicRecommendActivity.
	 */
	public MainTopicRecommendAdapter(Context context,
			AutoListView dgq_main_list_message,
			List<TopicDetail> topicDetails, int isrecommend) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = dgq_main_list_message;
		this.listView.set_OnScrollListener(this);
		this.isrecommend = isrecommend;
		mgr = new DBManager(context);
		sp = SharePreferenceUtil.getInstance(context);
	}

	/**
	 * Leaves isrecommend at 0 and activityName null, so header rows show no button.
	 */
	public MainTopicRecommendAdapter(Context context,
			AutoListView dgq_main_list_message,List<TopicDetail> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = dgq_main_list_message;
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
		sp = SharePreferenceUtil.getInstance(context);
	}

	/***
	 * @param context
	 * @param dgq_main_list_message
	 * @param topicDetails
	 * @param activityName
	 *            "TopicRecommendActivity" hides the title and its button
	 */
	public MainTopicRecommendAdapter(Context context,
			AutoListView dgq_main_list_message, List<TopicDetail> topicDetails,
			String activityName) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = dgq_main_list_message;
		this.activityName = activityName;
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
		sp = SharePreferenceUtil.getInstance(context);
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

	/**
	 * Builds a row as either a header or a topic entry from the item's flag, resetting all views
	 * that the other form changes.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder = new ViewHolder();
			holder.relativeLayout = (RelativeLayout) view
					.findViewById(R.id.relativeLayout);
			holder.message_linear = (LinearLayout) view
					.findViewById(R.id.message_linear);
			holder.message_title = (TextView) view
					.findViewById(R.id.message_title);
			holder.message_number = (TextView) view
					.findViewById(R.id.message_number);
			holder.message_icon = (ImageView) view
					.findViewById(R.id.iv_message_icon);
			holder.tv_color = (TextView) view.findViewById(R.id.tv_color);
			holder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.btn_title = (Button) view.findViewById(R.id.btn_title);
			holder.fl_message = (FrameLayout) view.findViewById(R.id.fl_message);
			holder.btn_status = (Button) view.findViewById(R.id.btn_status);
			holder.btn_music = (Button) view.findViewById(R.id.btn_music);
			holder.tv_topic_like_numbers = (TextView) view
					.findViewById(R.id.tv_topic_like_numbers);
			holder.tv_enter_topic = (ImageView) view
					.findViewById(R.id.tv_enter_topic);
			holder.v_topic_line = view.findViewById(R.id.v_topic_line);
			// This runs only when a row is inflated; both branches below set btn_title again on
			// every bind.
			if (activityName != null
					&& activityName.equals("TopicRecommendActivity")) {
				holder.tv_title.setVisibility(View.GONE);
				holder.btn_title.setVisibility(View.GONE);
			} else {
				holder.btn_title.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A new helper is built on each bind and kept in the field that the header listener reads
		// when tapped.
		dgq_mgr = new DBManager(context);
		final TopicDetail itemData = topicDetails.get(position);
		if (itemData.posttype == 1) {
			holder.btn_music.setVisibility(View.VISIBLE);
		} else {
			holder.btn_music.setVisibility(View.GONE);
		}
		// A flag of 1 marks a header: it shows only rl_title and hides the topic's icon,
		// description, color swatch, separator and arrow.
		if (1 == itemData.flag) {
			holder.tv_enter_topic.setVisibility(View.GONE);
			holder.message_title.setVisibility(View.GONE);
			holder.rl_title.setVisibility(View.VISIBLE);
			holder.v_topic_line.setVisibility(View.GONE);
			// With 2 the button keeps the visibility set earlier; with 1 or any other value it is
			// hidden.
			if (isrecommend == 2) {
				holder.tv_enter_topic.setVisibility(View.GONE);
			} else if(isrecommend == 1) {
				holder.btn_title.setVisibility(View.GONE);
			}else{
				holder.btn_title.setVisibility(View.GONE);
			}
			holder.fl_message.setVisibility(View.GONE);
			holder.message_icon.setVisibility(View.GONE);
			holder.message_number.setVisibility(View.GONE);
			holder.tv_color.setVisibility(View.GONE);
			// A header row's body does not respond to taps; only its button acts.
			holder.message_linear.setClickable(false);
			// A new listener is set on each bind, so it always reads the current isrecommend when
			// tapped.
			holder.btn_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dgq_mgr.save_user_log("137", OpType.onClick);
					Intent intent = new Intent();
					// The header shows this button only with isrecommend 2, which opens the post
					// list for tid 2 and posttype 4. The branch for 1 opens TopicRecommendActivity.
					if (isrecommend == 2) {
						intent.setClass(context, PostListActivity.class);
						intent.putExtra("tid", 2);
						intent.putExtra("posttype", 4);
						intent.putExtra("isfFrist", false);

					} else if (isrecommend == 1) {
						intent.setClass(context, TopicRecommendActivity.class);
					}
					context.startActivity(intent);
				}
			});
		} else {
			// Only the topic row at position 1 hides its separator line.
			if (position == 1) {
				holder.v_topic_line.setVisibility(View.GONE);
			} else {
				holder.v_topic_line.setVisibility(View.VISIBLE);
			}
			// Shows again everything that the header branch hides, since this view may last have
			// been a header.
			holder.tv_enter_topic.setVisibility(View.VISIBLE);
			holder.message_title.setVisibility(View.VISIBLE);
			holder.rl_title.setVisibility(View.GONE);
			holder.message_icon.setVisibility(View.VISIBLE);
			holder.message_number.setVisibility(View.VISIBLE);
			holder.tv_color.setVisibility(View.VISIBLE);
			holder.fl_message.setVisibility(View.VISIBLE);
			holder.message_linear.setClickable(true);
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
			// The tag joins the icon name and the position, e.g. "x.png" at 3 gives "x.png3".
			holder.message_icon.setTag(icon + position);

			// 填充每条数据
			holder.message_title
					.setText(itemData.towntalk.length() <= 13 ? itemData.towntalk
							: itemData.towntalk.substring(0, 12) + "...");
			// 设置描述
			if (itemData.desc != null && !itemData.desc.equals("")) {
				// Cut to the first 17 characters plus "..." once it is longer than 18 (25
				// characters show as 20); the title above follows the same rule at 13 and 12.
				holder.message_number
						.setText(itemData.desc.length() <= 18 ? itemData.desc
								: itemData.desc.substring(0, 17) + "...");
			} else {
				// A null or empty description shows a fixed placeholder, so the row is never
				// blank.
				holder.message_number.setText("此频道主很懒，没有写频道简介呢~");
			}
			// Appending "" turns the count into text before it is set.
			holder.tv_topic_like_numbers.setText(itemData.threads + "");
			// A missing or malformed color leaves the swatch as it is; it is hidden with
			// INVISIBLE either way.
			try {
				holder.tv_color.setBackgroundColor(Color.parseColor(itemData.color));
			} catch (RuntimeException e) {
			}
			holder.tv_color.setVisibility(View.INVISIBLE);
			setImageView(holder.message_icon, itemData.icon);
			// Settles the title and button again for this bind, since the inflate-time setting may
			// be out of date on a reused row.
			if (activityName != null
					&& activityName.equals("TopicRecommendActivity")) {
				holder.tv_title.setVisibility(View.GONE);
				holder.btn_title.setVisibility(View.GONE);
			} else {
				holder.btn_title.setVisibility(View.VISIBLE);
			}
			// Sends the same extras as a header-free topic list, plus icon and threads, all read
			// from the list at tap time.
			holder.message_linear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedPosition(position);
					mgr.DisTID(topicDetails.get(position).tid);
					notifyDataSetChanged();
					Intent intent = new Intent();
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("tid", topicDetails.get(position).tid);
					intent.putExtra("towntalk",
							topicDetails.get(position).towntalk);
					intent.putExtra("datetime",
							topicDetails.get(position).datetime);
					intent.putExtra("desc", topicDetails.get(position).desc);
					intent.putExtra("author", topicDetails.get(position).author);
					intent.putExtra("color", topicDetails.get(position).color);
					intent.putExtra("sex", topicDetails.get(position).sex);
					intent.putExtra("avatar", topicDetails.get(position).avatar);
					intent.putExtra("posttype",
							topicDetails.get(position).posttype);
					intent.putExtra("icon", topicDetails.get(position).icon);
					intent.putExtra("threads",
							topicDetails.get(position).threads);
					context.startActivity(intent);
				}
			});
			
		}
		return view;

	}

	/**
	 * Filled once when a row is inflated and reused on every later bind.
	 */
	static class ViewHolder {
		LinearLayout message_linear;
		TextView message_title;
		TextView message_number;
		ImageView message_icon;
		TextView tv_color;
		RelativeLayout relativeLayout;
		// 布局、标题、更多
		RelativeLayout rl_title;
		TextView tv_title;
		Button btn_title;
		FrameLayout fl_message;
		Button btn_status;

		Button btn_music;
		TextView tv_topic_like_numbers;
		ImageView tv_enter_topic;
		View v_topic_line;
	}

	/**
	 * Looks the icon up in GetMemCache, then displays it round with a first-time animation through
	 * Universal Image Loader.
	 */
	private void setImageView(ImageView ivHead, String icon) {
		GetMemCache.get(icon);
		if (ivHead != null && ivHead != null) {
			ImageLoader.getInstance().displayImage(icon, ivHead,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
		}
	}

	/**
	 * The scroll hook does nothing here; icons load in getView.
	 */
	@Override
	public void loadImage() {
	}

	/**
	 * Records the tapped row before the list is redrawn.
	 */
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

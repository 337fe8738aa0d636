/*
 * Binds a list of topics to rows of an AutoListView, inserting two photo-feature rows at positions
 * 5 and 6 once there are more than five topics. getView picks the row kind from the position
 * alone. Positions 0 to 4 show topicDetails at the same index, positions 5 and 6 show the first
 * and second TopicDetailAiPaiPai entries, and later positions show topicDetails at position minus
 * 2. Each bound row gets a click listener that follows the same mapping. Topic rows record the
 * topic through DBManager.DisTID and open PostListActivity, while photo rows open
 * NymphAndGodActivity with sex 0 or 1. Images load asynchronously through Universal Image Loader.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.NymphAndGodActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicDetailAiPaiPai;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * @Description:话题Adapter
 * 
 */
public class MainTopicNewRecommendAdapter extends OnScrollBaseAdapter {
	/**
	 * Selected index into topicDetails, -1 until a row is clicked; click handlers store the
	 * already-shifted index, so a click on position 7 stores 5.
	 */
	int selectPositon = -1;

	/**
	 * Backing topics; getCount and every topic row read it directly, so it must hold as many
	 * entries as the row mapping asks for.
	 */
	private List<TopicDetail> topicDetails;
	/**
	 * Photo-feature entries: index 0 feeds row 5 and index 1 feeds row 6. The three-argument
	 * constructor leaves it null.
	 */
	private List<TopicDetailAiPaiPai> topicAiPaiPai;

	private Context context;

	/**
	 * Long-lived database helper used by the click handlers to record the opened topic id.
	 */
	DBManager mgr;
	SharePreferenceUtil sp;

	AutoListView listView;
	/**
	 * Reassigned to a fresh DBManager on every getView call and used only for the bind logs of
	 * rows 5 and 6.
	 */
	private DBManager dgq_mgr;

	/**
	 * Registers this adapter as the list's scroll listener, so it must be built with the list it
	 * will serve; topicAiPaiPai stays null.
	 */
	public MainTopicNewRecommendAdapter(Context context,
			AutoListView listView, List<TopicDetail> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
		sp = SharePreferenceUtil.getInstance(context);

	}

	/**
	 * Same setup as the three-argument constructor, but also keeps the photo-feature list that
	 * rows 5 and 6 read.
	 */
	public MainTopicNewRecommendAdapter(Context context,
			AutoListView listView, List<TopicDetail> topicDetails,
			List<TopicDetailAiPaiPai> topicAiPaiPai) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.topicAiPaiPai = topicAiPaiPai;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		mgr = new DBManager(context);
		sp = SharePreferenceUtil.getInstance(context);

	}

	/**
	 * The count is the size of topicDetails, plus the two photo rows at positions 5 and 6 when
	 * there are more than five topics.
	 */
	public int getCount() {
		// Five topics give 5 rows with no photo rows, while six topics give 8 rows, where row 7
		// shows topic index 5.
		return topicDetails.size() > 5 ? topicDetails.size() + 2 : topicDetails.size();
	}

	public Object getItem(int position) {
		return topicDetails.get(position);
	}

	/**
	 * The row position doubles as its id.
	 */
	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row inflates the shared item layout and caches its children in a ViewHolder; a
		// recycled row reuses the holder stored in its tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_recommend_list_item, null);
			holder = new ViewHolder();
			holder.relativeLayout_recommend_topic = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_recommend_topic);
			holder.ll_god_topic = (LinearLayout) convertView
					.findViewById(R.id.ll_god_topic);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_recommend);
			holder.message_linear = (LinearLayout) convertView
					.findViewById(R.id.message_linear_recommend);

			holder.message_title = (TextView) convertView
					.findViewById(R.id.message_title_recommend);
			holder.message_number = (TextView) convertView
					.findViewById(R.id.message_number_recommend);
			holder.message_relative_attention = (RelativeLayout) convertView
					.findViewById(R.id.message_relative_attention);
			holder.message_linear_recommend = (LinearLayout) convertView
					.findViewById(R.id.message_linear_recommend);
			holder.message_icon = (ImageView) convertView
					.findViewById(R.id.iv_message_icon_recommend);
			holder.iv_music = (ImageView) convertView
					.findViewById(R.id.iv_music_recommend);
			holder.main_topic_recommend_iv_enter = (ImageView) convertView
					.findViewById(R.id.main_topic_recommend_iv_enter);

			holder.tv_god_title = (TextView) convertView
					.findViewById(R.id.tv_god_title);
			holder.tv_god_desc = (TextView) convertView
					.findViewById(R.id.tv_god_desc);
			holder.img_god_image1 = (ImageView) convertView
					.findViewById(R.id.img_god_image1);
			holder.img_god_image2 = (ImageView) convertView
					.findViewById(R.id.img_god_image2);
			holder.img_god_image3 = (ImageView) convertView
					.findViewById(R.id.img_god_image3);
			holder.img_god_image4 = (ImageView) convertView
					.findViewById(R.id.img_god_image4);

			holder.dgq_view_line_newtopic = convertView
					.findViewById(R.id.dgq_view_line_newtopic);
			holder.dgq_view_line_recommend = convertView
					.findViewById(R.id.dgq_view_line_recommend);
			holder.dgq_view_line_aipaipai = convertView
					.findViewById(R.id.dgq_view_line_aipaipai);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Recycled rows keep whatever visibility the last bind set, so these three are reset on
		// every call before the branch below sets the rest.
		holder.message_relative_attention.setVisibility(View.GONE);
		holder.message_linear_recommend.setVisibility(View.VISIBLE);
		holder.main_topic_recommend_iv_enter.setVisibility(View.VISIBLE);
		dgq_mgr = new DBManager(context);
		// Positions 0 to 4 map one to one onto topicDetails.
		if (position < 5) {
			TopicDetail td = topicDetails.get(position);
			holder.relativeLayout_recommend_topic.setVisibility(View.VISIBLE);

			// Row 4 sits right above the first photo row, so it shows the photo-style divider
			// instead of the topic divider.
			if (position == 4) {
				holder.dgq_view_line_newtopic.setVisibility(View.GONE);
				holder.dgq_view_line_recommend.setVisibility(View.GONE);
				holder.dgq_view_line_aipaipai.setVisibility(View.VISIBLE);
			} else {
				holder.dgq_view_line_newtopic.setVisibility(View.GONE);
				holder.dgq_view_line_recommend.setVisibility(View.VISIBLE);
				holder.dgq_view_line_aipaipai.setVisibility(View.GONE);
			}

			holder.ll_god_topic.setVisibility(View.GONE);

			// A posttype of 1 shows the music badge; any other value hides it.
			if (td.posttype == 1) {
				holder.iv_music.setVisibility(View.VISIBLE);
			} else {
				holder.iv_music.setVisibility(View.GONE);
			}

			String url = td.icon;
			holder.message_icon.setVisibility(View.VISIBLE);
			// Tags the icon view with the URL plus the position, so the same URL at two rows still
			// gives distinct tags.
			holder.message_icon.setTag(url + position);
			// Titles up to 13 characters are shown whole; longer ones keep the first 12 and add an
			// ellipsis, so a 20-character title becomes 12 characters plus "...". A null title
			// clears any text left from a recycled row.
			if (td.towntalk != null) {
				holder.message_title
						.setText(td.towntalk.length() <= 13 ? td.towntalk : td.towntalk.substring(0, 12) + "...");
			} else {
				holder.message_title.setText("");
			}
			// Shows the view count followed by the browse-count label.
			holder.message_number.setText(td.displays + "条浏览");
			setImageView(holder.message_icon, td.icon);
		} else if (position == 5) {
			// Logs event "149" each time this row is bound, not only when it is tapped.
			dgq_mgr.save_user_log("149", OpType.onClick);
			TopicDetailAiPaiPai td = null;
			// An empty list leaves td null, so only the fixed heading is set and any text or
			// images from a recycled row stay as they were.
			if (topicAiPaiPai.size() > 0) {
				td = topicAiPaiPai.get(0);
			}

			holder.relativeLayout_recommend_topic.setVisibility(View.GONE);
			holder.dgq_view_line_newtopic.setVisibility(View.GONE);
			holder.dgq_view_line_recommend.setVisibility(View.GONE);
			holder.dgq_view_line_aipaipai.setVisibility(View.VISIBLE);
			holder.ll_god_topic.setVisibility(View.VISIBLE);
			holder.tv_god_title.setText("女生爱拍拍");
			if (td != null) {
				if (td.title_aipaipai != null) {
					holder.tv_god_desc.setText(td.title_aipaipai);
				}

				// The four pictures are placed out of field order: pic4 goes to the first slot,
				// then pic1, pic2 and pic3. A null URL skips its slot, leaving whatever image it
				// held before.
				if (td.pic4_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic4_aipaipai,
							holder.img_god_image1,
							ImageLoaderOptions.getGroupImage().getOptions());
				}

				if (td.pic1_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic1_aipaipai,
							holder.img_god_image2,
							ImageLoaderOptions.getGroupImage().getOptions());
				}

				if (td.pic2_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic2_aipaipai,
							holder.img_god_image3,
							ImageLoaderOptions.getGroupImage().getOptions());
				}
				if (td.pic3_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic3_aipaipai,
							holder.img_god_image4,
							ImageLoaderOptions.getGroupImage().getOptions());
				}
			}

		} else if (position == 6) {
			// Mirrors row 5, logging event "150" and reading the second photo-feature entry, so
			// the list needs two entries before this row shows any content.
			dgq_mgr.save_user_log("150", OpType.onClick);
			TopicDetailAiPaiPai td = null;
			if (topicAiPaiPai.size() > 1) {
				td = topicAiPaiPai.get(1);
			}

			holder.relativeLayout_recommend_topic.setVisibility(View.GONE);
			holder.dgq_view_line_newtopic.setVisibility(View.GONE);
			holder.dgq_view_line_recommend.setVisibility(View.GONE);
			holder.dgq_view_line_aipaipai.setVisibility(View.VISIBLE);
			holder.ll_god_topic.setVisibility(View.VISIBLE);
			holder.tv_god_title.setText("男生爱拍拍");
			if (td != null) {
				if (td.title_aipaipai != null) {
					holder.tv_god_desc.setText(td.title_aipaipai);
				}

				if (td.pic4_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic4_aipaipai,
							holder.img_god_image1,
							ImageLoaderOptions.getGroupImage().getOptions());
				}

				if (td.pic1_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic1_aipaipai,
							holder.img_god_image2,
							ImageLoaderOptions.getGroupImage().getOptions());
				}

				if (td.pic2_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic2_aipaipai,
							holder.img_god_image3,
							ImageLoaderOptions.getGroupImage().getOptions());
				}
				if (td.pic3_aipaipai != null) {
					/** 加载图片 */
					ImageLoader.getInstance().displayImage(td.pic3_aipaipai,
							holder.img_god_image4,
							ImageLoaderOptions.getGroupImage().getOptions());
				}
			}

		} else {
			// Rows from 7 on are topics shifted past the two photo rows, so position 7 shows
			// topicDetails index 5.
			holder.relativeLayout_recommend_topic.setVisibility(View.VISIBLE);
			holder.dgq_view_line_newtopic.setVisibility(View.GONE);
			holder.dgq_view_line_recommend.setVisibility(View.VISIBLE);
			holder.dgq_view_line_aipaipai.setVisibility(View.GONE);

			holder.ll_god_topic.setVisibility(View.GONE);
			TopicDetail td = topicDetails.get(position - 2);

			if (td.posttype == 1) {
				holder.iv_music.setVisibility(View.VISIBLE);
			} else {
				holder.iv_music.setVisibility(View.GONE);
			}

			String url = td.icon;
			// The tag uses the shifted list index, matching the index the icon's data came from.
			holder.message_icon.setTag(url + (position - 2));
			if (td.towntalk != null) {
				holder.message_title.setText(td.towntalk.length() <= 13 ? td.towntalk : td.towntalk.substring(0, 12) + "...");
			} else {
				holder.message_title.setText("");
			}
			holder.message_number.setText(td.displays + "条浏览");
			setImageView(holder.message_icon, td.icon);

		}

		// A new listener replaces the old one on every bind and captures this call's final
		// position, so a recycled row always acts on the row it currently shows.
		holder.message_linear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Marks the topic selected, records its tid and refreshes the list before the
				// navigation branch below.
				if (position < 5) {
					setSelectedPosition(position);
					mgr.DisTID(topicDetails.get(position).tid);
					notifyDataSetChanged();
				}

				Intent intent = new Intent();

				// Passes the topic's fields as separate extras, each keyed by the field name.
				if (position < 5) {
					setSelectedPosition(position);
					mgr.DisTID(topicDetails.get(position).tid);
					notifyDataSetChanged();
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
					intent.putExtra("icon", topicDetails.get(position).icon);
					intent.putExtra("threads", topicDetails.get(position).threads);
					context.startActivity(intent);
				} else if (position == 5) {
					intent.setClass(context, NymphAndGodActivity.class);
					intent.putExtra("sex", 0);
					context.startActivity(intent);
				} else if (position == 6) {
					intent.setClass(context, NymphAndGodActivity.class);
					intent.putExtra("sex", 1);
					context.startActivity(intent);
				} else {
					// Uses the same position-minus-2 shift as the bind branch, so the click opens
					// the topic that the row shows.
					setSelectedPosition(position - 2);
					mgr.DisTID(topicDetails.get(position - 2).tid);
					notifyDataSetChanged();
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("tid", topicDetails.get(position - 2).tid);
					intent.putExtra("towntalk", topicDetails.get(position - 2).towntalk);
					intent.putExtra("datetime", topicDetails.get(position - 2).datetime);
					intent.putExtra("desc", topicDetails.get(position - 2).desc);
					intent.putExtra("author", topicDetails.get(position - 2).author);
					intent.putExtra("color", topicDetails.get(position - 2).color);
					intent.putExtra("sex", topicDetails.get(position - 2).sex);
					intent.putExtra("avatar", topicDetails.get(position - 2).avatar);
					intent.putExtra("posttype", topicDetails.get(position - 2).posttype);
					intent.putExtra("icon", topicDetails.get(position - 2).icon);
					intent.putExtra("threads", topicDetails.get(position - 2).threads);
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	/**
	 * Loads the URL into the view with the round-image options and their first-display listener; a
	 * null view skips the load.
	 */
	private void setImageView(ImageView messgae_icon, String url) {
		GetMemCache.get(url);
		if (messgae_icon != null) {
			/** 加载图片 */
			ImageLoader.getInstance().displayImage(url, messgae_icon,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
		}

	}

	public void setSelectedPosition(int pos) {
		selectPositon = pos;

	}

	public void cancelTasks() {

	}

	/**
	 * Holds the child views found once per inflated row and kept in its tag, so rebinding skips
	 * findViewById.
	 */
	static class ViewHolder {

		LinearLayout message_linear;
		ImageView message_icon;
		RelativeLayout message_relative_attention;
		RelativeLayout relativeLayout;

		TextView message_title;

		TextView message_number;

		LinearLayout message_linear_recommend;

		ImageView iv_music;

		RelativeLayout relativeLayout_recommend_topic;

		ImageView main_topic_recommend_iv_enter;

		// 美女帅哥一起拍
		LinearLayout ll_god_topic;

		/**
		 * Heading of the photo rows, set to a fixed label for each of the two rows.
		 */
		TextView tv_god_title;

		TextView tv_god_desc;

		ImageView img_god_image1;

		ImageView img_god_image2;

		ImageView img_god_image3;

		ImageView img_god_image4;

		/**
		 * Of these three dividers, getView shows exactly one per row, and it hides the new-topic
		 * divider on every path.
		 */
		View dgq_view_line_newtopic;

		View dgq_view_line_recommend;

		View dgq_view_line_aipaipai;
	}

	public void loadImage() {

	}

}

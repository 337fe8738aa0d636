/*
 * Binds TopicDetail items into rows of one shared row layout and picks which parts of the row show
 * from the is_from_where mode given at construction. The "attention" mode uses the attention
 * block, with a new-post counter and a status label. The "newpost" and "newtopic" modes use the
 * recommend block, with a title and a view count. The constructor registers the adapter as the
 * list view's scroll listener, and getView reads the constructor's list directly. Tapping a row
 * opens one of two activities, chosen by the same mode, and passes the topic's towntalk and tid.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainTopicAttentionNewAdapter extends OnScrollBaseAdapter{

	/**
	 * Held by reference, so getCount, getItem and getView all read the caller's list as it is at
	 * the moment of the call.
	 */
	private List<TopicDetail> topicDetails;
	private Context context;
	AutoListView listView;
	/**
	 * Compared with equals in getView and onClick, so it must be non-null before the first row is
	 * bound or clicked.
	 */
	String is_from_where;
	boolean isBinding;
	boolean isMusic;
	DBManager mgr;
	private SharePreferenceUtil sp;
	/**
	 * Reread from preferences on every attention binding; the row at index showTopnum-1 gets the
	 * item-two layout.
	 */
	private int showTopnum;

	public MainTopicAttentionNewAdapter(Context context,
			AutoListView listView, List<TopicDetail> topicDetails,String is_from_where) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.is_from_where = is_from_where;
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
	 * Returns the tid of the first item, or 0 when the list is empty or the type is onRefresh;
	 * with a first tid of 42, any other listener type gives 42 and onRefresh gives 0.
	 */
	public int getMaxID(ListenerType listenerType) {
		int i = 0;
		if (listenerType != ListenerType.onRefresh) {
			if (topicDetails.size() != 0) {
				com.dalvario.dgq.entity.TopicDetail itemData = topicDetails.get(0);
				i = itemData.tid;
			}
		}
		return i;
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		// A newly inflated row saves the status label's layout text here, before any binding has
		// changed it.
		if (contentView == null) {
			contentView = (View) LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_recommend_list_item, null);
			holder = new ViewHolder();
			holder.main_topic_status_one_default = ((TextView) contentView
					.findViewById(R.id.main_topic_status_one)).getText();
			
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// Child views are looked up again on every call, after either branch above, so the holder
		// always points at this row's children; only the saved default status text carries over
		// between bindings.
		holder.message_linear_recommend = (LinearLayout) contentView
				.findViewById(R.id.message_linear_recommend);
		holder.relativeLayout_recommend_topic = (RelativeLayout) contentView.findViewById(R.id.relativeLayout_recommend_topic);
		holder.iv_message_icon_recommend = (ImageView) contentView
				.findViewById(R.id.iv_message_icon_recommend);
		holder.message_title = (TextView) contentView
				.findViewById(R.id.message_title_recommend);
		holder.message_number = (TextView) contentView
				.findViewById(R.id.message_number_recommend);
		holder.main_topic_recommend_iv_enter = (ImageView) contentView
				.findViewById(R.id.main_topic_recommend_iv_enter);
		holder.iv_music_recommend = (ImageView) contentView
				.findViewById(R.id.iv_music_recommend);
		//关注
		holder.message_relative_attention = (RelativeLayout) contentView
				.findViewById(R.id.message_relative_attention);
		holder.main_topic_attention_rl_item_one = (RelativeLayout) contentView
				.findViewById(R.id.main_topic_attention_rl_item_one);
		holder.main_topic_attention_tv_item_one = (TextView) contentView
				.findViewById(R.id.main_topic_attention_tv_item_one);
		holder.main_topic_attention_tv_item_one_num = (TextView) contentView
				.findViewById(R.id.main_topic_attention_tv_item_one_num);
		holder.main_topic_attention_rl_item_two = (RelativeLayout) contentView
				.findViewById(R.id.main_topic_attention_rl_item_two);
		holder.main_topic_attention_tv_item_two = (TextView) contentView
				.findViewById(R.id.main_topic_attention_tv_item_two);
		holder.main_topic_attention_tv_item_two_num = (TextView) contentView
				.findViewById(R.id.main_topic_attention_tv_item_two_num);
		
		holder.dgq_view_line_newtopic = contentView
				.findViewById(R.id.dgq_view_line_newtopic);
		
		holder.dgq_view_line_recommend = contentView
				.findViewById(R.id.dgq_view_line_recommend);
		holder.dgq_view_line_aipaipai = contentView
				.findViewById(R.id.dgq_view_line_aipaipai);
		
		holder.main_topic_status_one = (TextView) contentView
				.findViewById(R.id.main_topic_status_one);
		holder.main_topic_status_two = (TextView) contentView
				.findViewById(R.id.main_topic_status_two);
		
		com.dalvario.dgq.entity.TopicDetail itemData = topicDetails.get(position);
		sp=SharePreferenceUtil.getInstance(context);
		if(is_from_where.equals("attention")){
			holder.message_linear_recommend.setVisibility(View.GONE);
			holder.message_relative_attention.setVisibility(View.VISIBLE);
			// With the default of 0 the test below compares against -1, which no position equals,
			// so every row takes the item-one layout; with a stored 3, position 2 takes item two.
			showTopnum=sp.getValue("showTopnum",0);
			if(position == showTopnum-1){
					holder.main_topic_attention_rl_item_one.setVisibility(View.GONE);
					holder.main_topic_attention_rl_item_two.setVisibility(View.VISIBLE);
					// A null or empty towntalk skips the title, counter and status updates, so
					// those views keep what the reused row last showed.
					if(itemData.towntalk != null && !itemData.towntalk.equals("")){
						// Titles of up to 17 characters show whole; longer ones keep 16 characters
						// and add "...", so a 20-character towntalk shows as 19 characters.
						holder.main_topic_attention_tv_item_two.setText(itemData.towntalk.length() <= 17 ? itemData.towntalk : itemData.towntalk.substring(0, 16) + "...");
						// Both counters get the same text, so the visible block always shows the
						// count. Values over 99 show "99+", 0 shows empty, and any other value,
						// negatives included, shows as the number.
						if(itemData.newPostCount>99){
							holder.main_topic_attention_tv_item_two_num.setText("99+");
							holder.main_topic_attention_tv_item_one_num.setText("99+");
						}else{
							if(itemData.newPostCount==0){
								holder.main_topic_attention_tv_item_two_num.setText("");
								holder.main_topic_attention_tv_item_one_num.setText("");
							}else{
								holder.main_topic_attention_tv_item_two_num.setText(itemData.newPostCount+"");
								holder.main_topic_attention_tv_item_one_num.setText(itemData.newPostCount+"");
							}
							
						}
						// postStatus -1 sets text and shows the view. For 1 it shows the view
						// with the layout's own text, not one an earlier binding left there.
						if(itemData.postStatus==-1){
							holder.main_topic_status_one.setVisibility(View.VISIBLE);
							holder.main_topic_status_one.setText("审核中");
						}else if(itemData.postStatus==1){
							holder.main_topic_status_one.setVisibility(View.VISIBLE);
							holder.main_topic_status_one.setText(holder.main_topic_status_one_default);
						}else{
							holder.main_topic_status_one.setVisibility(View.GONE);
						}
						
					}
			}else{
				// Every other position uses item one, which means all rows when showTopnum is 0.
				// The steps match the branch above except for which title view is filled.
				holder.main_topic_attention_rl_item_one.setVisibility(View.VISIBLE);
				holder.main_topic_attention_rl_item_two.setVisibility(View.GONE);
				if(itemData.towntalk != null && !itemData.towntalk.equals("")){
					holder.main_topic_attention_tv_item_one.setText(itemData.towntalk.length() <= 17 ? itemData.towntalk : itemData.towntalk.substring(0, 16) + "...");
					if(itemData.newPostCount>99){
						holder.main_topic_attention_tv_item_two_num.setText("99+");
						holder.main_topic_attention_tv_item_one_num.setText("99+");
					}else{
						if(itemData.newPostCount==0){
							holder.main_topic_attention_tv_item_two_num.setText("");
							holder.main_topic_attention_tv_item_one_num.setText("");
						}else{
							holder.main_topic_attention_tv_item_two_num.setText(itemData.newPostCount+"");
							holder.main_topic_attention_tv_item_one_num.setText(itemData.newPostCount+"");
						}
					}
					if(itemData.postStatus==-1){
						holder.main_topic_status_one.setVisibility(View.VISIBLE);
						holder.main_topic_status_one.setText("审核中");
					}else if(itemData.postStatus==1){
						holder.main_topic_status_one.setVisibility(View.VISIBLE);
						holder.main_topic_status_one.setText(holder.main_topic_status_one_default);
					}else{
						holder.main_topic_status_one.setVisibility(View.GONE);
					}
					
				}
			}
			
		}else if(is_from_where.equals("newpost")){
			// Only the recommend divider is shown. The icon and enter arrow are made visible again
			// because the newtopic branch hides them, and a recycled row may come from that mode.
			holder.dgq_view_line_newtopic.setVisibility(View.GONE);
			holder.dgq_view_line_recommend.setVisibility(View.GONE);
			holder.dgq_view_line_aipaipai.setVisibility(View.GONE);
			holder.dgq_view_line_newtopic.setVisibility(View.GONE);
			holder.dgq_view_line_recommend.setVisibility(View.VISIBLE);
			holder.iv_music_recommend.setVisibility(View.GONE);
			holder.message_linear_recommend.setVisibility(View.VISIBLE);
			holder.message_relative_attention.setVisibility(View.GONE);
			holder.iv_message_icon_recommend.setVisibility(View.VISIBLE);
			holder.main_topic_recommend_iv_enter.setVisibility(View.VISIBLE);
			String icon = itemData.icon;
			// Tags the icon view with the icon string followed by the position number.
			holder.iv_message_icon_recommend.setTag(icon+position);
			setImageView(holder.iv_message_icon_recommend,itemData.icon);
			if(itemData.towntalk != null && !itemData.towntalk.equals("")){
				// Here the limit is 19: longer titles keep 18 characters plus "...". The view
				// count below is set even when towntalk is empty.
				holder.message_title.setText(itemData.towntalk.length() <= 19 ? itemData.towntalk : itemData.towntalk.substring(0, 18) + "...");
			}
			holder.message_number.setText(itemData.displays+"条浏览");
		}else if(is_from_where.equals("newtopic")){
			//最新
			holder.dgq_view_line_newtopic.setVisibility(View.VISIBLE);
			holder.dgq_view_line_recommend.setVisibility(View.GONE);
			holder.iv_music_recommend.setVisibility(View.GONE);
			holder.message_linear_recommend.setVisibility(View.VISIBLE);
			holder.message_relative_attention.setVisibility(View.GONE);
			holder.iv_message_icon_recommend.setVisibility(View.GONE);
			holder.main_topic_recommend_iv_enter.setVisibility(View.GONE);
			// newtopic shows title rather than towntalk, with a tighter limit: up to 11 characters
			// whole, otherwise 10 plus "...", so a 15-character title shows as 13.
			if(itemData.title != null && !itemData.title.equals("")){
				holder.message_title.setText(itemData.title.length() <= 11 ? itemData.title : itemData.title.substring(0, 10) + "...");
			}
			holder.message_number.setText(itemData.displays+"条浏览");
			
		}
		// Each binding makes a new listener, so a click carries this row's item and not one from
		// an earlier use of the recycled view.
		itemOnClickLsn itemClickLsn = new itemOnClickLsn(itemData);
		holder.relativeLayout_recommend_topic.setOnClickListener(itemClickLsn);
		return contentView;
	}

	/**
	 * Universal Image Loader loads the URL asynchronously into the view, using the round-image
	 * options and their first-display animation listener.
	 */
	private void setImageView(ImageView iv,String imageurl){
		ImageLoader.getInstance().displayImage(imageurl, iv,
				ImageLoaderOptions.getRoundImage().getOptions(), ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
			}

	public void loadImage() {
			int temp_i = 0;
			try{
				// The loop stops at whichever comes first, the last visible row or the list size,
				// so a last-row index past the data never goes out of range.
				for(int i = getFirstVisibleItem();i <= getLastRowID() && i < topicDetails.size() ; i ++){			
					TopicDetail data = topicDetails.get(i);
					String image = data.icon;
				}
				
			}catch(Exception e){
				Log.e("loadImage", temp_i + "");
				e.printStackTrace();
			}
			
	}
	
	int selectPositon = -1;
	public void setSelectedPosition(int pos){
		selectPositon = pos;
	}
	/**
	 * Caches one row's child views; main_topic_status_one_default is the only field that getView
	 * does not reassign on every call.
	 */
	static class ViewHolder {
		RelativeLayout relativeLayout_recommend_topic;
		LinearLayout message_linear_recommend;
		ImageView iv_message_icon_recommend;
		TextView message_number;
		TextView message_title;
		ImageView main_topic_recommend_iv_enter;
		ImageView iv_music_recommend;
		
		/**
		 * 关注     
		 */
		TextView main_topic_attention_tv_item_one;
		TextView main_topic_attention_tv_item_one_num;
		TextView main_topic_status_one;
		CharSequence main_topic_status_one_default;
		TextView main_topic_status_two;
		TextView main_topic_attention_tv_item_two_num;
		TextView main_topic_attention_tv_item_two;
		RelativeLayout main_topic_attention_rl_item_one;
		RelativeLayout main_topic_attention_rl_item_two;
		RelativeLayout message_relative_attention;
		View dgq_view_line_newtopic;
		View dgq_view_line_recommend;
		View dgq_view_line_aipaipai;
	}
	
	
	
	/**
	 * Captures one TopicDetail at bind time; onClick acts only when the clicked view is the row's
	 * relativeLayout_recommend_topic.
	 */
	class itemOnClickLsn implements View.OnClickListener {

		private com.dalvario.dgq.entity.TopicDetail itemData;
		
		public itemOnClickLsn(com.dalvario.dgq.entity.TopicDetail itemData) {
			this.itemData = itemData;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_recommend_topic:
				Intent intent = new Intent();
				// Attention rows open TopicStatusAcivity and every other mode opens
				// PostListActivity; both get the towntalk and tid extras.
				if(is_from_where.equals("attention")){
					intent.setClass(context, TopicStatusAcivity.class);
				}else{
					intent.setClass(context, PostListActivity.class);
				}
				intent.putExtra("towntalk", itemData.towntalk);
				intent.putExtra("tid", itemData.tid);
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void cancelTasks() {
	}
}

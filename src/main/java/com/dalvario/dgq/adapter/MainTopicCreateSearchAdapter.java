/*
 * Shows topic search results as rows with a title and a view count, and colours the first match of
 * the current search key red in the title. setKey changes the key used by later bindings, and the
 * constructor's list is read directly on each call. Before the key is matched, the title is
 * shortened and, for topics whose is_disabled is 0, given a "(投票中)" suffix. Tapping a row opens
 * TopicStatusAcivity with that topic's tid.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;

import java.util.List;

public class MainTopicCreateSearchAdapter extends OnScrollBaseAdapter {

	private List<SearchTopic> topicDetails;
	private Context context;
	AutoListView listView;
    /**
     * Shared across bindings and overwritten by each getView. An is_disabled value other than 0 or
     * 1 leaves the previous row's title here, and a first binding with such a value leaves it
     * null.
     */
    private String topic_title;
	String key = "";

	public MainTopicCreateSearchAdapter(Context context,AutoListView listView, List<SearchTopic> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		
	}
	/**
	 * The scroll-view list is assignable to the AutoListView field, so both constructors leave the
	 * adapter in the same state.
	 */
	public MainTopicCreateSearchAdapter(Context context,AutoListViewWithScrollView listView, List<SearchTopic> topicDetails) {
		this.context = context;
		this.topicDetails = topicDetails;
		this.listView = listView;
		this.listView.set_OnScrollListener(this);
		
	}
	
	/**
	 * Only getView calls after this one use the new key; rows already on screen keep their
	 * colouring until they are bound again.
	 */
	public void setKey(String key) {
		
		this.key = key;
	}

	@Override
	public int getCount() {

		return topicDetails.size();
	}

	@Override
	public Object getItem(int position) {

		return  topicDetails.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_create_topic_list_item, null);
			holder.message_linear = (LinearLayout) view
					.findViewById(R.id.message_linear);
			holder.message_title = (TextView) view
					.findViewById(R.id.message_title);
			holder.message_number = (TextView) view
					.findViewById(R.id.message_number);
			holder.v_topic_line_two=view
					.findViewById(R.id.v_topic_line_two);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SearchTopic itemData = topicDetails.get(position);
		Log.d("TopicSearchDebug", itemData.is_disabled+" 是否开启");
		holder.message_number.setVisibility(View.VISIBLE);
		holder.message_number.setText(itemData.displays+"条浏览");	
        // Only the first row hides the v_topic_line_two divider.
        if (position==0){
        	holder.v_topic_line_two.setVisibility(View.GONE);
        }else{
        	holder.v_topic_line_two.setVisibility(View.VISIBLE);
        }
		// The tid is looked up by the captured position at click time, so the click uses whatever
		// item is at that index then.
		holder.message_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", topicDetails.get(position).tid);
				context.startActivity(intent);
			}	
		});
		if (itemData.is_disabled == 1) {
			// Titles of up to 18 characters show whole; longer ones keep 17 characters plus "...",
			// so a 25-character title becomes 20.
			topic_title=topicDetails.get(position).title.length() <= 18 ? topicDetails.get(position).title : topicDetails.get(position).title.substring(0, 17) + "...";
		} else if (itemData.is_disabled == 0) {
			// Short and truncated titles both get "(投票中)". The added text is part of
			// topic_title, so the key can also match inside the suffix.
			topic_title=topicDetails.get(position).title.length() <= 18 ? topicDetails.get(position).title + "(投票中)" : topicDetails.get(position).title.substring(0, 17) + "..."+"(投票中)";
		}
		// Only the first match is coloured: the title "abcabc" with the key "bc" gives fstart 1
		// and fend 3, which colours the first "bc" only.
		int fstart = topic_title.indexOf(key);
		if (fstart > -1) {
			int fend = fstart + key.length();

			SpannableStringBuilder style_topic_title = new SpannableStringBuilder(topic_title);
			style_topic_title.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.message_title.setText(style_topic_title);
		} else {
			holder.message_title.setText(topic_title);
		}
		return view;
	}

	static class ViewHolder {
		LinearLayout message_linear;
		TextView message_number;
		TextView message_title;
		View v_topic_line_two;
	}
	@Override
	public void loadImage() {
		
	}

	@Override
	public void cancelTasks() {
	}
}

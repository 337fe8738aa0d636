/*
 * Lists topics a user can follow, each row showing icon, title, description and a follow button
 * whose look comes from the topic's mark: 0 draws the green "关注" state, any other value the gray
 * "已关注" state. Tapping the button swaps its icon for a spinner and posts a follow or unfollow
 * request built from the topic id. On status 0 the callback flips mark, moves a running follow
 * count and calls notifyDataSetChanged so every row is redrawn from its mark; an error callback
 * only redraws. The count switches an external label between "完成" and "跳过".
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择频道适配器
 */
public class AttentionTopicAdapter extends BaseAdapter {

	protected Context context;
	protected List<TopicDetail> attentionTopicList;
	private AutoListView dgq_alv_post_push_list;
	private TextView tv_register_three_login;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	/**
	 * Overwritten by each getView, so it holds the last row bound; the request callbacks set its
	 * views and then redraw every row.
	 */
	private ViewHolder holder;
	/**
	 * Net follows made through this adapter: +1 per successful follow, -1 per successful unfollow,
	 * starting at 0.
	 */
	int count = 0;

	public AttentionTopicAdapter(Context context,
			List<TopicDetail> attentionTopicList,
			AutoListView dgq_alv_post_push_list, TextView tv_register_three_login) {
		super();
		this.context = context;
		this.attentionTopicList = attentionTopicList;
		this.dgq_alv_post_push_list = dgq_alv_post_push_list;
		this.tv_register_three_login = tv_register_three_login;
		// apItxtParams builds request bodies and http_Post sends them; both are created once per
		// adapter.
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
	}

	@Override
	public int getCount() {
		return attentionTopicList.size();
	}

	@Override
	public Object getItem(int position) {
		return attentionTopicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_register_three_list_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Children are looked up on every bind, recycled or not, so the holder always points into
		// the current convertView.
		holder.dgq_view_top = convertView.findViewById(R.id.dgq_view_top);
		holder.dgq_iv_topic_icon = (ImageView) convertView
				.findViewById(R.id.dgq_iv_topic_icon);
		holder.dgq_tv_topic_title = (TextView) convertView
				.findViewById(R.id.dgq_tv_topic_title);
		holder.dgq_tv_topic_desc = (TextView) convertView
				.findViewById(R.id.dgq_tv_topic_desc);
		holder.dgq_ll_topic_attention = (LinearLayout) convertView
				.findViewById(R.id.dgq_ll_topic_attention);
		holder.tv_topic_attention = (TextView) convertView
				.findViewById(R.id.tv_topic_attention);
		holder.iv_topic_attention = (ImageView) convertView
				.findViewById(R.id.iv_topic_attention);
		holder.pb_topic_attention_compile = (ProgressBar) convertView
				.findViewById(R.id.pb_topic_attention_compile);
		final TopicDetail topicDetail = attentionTopicList.get(position);
		// Both states hide the spinner and show the icon, which is how a redraw after a request
		// clears a pending spinner.
		if (topicDetail.mark == 0) {
			holder.dgq_ll_topic_attention
					.setBackgroundResource(R.drawable.dgq_attention_green_shape);
			holder.tv_topic_attention.setTextColor(Color.parseColor("#399CFF"));
			holder.pb_topic_attention_compile.setVisibility(View.GONE);
			holder.iv_topic_attention.setVisibility(View.VISIBLE);
			holder.tv_topic_attention.setText("关注");
			holder.iv_topic_attention.setBackgroundResource(R.drawable.add_green);
		} else {
			holder.dgq_ll_topic_attention
					.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			holder.tv_topic_attention.setTextColor(Color.parseColor("#888888"));
			holder.pb_topic_attention_compile.setVisibility(View.GONE);
			holder.iv_topic_attention.setVisibility(View.VISIBLE);
			holder.tv_topic_attention.setText("已关注");
			holder.iv_topic_attention.setBackgroundResource(R.drawable.attention_sccusse);
		}
		// Only the first row shows the top spacer; recycled views must have it hidden again.
		if (position == 0) {
			holder.dgq_view_top.setVisibility(View.VISIBLE);
		}else {
			holder.dgq_view_top.setVisibility(View.GONE);
		}
		holder.dgq_iv_topic_icon.setTag(topicDetail.icon);
		setImageView(holder.dgq_iv_topic_icon, topicDetail.icon, position);
		holder.dgq_tv_topic_title.setText(topicDetail.towntalk);
		// A null or empty description gets placeholder text.
		if (topicDetail.desc == null || topicDetail.desc.equals("")) {
			holder.dgq_tv_topic_desc.setText("没有频道简介...");
		} else {
			holder.dgq_tv_topic_desc.setText(topicDetail.desc);
		}
		// Each bind attaches a listener tied to this row's topic and holder.
		holder.dgq_ll_topic_attention
				.setOnClickListener(new ItemOnClickListener(topicDetail, holder));
		return convertView;
	}

	private void setImageView(ImageView imageView, String url, int position) {
		// Loads the icon through the ImageLoader singleton without per-call display options.
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	class ItemOnClickListener implements View.OnClickListener {
		TopicDetail topicDetail = new TopicDetail();
		ViewHolder holder;

		ItemOnClickListener(TopicDetail topicDetail, ViewHolder holder) {
			this.topicDetail = topicDetail;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dgq_ll_topic_attention:
				// The spinner replaces the icon until the request returns; an error callback
				// redraws the rows to restore it.
				if (topicDetail.mark == 0) {
					holder.pb_topic_attention_compile.setVisibility(View.VISIBLE);
					holder.iv_topic_attention.setVisibility(View.GONE);
					// mark changes only in a success callback, so a tap's direction follows the
					// state last confirmed by a successful request.
					clickAttention(topicDetail);
				} else {
					holder.pb_topic_attention_compile.setVisibility(View.VISIBLE);
					holder.iv_topic_attention.setVisibility(View.GONE);
					clickAttentionCancel(topicDetail);
				}

				break;

			default:
				break;
			}
		}
	}

	private void clickAttention(final TopicDetail topicDetail) {
		// The request body is built from the topic id by the params helper; the listener is called
		// back with the result or an error.
		String Txtdata = apItxtParams.getTextParam1010(topicDetail.tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// Only status 0 counts as success; any other status changes nothing, so the
				// spinner stays until the list is redrawn.
				if (status == 0) {
					count++;
					topicDetail.mark = 1;
					holder.pb_topic_attention_compile.setVisibility(View.GONE);
					holder.iv_topic_attention.setVisibility(View.VISIBLE);
					// Only the first net follow changes the label: follows one and two give counts
					// 1 and 2, and "完成" is set once, at 1.
					if (count == 1) {
						tv_register_three_login.setText("完成");
					}
					notifyDataSetChanged();
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// mark is unchanged, so the redraw restores the button as it was.
				notifyDataSetChanged();
			}
		});
	}

	private void clickAttentionCancel(final TopicDetail topicDetail) {
		// Same flow as clickAttention, with the unfollow request and the opposite count step.
		String Txtdata = apItxtParams.getTextParam1030(topicDetail.tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				if (status == 0) {
					count--;
					topicDetail.mark = 0;
					holder.pb_topic_attention_compile.setVisibility(View.GONE);
					holder.iv_topic_attention.setVisibility(View.VISIBLE);
					// The label goes back to "跳过" when the count reaches 0, e.g. follow two topics
					// (2), then unfollow both (1, then 0); unfollowing a topic that arrived
					// already followed takes count below 0 and leaves the label as it is.
					if (count == 0) {
						tv_register_three_login.setText("跳过");
					}
					notifyDataSetChanged();
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				notifyDataSetChanged();
			}
		});
	}

	static class ViewHolder {
		View dgq_view_top;
		ImageView dgq_iv_topic_icon;
		TextView dgq_tv_topic_title;
		TextView dgq_tv_topic_desc;
		LinearLayout dgq_ll_topic_attention;
		TextView tv_topic_attention;
		ImageView iv_topic_attention;
		ProgressBar pb_topic_attention_compile;
	}

}

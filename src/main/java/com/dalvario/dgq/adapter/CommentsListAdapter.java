/*
 * Binds a list of comment entries to rows that show the avatar, nickname, sex icon, rank badge,
 * admin badge, comment text and a follow button. getView reuses rows through a ViewHolder kept in
 * the row's tag and fills each row from the entry at its position. One ItemOnClick per bind
 * handles two taps: an avatar tap opens SetIEditorialActivity with the author's details, and a
 * follow tap changes the entry's follow value and icon locally before sending a follow or unfollow
 * POST. A successful response calls notifyDataSetChanged, so every visible row is bound again from
 * the changed entries; error callbacks do nothing.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentsListAdapter extends BaseAdapter {
	private Context context;
	private List<CommentsList> data;
	private int uid;
	/**
	 * Created once per adapter in the constructor and shared by every follow and unfollow request
	 * this adapter sends.
	 */
	private Http_Post http_Post;
	/**
	 * Builds the request URLs for addAttention and removeAttention from a user id.
	 */
	private APItxtParams apItxtParams;
	private AutoListView listview;
	/**
	 * This flag is shared by every row, not stored per row. It is cleared at the start of each
	 * follow click, so for follow states 1 and 2 a click always unfollows.
	 */
	boolean flag;

	public CommentsListAdapter(Context context, List<CommentsList> data,
			AutoListView listview, int uid) {
		this.context = context;
		this.data = data;
		this.listview = listview;
		this.uid = uid;
		this.http_Post = new Http_Post(context);
		this.apItxtParams = new APItxtParams(context);
		this.flag = false;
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
		// The position doubles as the row id, so ids are not stable when entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout's root layout_* attributes are not
			// applied to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_comments_item_at, null);

			holder.iv_comments_item_head = (ImageView) convertView
					.findViewById(R.id.iv_comments_item_head);
			holder.tv_comments_item_author = (TextView) convertView
					.findViewById(R.id.tv_comments_item_author);
			// 性别
			holder.iv_comments_item_sex = (ImageView) convertView
					.findViewById(R.id.iv_comments_item_sex);
			// 等级
			holder.ll_comments_item_rank = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_item_rank);
			holder.tv_comments_item_rank = (TextView) convertView
					.findViewById(R.id.tv_comments_item_rank);
			// 表白
			holder.tv_comments_item_content = (TextView) convertView
					.findViewById(R.id.tv_comments_item_content);
			holder.iv_comments_item_add_attention = (ImageView) convertView
					.findViewById(R.id.iv_comments_item_add_attention);

			holder.pb_attention_topic_like = (ProgressBar) convertView
					.findViewById(R.id.pb_attention_topic_like);

			// 管理员
			holder.iv_adm_icon = (ImageView) convertView
					.findViewById(R.id.iv_adm_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置数据
		CommentsList commentsList = data.get(position);
		String avatar = commentsList.getAvatar();
		int sex = commentsList.getSex();
		// -----头像------//-----姓名------//
		holder.iv_comments_item_head.setTag(avatar);
		holder.tv_comments_item_author.setText(commentsList.getNickname());
		setHeadImage(holder.iv_comments_item_head, avatar,
				holder.iv_comments_item_sex, sex); 
		
		// 是否为管理员
		if (commentsList.getIs_admin() == 1) {
			holder.iv_adm_icon.setVisibility(View.VISIBLE);
			holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		} else {
			holder.iv_adm_icon.setVisibility(View.GONE);
		}

		// These two lines reset recycled rows, because a follow tap leaves the spinner shown and
		// the button hidden until the row is bound again.
		holder.pb_attention_topic_like.setVisibility(View.GONE);

		holder.iv_comments_item_add_attention.setVisibility(View.VISIBLE);

		// Rows for the signed-in user's own comments get no follow button, which is matched by
		// comparing the entry uid with BaseApp.userBaseInfos.uid.
		if(commentsList.getUid()==BaseApp.userBaseInfos.uid){
			holder.iv_comments_item_add_attention.setVisibility(View.GONE);
		}
		else{
			holder.iv_comments_item_add_attention.setVisibility(View.VISIBLE);
		}
				
		// 是否已经关注
		if (commentsList.getFollow() == 0 || commentsList.getFollow() == -1) {
			if (commentsList.getUid() != BaseApp.userBaseInfos.uid) {
				holder.iv_comments_item_add_attention.setImageDrawable(context
						.getResources().getDrawable(R.drawable.add_attention));
			} else {
				holder.pb_attention_topic_like.setVisibility(View.GONE);
			}
		} else if (commentsList.getFollow() == 1) {
			holder.iv_comments_item_add_attention.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.not_attention_other));
		} else if (commentsList.getFollow() == 2) {
			holder.iv_comments_item_add_attention.setImageDrawable(context
					.getResources().getDrawable(R.drawable.each_attention));
		}

		// 等级处理
		holder.ll_comments_item_rank.setBackgroundResource(RankImageViewUtil
				.getRankDraw(commentsList.getRank()));
		// The StringBuilder wrapper yields the same text as String.valueOf, for example rank 7
		// gives "7".
		holder.tv_comments_item_rank
				.setText(new StringBuilder(String.valueOf(commentsList
						.getRank())).toString());

		// ------内容----//
		if (commentsList.getFeeling() != null
				&& !commentsList.getFeeling().equals("")) {
			holder.tv_comments_item_content.setVisibility(View.VISIBLE);
		} else {
			holder.tv_comments_item_content.setVisibility(View.GONE);
		}
		// 设置表白内容
		holder.tv_comments_item_content.setText(commentsList.getFeeling());

		// A new listener is made on each bind and captures this entry and holder, so a recycled
		// row's taps always act on the entry it was most recently bound to.
		ItemOnClick itemOnClick = new ItemOnClick(commentsList, position,
				holder);
		holder.iv_comments_item_add_attention.setOnClickListener(itemOnClick);
		holder.iv_comments_item_head.setOnClickListener(itemOnClick);
		return convertView;
	}

	class ViewHolder {
		// 成员区
		ImageView iv_comments_item_head;
		TextView tv_comments_item_author;
		ImageView iv_comments_item_sex;
		LinearLayout ll_comments_item_rank;
		TextView tv_comments_item_rank;
		TextView tv_comments_item_content;
		ImageView iv_comments_item_add_attention;
		ProgressBar pb_attention_topic_like;
		// 管理员的佩戴icon
		ImageView iv_adm_icon;

	}

	/**
	 * One instance serves both the avatar and the follow button and tells them apart by view id.
	 */
	class ItemOnClick implements View.OnClickListener {
		private CommentsList commentsList;
		private int position;
		private ViewHolder holder;

		public ItemOnClick(CommentsList commentsList, int position,
				ViewHolder holder) {
			this.commentsList = commentsList;
			this.position = position;
			this.holder = holder;
		}

		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.iv_comments_item_head:
				intent.setClass(CommentsListAdapter.this.context,
						SetIEditorialActivity.class);
				intent.putExtra("author", commentsList.getNickname());
				intent.putExtra("uid", commentsList.getUid());
				intent.putExtra("avatar", commentsList.getAvatar());
				intent.putExtra("sex", commentsList.getSex());
				intent.putExtra("rank", commentsList.getRank());
				CommentsListAdapter.this.context.startActivity(intent);
				break;
			case R.id.iv_comments_item_add_attention:
				// The spinner replaces the button while the request runs; only a later rebind,
				// such as the one triggered by a successful response, restores the button.
				holder.pb_attention_topic_like.setVisibility(View.VISIBLE);
				holder.iv_comments_item_add_attention
						.setVisibility(View.GONE);
				flag = false;
				// The state changes here are 0 to 2 with a follow request, 1 to -1 and 2 to 0 with
				// an unfollow request, and -1 to 1 with a follow request. For example, tapping a
				// row at 0 sets 2 and the each_attention icon, and tapping it again sets 0 and
				// sends an unfollow request.
				if (commentsList.getFollow() == 0) {
					commentsList.setFollow(2);
					holder.iv_comments_item_add_attention
							.setImageDrawable(context.getResources().getDrawable(
									R.drawable.each_attention));
					addAttention(commentsList);
				} else if (commentsList.getFollow() == 1) {
					if (flag == false) {
						flag = true;
						commentsList.setFollow(-1);
						holder.iv_comments_item_add_attention
								.setImageDrawable(context
										.getResources()
										.getDrawable(R.drawable.add_attention));
						removeAttention(commentsList);
					} else {
						flag = false;
						commentsList.setFollow(1);
						holder.iv_comments_item_add_attention
								.setImageDrawable(context
										.getResources().getDrawable(
												R.drawable.not_attention_other));
						addAttention(commentsList);
					}

				} else if (commentsList.getFollow() == 2) {
					if (flag == false) {
						flag = true;
						commentsList.setFollow(0);
						holder.iv_comments_item_add_attention
								.setImageDrawable(context
										.getResources()
										.getDrawable(R.drawable.add_attention));
						removeAttention(commentsList);
					} else {
						flag = false;
						commentsList.setFollow(1);
						holder.iv_comments_item_add_attention
								.setImageDrawable(context
										.getResources().getDrawable(
												R.drawable.not_attention_other));
						addAttention(commentsList);
					}
					
				} else if (commentsList.getFollow() == -1) {
					// A -1 entry for the user's own uid only hides the spinner and sends nothing;
					// such rows already have their follow button hidden in getView.
					if (commentsList.getUid() != BaseApp.userBaseInfos.uid) {
						holder.iv_comments_item_add_attention
								.setImageDrawable(context
										.getResources().getDrawable(
												R.drawable.not_attention_other));
						commentsList.setFollow(1);
						addAttention(commentsList);
					} else {
						holder.pb_attention_topic_like
								.setVisibility(View.GONE);
					}

				}
				break;
			}

		}
	}

	/**
	 * 加关注
	 * 
	 * @param commentsList
	 */
	public void addAttention(CommentsList commentsList) {
		// The request targets the entry's uid, not the adapter's uid field.
		String url = apItxtParams.getTextParam1057(commentsList.getUid());
		http_Post.doPost(url, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int code, String desc, Object obj) {
				// Runs on any result regardless of code, so the list redraws with whatever follow
				// value the click handler already set on the entry.
				CommentsListAdapter.this.notifyDataSetChanged();

			}

			@Override
			public void OnHttpError(int code, String desc, Object obj) {

			}
		});

	}

	public void removeAttention(CommentsList commentsList) {
		// Works like addAttention but with the unfollow URL; on error the locally changed follow
		// value stays and the row is not redrawn.
		String url = apItxtParams.getTextParam1058(commentsList.getUid());
		http_Post.doPost(url, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int code, String desc, Object obj) {
				CommentsListAdapter.this.notifyDataSetChanged();

			}

			@Override
			public void OnHttpError(int code, String desc, Object obj) {

			}
		});
	}

	/**
	 * 设置头像
	 * 
	 * @param head_imageview
	 * @param imageUrl
	 * @param sex_imageview
	 * @param sex
	 */

	private void setHeadImage(ImageView head_imageview, String imageUrl,
			ImageView sex_imageview, int sex) {
		// The head is loaded with display options chosen by sex. If displayImage throws an
		// Exception or an OutOfMemoryError, the sex-based default head bitmap is set instead, when
		// one is returned. The sex icon at the end is set in every case.
		Bitmap bitmap = null;
		try {
			ImageLoader.getInstance().displayImage(imageUrl, head_imageview,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

		} catch (Exception e) {
			bitmap = SexImageViewUtil.getDefultHead(context, sex);
			if (bitmap != null) {
				head_imageview.setImageBitmap(bitmap);
			}

		} catch (OutOfMemoryError e) {
			bitmap = SexImageViewUtil.getDefultHead(context, sex);
			if (bitmap != null) {
				head_imageview.setImageBitmap(bitmap);
			}
		}
		sex_imageview.setImageBitmap(SexImageViewUtil.getDefultSex(context, sex));
	}
}

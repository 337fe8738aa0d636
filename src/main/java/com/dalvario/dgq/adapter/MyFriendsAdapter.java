/*
 * Binds a list of AboutAttention user records to rows that show avatar, admin badge, age, sex,
 * rank, top-mark badge, signature and nickname. From a row, the user can open a profile or follow
 * and unfollow. getView fills each row and attaches an itemOnClick to both the avatar and the
 * follow button. That listener either starts the profile activity or changes the record's
 * relationship status at once and sends a follow or unfollow request through Http_Post. The
 * callbacks in addAttention and removeAttention refresh the list, and on error they first put the
 * status back; type and from_where decide whether the follow button appears at all.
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
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFriendsAdapter extends BaseAdapter {
	private Context context;
	private List<AboutAttention> data;
	private AutoListView listview;
	/**
	 * Type 1 hides the follow button. In onClick, types 2 and 3 pick the icon shown after
	 * unfollowing a user whose status is 2.
	 */
	private int type;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	boolean flag, flag2;
	/**
	 * Compared case-insensitively in getView against three caller names, so it must be non-null
	 * whenever type is not 1.
	 */
	private String from_where;

	public MyFriendsAdapter(Context context, List<AboutAttention> data, AutoListView listview, int type, String from_where) {
		super();
		this.context = context;
		this.data = data;
		this.listview = listview;
		this.type = type;
		this.http_Post = new Http_Post(context);
		this.apItxtParams = new APItxtParams(context);
		this.flag = false;
		this.flag2 = false;
		this.from_where = from_where;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled rows reuse the holder from the tag, and the child views are still looked up
		// again below on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_my_friends_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_myfriends_users_head = (ImageView) convertView.findViewById(R.id.iv_myfriends_users_head);
		holder.ll_dgq_include_myfriends_item_age = (LinearLayout) convertView.findViewById(R.id.ll_dgq_include_myfriends_item_age);
		holder.iv_myfriends_users_sex = (ImageView) convertView.findViewById(R.id.iv_myfriends_users_sex);
		holder.tv_dgq_include_myfriends_item_age = (TextView) convertView.findViewById(R.id.tv_dgq_include_myfriends_item_age);
		holder.tv_myfriends_head_user_feeling = (TextView) convertView.findViewById(R.id.tv_myfriends_head_user_feeling);
		holder.tv_myfriends_users_nickname = (TextView) convertView.findViewById(R.id.tv_myfriends_users_nickname);
		holder.tv_myfriends_users_rank = (TextView) convertView.findViewById(R.id.tv_myfriends_users_rank);
		holder.iv_myfriends_users_commt = (ImageView) convertView.findViewById(R.id.iv_myfriends_users_commt);
		holder.pb_attention_my = (ProgressBar) convertView.findViewById(R.id.pb_attention_my);
		holder.tv_myfriends_ranking = (TextView) convertView.findViewById(R.id.tv_myfriends_ranking);
		holder.ll_hong_background = (LinearLayout) convertView.findViewById(R.id.ll_hong_background);
		holder.iv_hong_image = (ImageView) convertView.findViewById(R.id.iv_hong_image);

		holder.iv_adm_icon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);

		AboutAttention attention = data.get(position);
		String avatar = attention.getAvater();
		int sex = attention.getSex();
		// The avatar view is tagged with its URL before the load starts.
		holder.iv_myfriends_users_head.setTag(avatar);

		// The badge shows only for is_admin 1. Any other value hides it, which also clears a badge
		// left on a recycled row.
		if (attention.is_admin == 1) {
			holder.iv_adm_icon.setVisibility(View.VISIBLE);
			holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		} else {
			holder.iv_adm_icon.setVisibility(View.GONE);
		}

		setImageHead(holder.iv_myfriends_users_head, avatar, holder.iv_myfriends_users_sex, sex);
		// Only ages 13 to 99 are shown; 12, 100 or 0 give an empty label.
		if (12 < attention.getAge() && attention.getAge() < 100) {
			holder.tv_dgq_include_myfriends_item_age.setText(attention.getAge() + "");
		} else {
			holder.tv_dgq_include_myfriends_item_age.setText("");
		}
		// Replaces the sex icon that setImageHead set a moment earlier, so this bitmap is the one
		// that shows.
		holder.iv_myfriends_users_sex.setImageBitmap(SexImageViewUtil.getTranSex(context, sex));
		// Sex 0 gets the women background shape, and any other value gets the man shape.
		if (sex == 0) {
			holder.ll_dgq_include_myfriends_item_age.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		} else {
			holder.ll_dgq_include_myfriends_item_age.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		}
		RankImageViewUtil.setRankDraw(attention.getRank(), holder.tv_myfriends_users_rank);
		String signature = attention.getSignature();
		TopMarkViewUtil.setTopMarkView(context, holder.ll_hong_background, holder.tv_myfriends_ranking, holder.iv_hong_image, holder.ll_hong_background, attention.getTopMark());
		// The signature label is visible only for non-null, non-empty text, but the text is set
		// either way.
		if (signature != null && !signature.equals("")) {
			holder.tv_myfriends_head_user_feeling.setVisibility(View.VISIBLE);
		} else {
			holder.tv_myfriends_head_user_feeling.setVisibility(View.GONE);
		}
		holder.tv_myfriends_head_user_feeling.setText(signature);
		// Nicknames of up to 8 characters are shown whole; longer ones show the first 8 plus
		// "...", so a 10-character name shows 11 characters. getNickname must not return null.
		holder.tv_myfriends_users_nickname.setText(attention.getNickname().length() <= 8 ? attention.getNickname() : new StringBuilder(attention.getNickname().substring(0, 8)).append("...").toString());

		// Type 1 always hides the follow button. Otherwise the button is hidden for the three
		// caller names and shown only for any other caller, in which case the progress bar is
		// hidden too.
		if (type == 1) {
			holder.iv_myfriends_users_commt.setVisibility(View.GONE);
		} else {
			// 如果是发布信息
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				holder.iv_myfriends_users_commt.setVisibility(View.GONE);
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {// 圈动态 评论列表
				holder.iv_myfriends_users_commt.setVisibility(View.GONE);
			} else if (from_where.equalsIgnoreCase("CommentsActivity")) {// 社区 评论列表
				holder.iv_myfriends_users_commt.setVisibility(View.GONE);
			} else {// 坛友
				holder.pb_attention_my.setVisibility(View.GONE);
				holder.iv_myfriends_users_commt.setVisibility(View.VISIBLE);
				// Status 0 or -1 shows the add icon, except on the row whose uid equals
				// BaseApp.userBaseInfos.uid, where the icon is left as it was. Statuses 1 and 2
				// get their own icons, and any other value also leaves the icon unchanged.
				if (attention.getStauts() == 0 || attention.getStauts() == -1) {
					if (attention.getUid() != BaseApp.userBaseInfos.uid) {
						holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.add_attention));
					}
				} else if (attention.getStauts() == 1) {
					holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.not_attention_other));
				} else if (attention.getStauts() == 2) {
					holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.relationship_two));
				}
			}
		}

		// A new listener is made on every bind so that it carries this row's record and holder.
		// Both views share the same class, and onClick tells them apart by view id.
		holder.iv_myfriends_users_commt.setOnClickListener(new itemOnClick(attention, position, holder));
		holder.iv_myfriends_users_head.setOnClickListener(new itemOnClick(attention, position, holder));
		return convertView;
	}

	static class ViewHolder {

		ImageView iv_myfriends_users_head;
		LinearLayout ll_dgq_include_myfriends_item_age;
		ImageView iv_myfriends_users_sex;
		TextView tv_dgq_include_myfriends_item_age;
		TextView tv_myfriends_head_user_feeling;
		TextView tv_myfriends_users_nickname;
		TextView tv_myfriends_users_rank;
		ImageView iv_myfriends_users_commt; // 关注
		ProgressBar pb_attention_my;

		LinearLayout ll_hong_background; // 背景图
		TextView tv_myfriends_ranking; // 名次
		ImageView iv_hong_image;
		ImageView iv_adm_icon;
	}

	/**
	 * Captures the record and holder of the row it was bound with, so a click changes that record
	 * and that row's views.
	 */
	class itemOnClick implements android.view.View.OnClickListener {

		private AboutAttention attention;
		private int position;
		private ViewHolder holder;

		public itemOnClick(AboutAttention attention, int position, ViewHolder holder) {
			this.attention = attention;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Dispatches on the clicked view's id; any other id does nothing.
			switch (v.getId()) {
			/*
			 * 跳转到用户的主界面
			 */
			case R.id.iv_myfriends_users_head:// 头像，跳转详情
				// Opens the profile screen and passes the user's nickname, uid, avatar, sex and
				// rank as extras.
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", attention.getNickname());
				intent.putExtra("uid", attention.getUid());
				intent.putExtra("avatar", attention.getAvater());
				intent.putExtra("sex", attention.getSex());
				intent.putExtra("rank", attention.getRank());
				context.startActivity(intent);
				break;
			case R.id.iv_myfriends_users_commt:// 关注
				// Swaps the button for the progress bar. The list refresh that follows the reply
				// rebinds the row, and getView's default branch then hides the bar and shows the
				// button again.
				holder.pb_attention_my.setVisibility(View.VISIBLE);
				holder.iv_myfriends_users_commt.setVisibility(View.GONE);
				// Following changes state 0 to 2 and -1 to 1; the state is set locally right before
				// the request is sent, without waiting for the reply, so an error reply (even one
				// given at once, without a network) finds the new state to restore.
				if (attention.getStauts() == 0 || attention.getStauts() == -1) {
					if (attention.getUid() != BaseApp.userBaseInfos.uid) {
						holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.relationship_two));
						if (attention.getStauts() == 0) {
							attention.setStauts(2);
						} else if (attention.getStauts() == -1) {// 双方都无关注
							attention.setStauts(1);
						}
						addAttention(attention);
					}

				} else if (attention.getStauts() == 2) {// 已关注
					// Unfollowing a user with status 2 sets the status to 0. Type 2 then shows the
					// add icon and type 3 the not-followed icon; any other type changes neither
					// the status nor the icon.
					if (type == 2) {
						holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.add_attention));
						removeAttention(attention);
						attention.setStauts(0);
						removeAttention(attention);
					} else if (type == 3) {
						holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.not_attention_other));
						attention.setStauts(0);
						removeAttention(attention);
					}
				} else if (attention.getStauts() == 1) {// 关注
					// Status 1 becomes -1 and the add icon is shown before the unfollow request
					// goes out.
					holder.iv_myfriends_users_commt.setImageDrawable(context.getResources().getDrawable(R.drawable.add_attention));
					attention.setStauts(-1);
					removeAttention(attention);
				}
			}
		}
	}

	/*
	 * 动态添加关注
	 */
	public void addAttention(final AboutAttention attention) {

		// Sends the follow request for this user's uid; a successful reply refreshes the list,
		// and an error restores the previous state before refreshing it.
		String textParam = apItxtParams.getTextParam1057(attention.getUid());
		http_Post.doPost(textParam, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int state, String msg, Object object) {
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int state, String msg, Object object) {
				// The rollback mirrors the change onClick made: 2 back to 0 and 1 back to -1. For
				// example, status -1 tapped to 1 returns to -1 when the request fails.
				if (attention.getStauts() == 2) {
					attention.setStauts(0);
				} else if (attention.getStauts() == 1) {
					attention.setStauts(-1);
				}
				notifyDataSetChanged();
			}
		});
	}

	/*
	 * 动态取消关注
	 */
	public void removeAttention(final AboutAttention attention) {
		// Sends the unfollow request; success refreshes the list, and an error restores the
		// previous state before refreshing it.
		String textParam = apItxtParams.getTextParam1058(attention.getUid());
		http_Post.doPost(textParam, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int state, String msg, Object object) {
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int state, String msg, Object object) {
				// Undoes the unfollow: 0 back to 2 and -1 back to 1. So a status-1 user tapped to
				// -1 returns to 1 when the request fails.
				if (attention.getStauts() == 0) {
					attention.setStauts(2);
				} else if (attention.getStauts() == -1) {
					attention.setStauts(1);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Loads the avatar with the head-image options for this sex. If starting the load throws an
	 * exception or runs out of memory, the default head bitmap for that sex is shown instead, when
	 * one is returned. The sex icon iv is set whether or not imageView is null, so iv must not be
	 * null.
	 */
	private void setImageHead(ImageView imageView, String url, ImageView iv, int sex) {
		if (imageView != null) {
			Bitmap bitmap;
			try {
				ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.getHeadImage(sex).getOptions(), ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
			} catch (Exception e) {
				bitmap = SexImageViewUtil.getDefultHead(context, sex);
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				bitmap = SexImageViewUtil.getDefultHead(context, sex);
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		}
		iv.setImageBitmap(SexImageViewUtil.getDefultSex(context, sex));
	}

}

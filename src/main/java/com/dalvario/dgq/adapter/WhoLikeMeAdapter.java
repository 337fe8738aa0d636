/*
 * Renders each AboutAttention record as one row of a list: avatar, age, sex badge, rank,
 * signature, nickname, top mark and date, and a tap on the row opens SetIEditorialActivity for
 * that record's uid. getView inflates a row only when the list has none to recycle. It keeps a
 * ViewHolder in the row's tag and then rebinds every field from the record at that position, so
 * recycled rows never show stale data. setImageHead starts the async avatar load, and
 * ItemOnClickListener carries the bound record into the click.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
 * 关注我的都有谁 adapter
 */
public class WhoLikeMeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so getCount and each row follow whatever the caller's list
	 * holds at the time the list asks.
	 */
	private List<AboutAttention> data;
	private AutoListView listview;

	public WhoLikeMeAdapter(Context context, List<AboutAttention> data,
			AutoListView listview) {
		this.context = context;
		this.data = data;
		this.listview = listview;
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
		// Ids are plain positions, so they are not stable when the list changes order.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// A recycled row already carries its holder in its tag. Only a fresh inflate needs a new
		// one attached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_my_friends_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every lookup runs on each call, fresh or recycled, so the holder's references always
		// point into this convertView.
		holder.iv_myfriends_users_head = (ImageView) convertView
				.findViewById(R.id.iv_myfriends_users_head);
		holder.ll_dgq_include_myfriends_item_age = (LinearLayout) convertView
				.findViewById(R.id.ll_dgq_include_myfriends_item_age);
		holder.iv_myfriends_users_sex = (ImageView) convertView
				.findViewById(R.id.iv_myfriends_users_sex);
		holder.tv_dgq_include_myfriends_item_age = (TextView) convertView
				.findViewById(R.id.tv_dgq_include_myfriends_item_age);
		holder.tv_myfriends_head_user_feeling = (TextView) convertView
				.findViewById(R.id.tv_myfriends_head_user_feeling);
		holder.tv_myfriends_users_nickname = (TextView) convertView
				.findViewById(R.id.tv_myfriends_users_nickname);
		holder.tv_myfriends_users_rank = (TextView) convertView
				.findViewById(R.id.tv_myfriends_users_rank);
		holder.tv_myfriends_ranking = (TextView) convertView
				.findViewById(R.id.tv_myfriends_ranking);
		holder.ll_hong_background = (LinearLayout) convertView
				.findViewById(R.id.ll_hong_background);
		holder.iv_hong_image = (ImageView) convertView
				.findViewById(R.id.iv_hong_image);
		
		holder.v_top_first_line = convertView
				.findViewById(R.id.v_top_first_line);
		holder.v_top_line = convertView.findViewById(R.id.v_top_line);
		holder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
		holder.tv_dateTime = (TextView) convertView.findViewById(R.id.tv_dateTime);
		holder.rl_who_like_me = (RelativeLayout) convertView.findViewById(R.id.rl_who_like_me);

		final String avatar = data.get(position).getAvater();
		final int sex = data.get(position).getSex();
		
		holder.iv_myfriends_users_head.setTag(avatar);
		// The bottom divider is hidden on every row, whatever its position.
		holder.v_bottom_line.setVisibility(View.GONE);

		// Row 0 shows v_top_first_line and every later row shows v_top_line. Both are set on each
		// bind because a recycled row may come from the other case.
		if (position == 0) {
			holder.v_top_first_line.setVisibility(View.VISIBLE);
			holder.v_top_line.setVisibility(View.GONE);
		} else {
			holder.v_top_first_line.setVisibility(View.GONE);
			holder.v_top_line.setVisibility(View.VISIBLE);
		}
		holder.tv_dateTime.setVisibility(View.VISIBLE);
		holder.tv_dateTime.setText(data.get(position).date);
		// 用户头像
		setImageHead(holder.iv_myfriends_users_head, avatar,
				holder.iv_myfriends_users_sex, sex);
		// 年龄
		if (12 < data.get(position).getAge() && data.get(position).getAge() < 100) {
			// Age shows only when strictly between 12 and 100: 13 and 99 appear, while 12, 100 or
			// a default 0 give empty text.
			holder.tv_dgq_include_myfriends_item_age.setText(data.get(position)
					.getAge()
					+ "");
		} else {
			holder.tv_dgq_include_myfriends_item_age.setText("");
		}
		// 性别
		holder.iv_myfriends_users_sex.setImageDrawable(context.getResources()
				.getDrawable(SexImageViewUtil.getSexTrantDrawn(sex)));
		// Only sex 0 gets the women shape behind the age. Any other value, including unknown ones,
		// falls to the man shape.
		if (sex == 0) {
			holder.ll_dgq_include_myfriends_item_age
					.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		} else
			holder.ll_dgq_include_myfriends_item_age
					.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		// 等级
		RankImageViewUtil.setRankDraw(data.get(position).getRank(),
				holder.tv_myfriends_users_rank);
		// 签名
		String signature = data.get(position).signature;
		// 是否是热笔
		TopMarkViewUtil.setTopMarkView(context, holder.ll_hong_background,
				holder.tv_myfriends_ranking, holder.iv_hong_image,
				holder.ll_hong_background, data.get(position)
						.getTopMark());

		// A null or empty signature hides the line entirely.
		if (null != signature && !signature.equals("")) {
			holder.tv_myfriends_head_user_feeling.setVisibility(View.VISIBLE);
		} else {
			holder.tv_myfriends_head_user_feeling.setVisibility(View.GONE);
		}
		// Signatures longer than 13 characters are cut: a 20-character one shows its first 13 plus
		// "...", 16 characters in all. A null one is passed through as null.
		holder.tv_myfriends_head_user_feeling
				.setText((signature != null && signature.length() > 13) ? signature.substring(0, 13)
						+ "..." : signature);
		// 用户名
		holder.tv_myfriends_users_nickname.setText((data.get(position)
				.getNickname().length() > 8) ? data.get(position).getNickname()
				.substring(0, 8) + "..." : data.get(position).getNickname());
		
		// A new listener per bind captures this position's record, so a recycled row opens the
		// user it currently shows.
		ItemOnClickListener itemClickLsn = new ItemOnClickListener(
				data.get(position), holder, position);
		holder.rl_who_like_me.setOnClickListener(itemClickLsn);
		return convertView;
	}
	/**
	 * Caches the row's child views; one instance lives in each row view's tag.
	 */
	static class ViewHolder {
		ImageView iv_myfriends_users_head;
		LinearLayout ll_dgq_include_myfriends_item_age;
		ImageView iv_myfriends_users_sex;
		TextView tv_dgq_include_myfriends_item_age;
		TextView tv_myfriends_head_user_feeling;
		TextView tv_myfriends_users_nickname;
		TextView tv_myfriends_users_rank;
		TextView tv_myfriends_ranking;
		LinearLayout ll_hong_background;
		ImageView iv_hong_image;
		View v_top_first_line;
		View v_top_line;
		View v_bottom_line;
		TextView tv_dateTime;
		RelativeLayout rl_who_like_me;
	}
	/**
	 * Holds the record bound at creation time, and onClick reads only its uid.
	 */
	class ItemOnClickListener implements View.OnClickListener{
		AboutAttention datas = new AboutAttention();
		ViewHolder holder;
		ItemOnClickListener(AboutAttention datas,ViewHolder holder,int position_temp) {
			this.datas = datas;
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
			// Only clicks from the rl_who_like_me row container act; any other view id does
			// nothing.
			switch (v.getId()) {
				case R.id.rl_who_like_me:
					Intent intent=new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("uid", datas.getUid());
					context.startActivity(intent);
					break;
			}
		}
	}
	/**
	 * 设置头像和性别图片
	 */
	private void setImageHead(ImageView imgHead, String avatar, ImageView sex,
			int userSex) {
		// A null head view skips the image load, but the sex drawable below is still set.
		if (imgHead != null) {
			// The loader options are chosen by the sex value, the same userSex passed on to the sex
			// drawable below.
			ImageLoader.getInstance().displayImage(avatar, imgHead,
					ImageLoaderOptions.getHeadImage(userSex).getOptions(),
					ImageLoaderOptions.getHeadImage(userSex)
							.getAnimateFirstListener());
		}
		// In getView this image is replaced right after by the getSexTrantDrawn drawable, which is
		// the one the row keeps.
		sex.setImageDrawable(context.getResources().getDrawable(
				SexImageViewUtil.getSexDraw(userSex)));
	}
}

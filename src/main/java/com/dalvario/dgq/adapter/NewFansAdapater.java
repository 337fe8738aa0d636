/*
 * Binds a list of NewFansInfo records to list rows, inflating dgq_my_friends_item only when no
 * recycled row is offered and caching its child views in a ViewHolder stored as the row's tag.
 * Each bind loads the avatar through ImageLoader, falling back to a sex-based default head if the
 * call throws, then sets the top mark, sex badge and background, admin icon, date and nickname.
 * Tapping the avatar opens SetIEditorialActivity with that user's details. The adapter keeps the
 * caller's list reference, so count and rows always reflect that list's current contents.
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
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.entity.NewFansInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewFansAdapater extends BaseAdapter {

	/**
	 * Shared with the caller; getCount, getItem, getView and the click handlers all read it by
	 * index.
	 */
	private List<NewFansInfo> data;
	private Context context;
	private AutoListView listview;
	public NewFansAdapater(Context c,
			List<NewFansInfo> data, AutoListView listview) {
		this.context = c;
		this.data = data;
		this.listview = listview;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder holder;
		// A null view means there is nothing to recycle, so the row is inflated and its children
		// looked up once; later binds reuse the holder from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_my_friends_item, null);
			holder = new ViewHolder();
			holder.iv_myfriends_users_head = (ImageView) view.findViewById(R.id.iv_myfriends_users_head);//头像
			holder.ll_dgq_include_myfriends_item_age = (LinearLayout) view.findViewById(R.id.ll_dgq_include_myfriends_item_age);//性别
			holder.iv_myfriends_users_sex = (ImageView) view.findViewById(R.id.iv_myfriends_users_sex);//性别默认图
			holder.tv_dgq_include_myfriends_item_age = (TextView)view.findViewById(R.id.tv_dgq_include_myfriends_item_age);//年龄
			holder.tv_myfriends_head_user_feeling = (TextView) view.findViewById(R.id.tv_myfriends_head_user_feeling);//介绍
			holder.tv_myfriends_users_nickname = (EmoticonsTextView) view.findViewById(R.id.tv_myfriends_users_nickname);//昵称
			holder.tv_myfriends_users_rank = (TextView) view.findViewById(R.id.tv_myfriends_users_rank);//等级
			holder.iv_myfriends_users_commt = (ImageView) view.findViewById(R.id.iv_myfriends_users_commt);//评论
			holder.tv_myfriends_users_inc = (TextView) view.findViewById(R.id.tv_myfriends_users_inc);//其他信息
			holder.ll_hong_background = (LinearLayout) view.findViewById(R.id.ll_hong_background);
			holder.iv_hong_image = (ImageView) view.findViewById(R.id.iv_hong_image);
			holder.tv_myfriends_ranking = (TextView) view.findViewById(R.id.tv_myfriends_ranking);
			holder.iv_adm_icon = (ImageView) view.findViewById(R.id.iv_adm_icon);
			view.setTag(holder);
		} else {
			// Recycled rows still carry the previous item's values, which is why every field below
			// is set on each bind rather than only on first inflation.
			holder = (ViewHolder) view.getTag();
		}
		NewFansInfo newFansInfo = data.get(position);
		String heaaImage = newFansInfo.avatar;
		int sex = newFansInfo.sex;
		// Tags the avatar view with its URL so the view records which image it is meant to show
		// after reuse.
		holder.iv_myfriends_users_head.setTag(heaaImage);
		TopMarkViewUtil.setTopMarkView(context,holder.ll_hong_background,holder.tv_myfriends_ranking,holder.iv_hong_image,holder.ll_hong_background,newFansInfo.topMark);
		//加载头像
		setImageHead(holder.iv_myfriends_users_head,heaaImage,holder.iv_myfriends_users_sex,sex);
		//设置性别
		holder.iv_myfriends_users_sex.setImageDrawable(context.getResources().getDrawable(SexImageViewUtil.getSexTrantDrawn(sex)));
		// Only 0 selects the women background; any other value, including unexpected ones, gets
		// the man background.
		if (sex == 0) 
			holder.ll_dgq_include_myfriends_item_age.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		else 
			holder.ll_dgq_include_myfriends_item_age.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		// Reused rows may have shown the admin icon before, so both branches must set its
		// visibility.
		if (newFansInfo.is_admin == 1) {
			holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
			holder.iv_adm_icon.setVisibility(View.VISIBLE);
		} else {
			holder.iv_adm_icon.setVisibility(View.GONE);
		}		
		// These visibilities are fixed for every row, so the age and rank views are never shown
		// here even though they are looked up.
		holder.iv_myfriends_users_sex.setVisibility(View.VISIBLE);//性别默认图
		holder.tv_myfriends_users_rank.setVisibility(View.GONE);//等级
		holder.tv_dgq_include_myfriends_item_age.setVisibility(View.GONE);//年龄
		holder.tv_myfriends_users_inc.setVisibility(View.VISIBLE);//其他信息
		holder.tv_myfriends_head_user_feeling.setText(newFansInfo.datetime);//时间
		holder.tv_myfriends_users_nickname.setText(newFansInfo.nickname);//昵称
		// A new listener replaces the old one on each bind; it captures the bound position and
		// reads data at click time, so a list changed in between yields whatever item now sits at
		// that index.
		holder.iv_myfriends_users_head.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", data.get(position).nickname);
				intent.putExtra("uid", data.get(position).uid);
				intent.putExtra("avatar", data.get(position).avatar);
				intent.putExtra("sex", data.get(position).sex);	
				intent.putExtra("rank", data.get(position).rank);
				context.startActivity(intent);
			}
		});
		return view;
	} 
	/**
	 * Holds the row's child views so binding avoids repeated findViewById calls; one instance
	 * lives in each inflated row's tag.
	 */
	static class ViewHolder {
		ImageView iv_myfriends_users_head, iv_myfriends_users_sex,
				iv_myfriends_users_commt, iv_adm_icon,iv_hong_image;
		LinearLayout ll_dgq_include_myfriends_item_age,ll_hong_background;
		TextView tv_myfriends_head_user_feeling, tv_dgq_include_myfriends_item_age,tv_myfriends_ranking,
				tv_myfriends_users_inc,
				tv_myfriends_users_rank;
		EmoticonsTextView tv_myfriends_users_nickname;
	
	}
	/**
	 * 设置头像和性别
	 * 
	 * @param userhead
	 * @param userImage
	 * @param iv_dgq_include_sex
	 * @param userSex
	 */
	private void setImageHead(ImageView userhead, String userImage,
			ImageView iv_dgq_include_sex, int userSex) {
		// Set when displayImage throws synchronously; failures reported later by the loader do not
		// reach this flag.
		boolean isVip = false;
		try {
			ImageLoader.getInstance().displayImage(userImage, userhead,
					ImageLoaderOptions.getHeadImage(userSex).getOptions(),
					ImageLoaderOptions.getHeadImage(userSex)
							.getAnimateFirstListener());
		} catch (Exception e) {
			// Both ordinary exceptions and OutOfMemoryError lead to the same default-head path.
			isVip = true;
		} catch (OutOfMemoryError error) {
			isVip = true;
		}
		// 加载失败时使用默认头像
		if (isVip) {
			userhead.setImageBitmap(SexImageViewUtil.getDefultHead(context,
					userSex));
		}
		// Always sets a default sex bitmap; in getView this is then replaced by the drawable from
		// getSexTrantDrawn, since that call runs afterwards.
		iv_dgq_include_sex.setImageBitmap(SexImageViewUtil.getDefultSex(context,
				userSex));
	}
}

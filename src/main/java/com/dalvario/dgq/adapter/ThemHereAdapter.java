/*
 * Binds one row per Them user: avatar, sex icon, shortened nickname, rank, feeling, top mark and a
 * follow button. getView fills a ViewHolder and attaches one ItemOnClickListener to both the
 * avatar and the follow button. A tap on the follow button calls clickAttention, which chooses a
 * follow or unfollow request from the item's follow value. When that request returns state code 0,
 * it rewrites the value in the Them object and calls notifyDataSetChanged, so getView redraws the
 * row from the new value. A tap on the avatar opens SetIEditorialActivity, and either tap opens
 * LoginActivity instead when BaseApp.isLogin() is false.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.RelationshipImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThemHereAdapter extends BaseAdapter {
	
	private Context context;
	private List<Them> thems;
	/**
	 * Follow state read at click time; shared by the whole adapter.
	 */
	int follow_temp=-1;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	/**可自动加载的listview**/
	AutoListView autoListView;

	/**
	 * Keeps the caller's list by reference, so getCount and getView read whatever that list holds
	 * at the time they run.
	 */
	public ThemHereAdapter(Context context, List<Them> thems,AutoListView autoListView) {
		super();
		this.context = context;
		this.thems = thems;
		http_Post=new Http_Post(context);
		apItxtParams=new APItxtParams(context);
		this.autoListView=autoListView;
	}

	

	@Override
	public int getCount() {
		return thems.size();
	}

	@Override
	public Object getItem(int position) {
		return thems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the holder kept in the view tag, but the child views below are
		// looked up again on every call, whether the row is new or reused.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_list_them_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_dgq_them_item_avatar = (ImageView) convertView
				.findViewById(R.id.iv_dgq_them_item_avatar);// 头像.
		holder.tv_dgq_them_item_nickname = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_nickname);// 昵称
		holder.iv_them_sex = (ImageView) convertView.findViewById(R.id.iv_them_sex);//性别
		holder.tv_dgq_them_item_rank = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_rank);// 等级
		holder.tv_dgq_them_item_type_name = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_type_name);// 大管圈名字
		holder.iv_dgq_dgq_item_attention=(ImageView) convertView
				.findViewById(R.id.iv_dgq_dgq_item_attention);//关注
		holder.ll_feeling= (LinearLayout) convertView.findViewById(R.id.ll_feeling);
		holder.pb_attention=(ProgressBar) convertView.findViewById(R.id.pb_attention);
		holder. tv_thenhere_ranking= (TextView) convertView.findViewById(R.id.tv_thenhere_ranking); 
		holder. ll_hong_background= (LinearLayout) convertView.findViewById(R.id.ll_hong_background); 
		holder. iv_hong_image= (ImageView) convertView.findViewById(R.id.iv_hong_image);
		holder.iv_adm_icon=(ImageView)convertView.findViewById(R.id.iv_adm_icon);

		int position_temp = position;
		final Them themData = thems.get(position_temp);

		// Every branch sets visibility explicitly, so a recycled row never keeps the admin icon
		// from the item it showed before.
		if(themData.getIs_waiter()==1){
			holder.iv_adm_icon.setVisibility(View.VISIBLE);
			holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}else{
			holder.iv_adm_icon.setVisibility(View.GONE);
		}
		holder.iv_dgq_them_item_avatar.setTag(themData.getAvatar());
		setImageView(holder.iv_dgq_them_item_avatar, themData.getAvatar(), position);
		//性别展示图--男女
		if (themData.getSex() == 0) {
			holder.iv_them_sex.setBackgroundResource(R.drawable.icn_women);
		}else {
			holder.iv_them_sex.setBackgroundResource(R.drawable.icn_man);
		}
		
		// Nicknames of up to 10 characters are shown whole; a 14-character name becomes its first
		// 10 characters plus "...".
		if (themData.getNickname().length() <11) 
			holder.tv_dgq_them_item_nickname.setText(themData.getNickname());
		else 
			holder.tv_dgq_them_item_nickname.setText(themData.getNickname().substring(0, 10)+"...");
		  
		//等级设置
		RankImageViewUtil.setRankDraw(themData.getRank(), holder.tv_dgq_them_item_rank);
		//显示心情
		if ( !themData.getFeeling().equals("")) {
			// An empty feeling hides the whole feeling layout rather than showing a blank label.
			holder.tv_dgq_them_item_type_name.setText(themData.getFeeling());
			holder.ll_feeling.setVisibility(View.VISIBLE);
		}else {
			holder.ll_feeling.setVisibility(View.GONE);
		}
		//置顶设置
		TopMarkViewUtil.setTopMarkView(context, holder.ll_hong_background, holder.tv_thenhere_ranking,holder.iv_hong_image, holder.ll_hong_background, themData.getTopMark());
		// Resets the loading state a recycled row may still have from a click on another item, so
		// every row starts with its follow icon showing.
		holder.pb_attention.setVisibility(View.GONE);
		holder.iv_dgq_dgq_item_attention.setVisibility(View.VISIBLE);
		//关注显示
		holder.iv_dgq_dgq_item_attention.setImageDrawable(null);
		holder.iv_dgq_dgq_item_attention.setBackgroundResource(RelationshipImageViewUtil.getRelationshipDraw(themData.getFollow()));
		// The signed-in user's own row gets no follow button.
		if(themData.getUid()==BaseApp.userBaseInfos.uid){
			holder.iv_dgq_dgq_item_attention.setVisibility(View.GONE);
		}
		// A fresh listener is made on each bind, so it holds the item, holder and position of the
		// row as it is now drawn.
		ItemOnClickListener itemClickLsn=new ItemOnClickListener(themData, holder, position);
		holder.iv_dgq_dgq_item_attention.setOnClickListener(itemClickLsn);
		holder.iv_dgq_them_item_avatar.setOnClickListener(itemClickLsn);
		return convertView;
	}
	static class ViewHolder {
		ImageView iv_dgq_them_item_avatar, iv_them_sex, iv_dgq_dgq_item_attention;
		LinearLayout ll_feeling, ll_hong_background;
		TextView tv_dgq_them_item_nickname, tv_dgq_them_item_rank, tv_dgq_them_item_type_name, tv_thenhere_ranking;
		ProgressBar pb_attention;
		ImageView iv_hong_image;
		//小蜜
		ImageView iv_adm_icon;
	}

	/**
	 * Switches on the clicked view's id, which is why one listener instance can serve both the
	 * avatar and the follow button.
	 */
	class ItemOnClickListener implements View.OnClickListener {

		Them themData = new Them();
		ViewHolder holder;
		int position_temp;
		ItemOnClickListener(Them themData, ViewHolder holder, int position_temp) {
			this.themData = themData;
			this.holder = holder;
			this.position_temp = position_temp;
		}

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.iv_dgq_dgq_item_attention://关注
				if ((BaseApp.isLogin())) {
					// The request is sent before the spinner replaces the icon; the HTTP callback
					// restores the icon and hides the spinner when a result arrives.
					clickAttention(themData, holder.iv_dgq_dgq_item_attention, position_temp,holder.pb_attention);
					holder.pb_attention.setVisibility(View.VISIBLE);
					holder.iv_dgq_dgq_item_attention.setVisibility(View.GONE);
				}else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);// 到登陆界面
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			// 点击头像跳转 -我编辑的
			case R.id.iv_dgq_them_item_avatar:
				 if ( BaseApp.isLogin()) {
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);// 进入编辑主页
					// Passes the tapped user's nickname, uid, avatar, sex and rank, so the next
					// screen starts with this row's data.
					intent.putExtra("author", themData.getNickname());
					intent.putExtra("uid", themData.getUid());
					intent.putExtra("avatar", themData.getAvatar());
					intent.putExtra("sex", themData.getSex());
					intent.putExtra("rank", themData.getRank());
					context.startActivity(intent);
				 }else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);// 到登陆界面
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	/** 点击关注 **/
	private void clickAttention(final Them themData, final ImageView imageView, final int position_temp,final ProgressBar progressBar) {
		
		// Follow values -1 and 0 send the getTextParam1057 request and values 1 and 2 send
		// getTextParam1058. Any other value sends nothing and leaves the spinner showing, because
		// the onClick handler has already swapped the spinner in.
		follow_temp= themData.getFollow();
		final int follow_clicked = follow_temp;
		if(follow_temp==-1||follow_temp==0){
			
			String Txtdata = apItxtParams.getTextParam1057(themData.getUid());
			http_Post.doPost(Txtdata, new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int stateCode, String resultSrc, Object data) {
							imageView.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							switch (stateCode) {
							case 0:
								// The state is the one read when the click happened.
								if (follow_clicked==-1) {
									// On success the value moves -1 to 1 or 0 to 2, and the icon
									// changes to the matching relationship drawable until the
									// redraw.
									themData.setFollow(1);
									imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.relationship_one));
								}else if(follow_clicked==0){
									themData.setFollow(2);
									imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.relationship_two));
								} 
								// The redraw runs getView again, which clears this image drawable
								// and sets the background from the updated follow value.
								notifyDataSetChanged();
								break;
							default:
								break;
							}
						}

						@Override
						public void OnHttpError(int stateCode, String resultSrc,Object data) {
						}

					});
		}else if(follow_temp==1||follow_temp==2){//取消关注
			String Txtdata = apItxtParams.getTextParam1058(themData.getUid());
			http_Post.doPost(Txtdata, new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int stateCode, String resultSrc, Object data) {
							imageView.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							switch (stateCode) {
							case 0: //多判断当前点击的位置是否为关注了，如果为关注就修改标签
								if (follow_clicked==1) {
									// Unfollowing moves the value 1 to -1 or 2 to 0, the inverse
									// of the follow branch, and shows the add icon in both cases.
									themData.setFollow(-1);
									imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_add));
								}else if(follow_clicked==2){
									themData.setFollow(0);
									imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dgq_square_add));
								}
								notifyDataSetChanged();
								break;
							default:
								break;
							}
						}

						@Override
						public void OnHttpError(int stateCode, String resultSrc,Object data) {
						}

					});
		}
		
		}
	
	/** 加载头像 **/
	private void setImageView(ImageView imageview, String url, int position) {
		// Takes the sex from the item at the same position, so the placeholder options match that
		// user.
		if (imageview != null)
			ImageLoader.getInstance().displayImage(url,
					imageview,
					ImageLoaderOptions.getHeadImage(thems.get(position).getSex()).getOptions(),
					ImageLoaderOptions.getHeadImage(thems.get(position).getSex()).getAnimateFirstListener());
	}

	


}

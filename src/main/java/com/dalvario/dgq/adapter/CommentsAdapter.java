/*
 * Turns a list of CommentsData into comment rows for a topic. Each row shows the author's avatar,
 * name, message, time and floor, plus an optional quoted comment found by its sort number. State
 * passed in through the setters (reply count, view count, topic poster uid, the 'mine' mode and
 * its data) is read on every getView call, so it must be set before rows bind. Clicks on the
 * avatar, the reply button and the quoted-reply box go through one listener class. An empty list
 * still yields one row with its comment layout hidden, so the counters can still show.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {

	/**
	 * Total reply count from setNum; when it is above zero it is shown, but only on the row at
	 * position 0.
	 */
	int num;
	/** 浏览器数 **/
	private int displays;
	Context ctx;
	private Context context;
	private List<CommentsData> data;
	CommentsActivity.AddRecomment addrecom;
	private CommentsHead headData;
	BaseApp baseApp;
	int tuid;
	Handler musicPlayerHandler;
	int selectPosition = -1;
	boolean flag = false;
	private AutoListView listView;
	private CommentsData commentsMineData;
	/**
	 * When true, alert recolors rows with row 0 highlighted, and row 0 may quote commentsMineData
	 * instead of a comment looked up in data.
	 */
	private boolean from_comment_mine;
	/**
	 * When true, the rank badge is hidden, and neither the top mark nor the avatar click listener
	 * is applied.
	 */
	private boolean isanonymity = false;
	/**
	 * Background drawable applied to every visible quoted-comment box.
	 */
	private BitmapDrawable bd = null;

	public CommentsData getCommentsMineData() {
		return commentsMineData;
	}

	public void setCommentsMineData(CommentsData commentsMineData) {
		this.commentsMineData = commentsMineData;
	}

	public boolean isFrom_comment_mine() {
		return from_comment_mine;
	}

	public void setFrom_comment_mine(boolean from_comment_mine) {
		this.from_comment_mine = from_comment_mine;
	}

	/**
	 *@param num 回复总数
	 **/
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 *@param displays 浏览器数
	 **/
	public void setDisplays(int displays) {
		this.displays = displays;
	}

	/**
	 *@param tuid 话题发布人

	 **/
	public void setTUid(int tuid) {
		this.tuid = tuid;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list appear on the next
	 * redraw. The application context must be a BaseApp, or the cast below throws
	 * ClassCastException.
	 */
	public CommentsAdapter(Context context, AutoListView listView,
			List<CommentsData> data, CommentsActivity.AddRecomment addrecom, CommentsHead headData,
			 int uid, BitmapDrawable bd) {
		this.ctx = context;
		this.context = context;
		this.listView = listView;
		this.data = data;
		this.addrecom = addrecom;
		this.headData=headData;
		baseApp = (BaseApp) context.getApplicationContext();
		this.bd = bd;
	}

	@Override
	public int getCount() {
		// Reports one row when data is empty so getView still runs for the header counters; that
		// row's item layout is hidden. For example, size 0 gives 1 and size 4 gives 4.
		return data.size() == 0 ? 1 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given, then sets each visible/gone state in both branches so
	 * a recycled row does not keep values from its earlier position.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		// Inflates with a null parent and caches each child in a ViewHolder stored as the view's
		// tag, so recycled rows skip the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_comments_list_item, null);
			holder = new ViewHolder();
			holder.layout_list_item = (LinearLayout) convertView
					.findViewById(R.id.layout_list_item);
			holder.LL_name = (RelativeLayout) convertView
					.findViewById(R.id.LL_name);
			holder.LL_bottom = (LinearLayout) convertView
					.findViewById(R.id.LL_bottom);
			holder.tv_userNickname = (TextView) convertView
					.findViewById(R.id.tv_userNickname);
			holder.tv_userFeeling = (TextView) convertView
					.findViewById(R.id.tv_userFeeling);
			holder.tv_dateTime = (TextView) convertView
					.findViewById(R.id.tv_dateTime);
			holder.tv_floor = (TextView) convertView
					.findViewById(R.id.tv_floor);
			holder.iv_userHead = (RoundImageView) convertView
					.findViewById(R.id.iv_userHead);
			holder.tv_comment = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_comment);
			holder.btn_msgComment = (Button) convertView
					.findViewById(R.id.btn_msgComment);
			holder.LL_Recomment_reply = (LinearLayout) convertView
					.findViewById(R.id.LL_Recomment_reply);
			holder.iv_userSex = (ImageView) convertView
					.findViewById(R.id.iv_userSex);
			holder.tv_comments_list_item_rank_image = (TextView) convertView
					.findViewById(R.id.tv_comments_list_item_rank_image);
			/** 回复主评论view **/
			holder.tv_Recomment = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_Recomment);
			holder.LL_Recomment = (LinearLayout) convertView
					.findViewById(R.id.LL_Recomment);
			holder.tv_MasterUserNickname = (TextView) convertView
					.findViewById(R.id.tv_MasterUserNickname);
			holder.tv_Master_dateTime = (TextView) convertView
					.findViewById(R.id.tv_Master_dateTime);
			holder.tv_Masterfloor = (TextView) convertView
					.findViewById(R.id.tv_Masterfloor);
			holder.iv_MasterUserSex = (ImageView) convertView
					.findViewById(R.id.iv_MasterUserSex);
			holder.tv_MasterUserFeeling = (TextView) convertView
					.findViewById(R.id.tv_MasterUserFeeling);
			holder.ll_comments_list_item_num = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_list_item_num);
			holder.tv_include_item_bottom_comment_txt1 = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_txt1);
			holder.tv_include_item_bottom_comment_num = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_num);
			holder.tv_include_item_bottom_comment_txt2 = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_txt2);
			holder.tv_newfans_ranking = (TextView) convertView
					.findViewById(R.id.tv_newfans_ranking);
			holder.ll_hong_background = (LinearLayout) convertView
					.findViewById(R.id.ll_hong_background);
			holder.tv_comments_topicjx = (TextView) convertView
					.findViewById(R.id.tv_comments_topicjx);
			holder.iv_hong_image = (ImageView) convertView
					.findViewById(R.id.iv_hong_image);
			holder.ll_include_item_head_user_comment_displays = (LinearLayout) convertView
					.findViewById(R.id.ll_include_item_head_user_comment_displays);
			holder.tv_include_item_head_user_comment_displays = (TextView) convertView
					.findViewById(R.id.tv_include_item_head_user_comment_displays);
			holder.iv_adm_icon=(ImageView) convertView.findViewById(R.id.iv_adm_icon);

			convertView.setTag(holder);
		} else {// 否则直接从convertView中获取
			holder = (ViewHolder) convertView.getTag();
		}
		///////////////////////////////// 浏览器
		///////////////////////////////// Start//////////////////////////////////
		if (displays == 0) {
			holder.ll_include_item_head_user_comment_displays
					.setVisibility(View.GONE);
			holder.tv_include_item_head_user_comment_displays
					.setText("");
		} else {
			holder.ll_include_item_head_user_comment_displays
					.setVisibility(View.VISIBLE);
			holder.tv_include_item_head_user_comment_displays
					.setText(displays + "");
		}
		/////////////////////////////////// 浏览器 End///////////////////////////////////
		/////////////////////////////////// 评论数 Start!//////////////////////////////////

		if (num > 0 && position == 0) {
			holder.ll_comments_list_item_num.setVisibility(View.VISIBLE);
			holder.tv_include_item_bottom_comment_txt1.setText("已有");
			holder.tv_include_item_bottom_comment_num.setText(num + "");
			holder.tv_include_item_bottom_comment_txt2.setText("回复");
		} else {
			holder.ll_comments_list_item_num.setVisibility(View.GONE);
		}
		/////////////////////////////////// 评论数 End!//////////////////////////////////
		if (data.size() > 0) {
			holder.layout_list_item.setVisibility(View.VISIBLE);
			final CommentsData itemData = data.get(position);
			holder.iv_userHead.setTag(itemData.avatar + itemData.thid);
			setImageHead(holder.iv_userHead, itemData.avatar,
					holder.iv_userSex, itemData.sex);
			if(itemData.is_admin == 1){
				holder.iv_adm_icon.setVisibility(View.VISIBLE);
				holder.iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);

			}else{
				holder.iv_adm_icon.setVisibility(View.GONE);
			}
			// A comment whose author string equals headData.author is labelled 楼主 and colored
			// blue; other authors keep their own name in black with grey message text.
			// itemData.author must be non-null, since equals is called on it.
			if(itemData.author.equals(headData.author)){
				holder.tv_userNickname.setText("楼主");
				holder.tv_userNickname.setTextColor(Color.parseColor("#399cff"));
				holder.tv_comment.setText(itemData.message,
						TextView.BufferType.SPANNABLE);

				holder.tv_comment.setTextColor(Color.parseColor("#399cff"));
			}else{
				holder.tv_userNickname.setText(itemData.author);
				holder.tv_userNickname.setTextColor(Color.parseColor("#ff000000"));
				holder.tv_comment.setText(itemData.message,
						TextView.BufferType.SPANNABLE);

				holder.tv_comment.setTextColor(Color.parseColor("#444444"));
			}
		    // With anonymity the rank badge is hidden; otherwise RankImageViewUtil draws it from
		    // the row's rank value.
		    if (isanonymity) {
		    	holder.tv_comments_list_item_rank_image.setVisibility(View.GONE);
			} else {
			RankImageViewUtil.setRankDraw(itemData.rank,
					holder.tv_comments_list_item_rank_image);
			}

			if (!isanonymity) {
				TopMarkViewUtil.setTopMarkView(context,
						holder.ll_hong_background, holder.tv_newfans_ranking,
						holder.iv_hong_image, holder.ll_hong_background,
						itemData.topMark);
			}

			// Marks rows whose uid equals the value given to setTUid.
			if (tuid == itemData.uid) {
				holder.tv_comments_topicjx.setVisibility(View.VISIBLE);
			} else {
				holder.tv_comments_topicjx.setVisibility(View.GONE);
			}

			holder.tv_dateTime.setText(itemData.datetime + "");
			// The floor label is sort minus one, e.g. sort 5 shows 4楼.
			holder.tv_floor.setText((itemData.sort - 1) + "楼");
			// mark holds the sort number of the comment being replied to; 0 means the row has no
			// quoted box.
			int reComm = itemData.mark;
			if (reComm == 0) {
				holder.LL_Recomment.setVisibility(View.GONE);
			} else {
				CommentsData data = null;
				// In 'mine' mode, row 0 quotes commentsMineData when it is set. Every other case
				// searches the loaded list, so a parent that is not in data leaves the local data
				// null and the box hidden.
				if (from_comment_mine) {
					if (position == 0 && commentsMineData != null) {
						data = commentsMineData;
					} else {
						data = getComments(reComm);
					}
				} else {
					data = getComments(reComm);
				}
				if (data != null) {
					// The box is shown only when the quoted author is non-empty, but its text
					// fields below are filled either way.
					if (data.author != null && !data.author.equals("")) {
						holder.LL_Recomment.setVisibility(View.VISIBLE);
						holder.LL_Recomment.setBackgroundDrawable(bd);
					} else {
						holder.LL_Recomment.setVisibility(View.GONE);
					}
					holder.tv_Recomment.setText(data.message,
							TextView.BufferType.SPANNABLE);
					holder.tv_MasterUserNickname.setText(data.author);
					holder.tv_MasterUserFeeling.setText(data.feeling);
					// sex 0 gets one feeling background color; every other value gets the other
					// color.
					if (data.sex == 0) {
						holder.tv_MasterUserFeeling.setBackgroundColor(Color
								.parseColor("#fa7daf"));
					} else {
						holder.tv_MasterUserFeeling.setBackgroundColor(Color
								.parseColor("#8ab7ca"));
					}
					holder.tv_Master_dateTime
							.setText(data.datetime + "");
					holder.tv_Masterfloor.setText((data.sort - 1) + "楼");
				} else {
					holder.LL_Recomment.setVisibility(View.GONE);
				}
			}

			// alert runs only in 'mine' mode. Otherwise the background and the time and floor
			// colors stay as they were inflated.
			if (from_comment_mine) {
				alert(position, convertView, holder);
			}
			// Without anonymity, the avatar opens the author's profile. Each listener captures
			// this row's position and item when the row binds.
			if (!isanonymity) {
				holder.iv_userHead.setOnClickListener(new itemOnClickLsn(
						position, itemData));
			}
			holder.btn_msgComment.setOnClickListener(new itemOnClickLsn(
					position, itemData));// 回复
			holder.LL_Recomment_reply.setOnClickListener(new itemOnClickLsn(
					position, itemData));// 回复回复

		} else {
			holder.layout_list_item.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Starts an ImageLoader load with options chosen by sex. Only an exception or OutOfMemoryError
	 * thrown by that call itself falls back to the default head bitmap, and the sex icon is set in
	 * every case.
	 */
	private void setImageHead(RoundImageView headImageView, String url,
			ImageView sexImageView, int sex) {
		Bitmap bitmap;
		try {
			ImageLoader.getInstance().displayImage(
					url,
					headImageView,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex)
							.getAnimateFirstListener());
		} catch (Exception e) {
			bitmap = SexImageViewUtil.getDefultHead(context, sex);
			if (bitmap != null) {
				headImageView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			bitmap = SexImageViewUtil.getDefultHead(context, sex);
			if (bitmap != null) {
				headImageView.setImageBitmap(bitmap);
			}
		}

		sexImageView.setImageBitmap(SexImageViewUtil.getDefultSex(context, sex));
	}

	/**
	 * Only stores the position in selectPosition; nothing is redrawn here.
	 */
	public void getSelect(int position) {
		this.selectPosition = position;
	}

	/**
	 *@param sort 楼层序号
	 *@return 对应的评论，找不到时返回null
	 **/
	private CommentsData getComments(int sort) {
		CommentsData rowsData;
		// A linear scan that returns the first item whose sort matches, so with duplicate sort
		// values the earliest item wins.
		for (int i = 0; i < data.size(); i++) {
			rowsData = data.get(i);
			int sort_ = rowsData.sort;
			if (sort_ == sort) {
				return rowsData;
			}
		}
		return null;
	}

	/**
	 * Row 0 gets a highlighted background with white time and floor text. Every other row is reset
	 * to a white background and grey text, which matters because views are recycled between
	 * positions.
	 */
	private void alert(final int position, View view, ViewHolder holder) {
		if (position == 0) {

			view.setBackgroundColor(context.getResources().getColor(
					R.color.dgq_color_ffe0be));
			holder.tv_dateTime.setTextColor(context.getResources().getColor(
					R.color.dgq_white));
			holder.tv_floor.setTextColor(context.getResources().getColor(
					R.color.dgq_white));
		} else {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.dgq_white));
			holder.tv_dateTime.setTextColor(context.getResources().getColor(
					R.color.dgq_color_888888));
			holder.tv_floor.setTextColor(context.getResources().getColor(
					R.color.dgq_color_cccccc));
		}
	}

	/**
	 * One listener type serves the avatar, the reply button and the reply-to-reply box by
	 * switching on the clicked view's id. Both reply ids pass the same row position to
	 * AddRecomment.reComments.
	 */
	class itemOnClickLsn implements View.OnClickListener {
		private CommentsData itemData;
		private int pos; // 位置

		public itemOnClickLsn(int position, CommentsData itemData) {
			this.itemData = itemData;
			this.pos = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LL_Recomment_reply:
				addrecom.reComments(pos);// 回复回复
				break;
			case R.id.iv_userHead:
				// Logged-in users go to SetIEditorialActivity with the author's name, uid, avatar,
				// sex and rank as extras. Otherwise LoginActivity opens, and none of the clicked
				// author's data is passed.
				if(BaseApp.isLogin()){
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author",itemData.author);
					intent.putExtra("uid",itemData.uid);
					intent.putExtra("avatar",itemData.avatar);
					intent.putExtra("sex",itemData.sex);
					intent.putExtra("rank",itemData.rank);

					context.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.btn_msgComment:
				addrecom.reComments(pos);// 回复
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Holds a row's child views so getView looks them up only once per inflated row.
	 */
	static class ViewHolder {
		LinearLayout LL_Recomment;
		LinearLayout LL_bottom;
		LinearLayout LL_Recomment_reply;
		RelativeLayout LL_name;
		TextView tv_userNickname;
		TextView tv_userFeeling;
		TextView tv_dateTime;
		TextView tv_floor;
		EmoticonsTextView tv_comment;
		Button btn_msgComment;
		ImageView iv_userSex;
		ImageView iv_MasterUserSex;
		TextView tv_MasterUserNickname;
		TextView tv_Master_dateTime;
		TextView tv_Masterfloor;
		TextView tv_MasterUserFeeling;
		EmoticonsTextView tv_Recomment;
		TextView tv_comments_list_item_rank_image;
		RoundImageView iv_userHead;
		LinearLayout layout_list_item;
		/*** 评论数 * **/
		TextView tv_msg_location;
		LinearLayout ll_comments_list_item_num;
		TextView tv_include_item_bottom_comment_txt1;
		TextView tv_include_item_bottom_comment_num;
		TextView tv_include_item_bottom_comment_txt2;
		/***
		 * 热帖标记
		 */
		TextView tv_newfans_ranking;
		LinearLayout ll_hong_background;
		/*** 精帖标记 * **/
		TextView tv_comments_topicjx;//精华帖显示设置
		ImageView iv_hong_image;
		/*** 浏览记数 * **/
		LinearLayout ll_include_item_head_user_comment_displays;
		TextView tv_include_item_head_user_comment_displays;
		public ImageView iv_adm_icon;//头像右下角小标识
	}

}

/*
 * Binds a list of ranked users to rows of dgq_ranking_item: a medal image for the first three
 * positions and a number after that, plus avatar, shortened nickname, points and three counters.
 * Each row gets one click listener shared by its avatar and its follow button. The avatar opens
 * the user's page, and the follow button posts a follow request through addAttention; a user who
 * is not logged in is sent to LoginActivity instead. A successful request sets is_follow on the
 * shared RankDatas item and calls notifyDataSetChanged, so later getView calls redraw the row from
 * the list.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, read by position in getView; the reference is stored, so changes the owner
	 * makes to it show after the next notifyDataSetChanged.
	 */
	private List<RankDatas> datas;
	AutoListView autoListView;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;

	/**
	 * Builds one Http_Post and one APItxtParams per adapter, shared by every follow request this
	 * adapter sends.
	 */
	public RankingAdapter(Context context, List<RankDatas> datas,
			AutoListView autoListView) {
		this.context = context;
		this.datas = datas;
		this.autoListView = autoListView;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
	}

	int sex = 0;

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_ranking_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_rank_nmb = (ImageView) convertView
				.findViewById(R.id.iv_rank_nmb);
		holder.tv_rank_nmb = (TextView) convertView
				.findViewById(R.id.tv_rank_nmb);

		holder.iv_rank_icon = (RoundImageView) convertView
				.findViewById(R.id.iv_rank_icon);
		holder.tv_rank_name = (TextView) convertView
				.findViewById(R.id.tv_rank_name);
		holder.tv_rank_integral = (TextView) convertView
				.findViewById(R.id.tv_rank_integral);

		holder.ll_rank_add_attention = (LinearLayout) convertView
				.findViewById(R.id.ll_rank_add_attention);
		holder.iv_rank_add = (ImageView) convertView
				.findViewById(R.id.iv_rank_add);
		holder.tv_rank_attention = (TextView) convertView
				.findViewById(R.id.tv_rank_attention);

		holder.tv_rank_liked = (TextView) convertView
				.findViewById(R.id.tv_rank_liked);
		holder.tv_rank_comments = (TextView) convertView
				.findViewById(R.id.tv_rank_comments);
		holder.tv_rank_select = (TextView) convertView
				.findViewById(R.id.tv_rank_select);

		// Positions 0 to 2 show the medal image and hide the number text; the else branch restores
		// the opposite, because a recycled row may carry the other state.
		if (position < 3) {
			holder.iv_rank_nmb.setVisibility(View.VISIBLE);
			holder.tv_rank_nmb.setVisibility(View.GONE);
		} else {
			holder.iv_rank_nmb.setVisibility(View.GONE);
			holder.tv_rank_nmb.setVisibility(View.VISIBLE);
		}

		if (position == 0) {
			holder.iv_rank_nmb.setBackgroundResource(R.drawable.ranking_top1);
		} else if (position == 1) {
			holder.iv_rank_nmb.setBackgroundResource(R.drawable.ranking_top2);
		} else if (position == 2) {
			holder.iv_rank_nmb.setBackgroundResource(R.drawable.ranking_top3);
		} else if (position >= 3) {
			// The displayed rank is one-based, so position 3 shows "4".
			holder.tv_rank_nmb.setText(position + 1 + "");
		}

		// The avatar path is stored as the image view's tag before the image load starts.
		holder.iv_rank_icon.setTag(datas.get(position).avatar);
		setImageView(holder.iv_rank_icon, datas.get(position).avatar, position);

		// Nicknames of up to 8 characters show whole; longer ones keep the first 8 plus "...", so
		// a 10-character name shows 8 characters and the ellipsis.
		if (datas.get(position).nickname.length() < 9) {
			holder.tv_rank_name.setText(datas.get(position).nickname);
		} else {
			holder.tv_rank_name.setText(datas.get(position).nickname
					.substring(0, 8) + "...");
		}

		holder.tv_rank_integral.setText("积分：" + datas.get(position).jf);

		// is_follow 0 gives the blue not-followed style, and any other value gives the grey
		// followed style; both branches set all four properties, so a recycled row keeps none of
		// its old look.
		if (datas.get(position).is_follow == 0) {
			holder.ll_rank_add_attention
					.setBackgroundResource(R.drawable.dgq_attention_green_shape);
			holder.iv_rank_add.setImageResource(R.drawable.add_green);
			holder.tv_rank_attention.setTextColor(Color.parseColor("#399cff"));
			holder.tv_rank_attention.setText("关注");
		} else {
			holder.ll_rank_add_attention
					.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			holder.iv_rank_add.setImageResource(R.drawable.attention_sccusse);
			holder.tv_rank_attention.setTextColor(Color.parseColor("#888888"));
			holder.tv_rank_attention.setText("已关注");
		}

		holder.tv_rank_liked.setText("被在乎 " + datas.get(position).good);
		holder.tv_rank_comments.setText("被回复 " + datas.get(position).post);
		holder.tv_rank_select.setText("精选帖 " + datas.get(position).thread);

		// A new listener is built on each bind, capturing this row's item, holder and position.
		ItemOnClickListener itemClickLsn = new ItemOnClickListener(
				datas.get(position), holder, position);
		holder.ll_rank_add_attention.setOnClickListener(itemClickLsn);

		holder.iv_rank_icon.setOnClickListener(itemClickLsn);
		return convertView;
	}

	class ItemOnClickListener implements View.OnClickListener {
		RankDatas datas = new RankDatas();
		ViewHolder holder;
		int position_temp;

		ItemOnClickListener(RankDatas datas, ViewHolder holder, int position_temp) {
			this.datas = datas;
			this.holder = holder;
			this.position_temp = position_temp;
		}

		@Override
		public void onClick(View v) {
			// Dispatches by view id because the same listener serves both the avatar and the
			// follow container.
			switch (v.getId()) {
			case R.id.iv_rank_icon:
				if (BaseApp.isLogin()) {
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", datas.nickname);
					intent.putExtra("uid", datas.uid);
					intent.putExtra("avatar", datas.avatar);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			case R.id.ll_rank_add_attention:
				if (BaseApp.isLogin()) {
					addAttention(holder, datas);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
				break;
			}
		}

	}

	/**
	 * Sends the follow request built by getTextParam1057 for the item's uid. msgType 0 is handled
	 * as success: is_follow is set to 1 and the holder's views switch to the followed style at
	 * once, while other values only make the add icon visible. notifyDataSetChanged runs in both
	 * cases, and OnHttpError shows errString in a long toast.
	 */
	private void addAttention(final ViewHolder holder, final RankDatas datas) {
		String Txtdata = apItxtParams.getTextParam1057(datas.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int msgType, String result, Object data) {
				switch (msgType) {
				case 0:
					datas.is_follow = 1;
					holder.iv_rank_add.setVisibility(View.VISIBLE);
					holder.ll_rank_add_attention
							.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
					holder.iv_rank_add
							.setImageResource(R.drawable.attention_sccusse);
					holder.tv_rank_attention.setTextColor(Color
							.parseColor("#888888"));
					holder.tv_rank_attention.setText("已关注");
					break;

				default:
					holder.iv_rank_add.setVisibility(View.VISIBLE);
					break;
				}
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int errType, String errString, Object data) {
				Toast.makeText(context, errString, Toast.LENGTH_LONG).show();
			}
		});
	}

	static class ViewHolder {
		ImageView iv_rank_nmb;
		TextView tv_rank_nmb;

		RoundImageView iv_rank_icon;
		TextView tv_rank_name, tv_rank_integral, tv_rank_liked,
				tv_rank_comments, tv_rank_select;

		LinearLayout ll_rank_add_attention;
		ImageView iv_rank_add;
		TextView tv_rank_attention;
	}

	/**
	 * Loads the avatar with options chosen from the item's sex, asking ImageLoaderOptions twice:
	 * once for the display options and once for the first-display animation listener.
	 */
	private void setImageView(ImageView imageView, String path, int position) { // 给头像设置图片
		ImageLoader.getInstance().displayImage(path, imageView,
				ImageLoaderOptions.getHeadImage(datas.get(position).sex)
						.getOptions(),
				ImageLoaderOptions.getHeadImage(datas.get(position).sex)
						.getAnimateFirstListener());
	}
}

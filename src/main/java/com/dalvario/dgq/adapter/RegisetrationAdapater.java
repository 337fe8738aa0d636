/*
 * Binds RegiestrationInfo items to rows of dgq_gegiestration_item_list in one of two layouts,
 * chosen by the constructor's type. With type 1, each row shows a rank (a medal image for the
 * first three, a number after that), a follow button styled by is_follow, and sign_number. Any
 * other type hides the rank and the follow icon and shows addtime, money, and either a picture for
 * 2000 or 5000 or the desc text. Every row also shows an avatar and a shortened nickname. A
 * per-row listener opens the user's page from the avatar or, in type 1 only, sends a follow
 * request whose success updates is_follow and calls notifyDataSetChanged.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint({ "NewApi", "NewApi" })
public class RegisetrationAdapater extends BaseAdapter {

	private List<RegiestrationInfo> data;
	private Context context; // 上下文对象
	private AutoListView listView; // 自动加载更多ListView
	// Layout mode fixed at construction: 1 for the ranked follow rows, anything else for the money
	// rows. It is read both in getView and in the click listener.
	int type;
	private Http_Post http_Post; // 获取数据的类
	private APItxtParams apItxtParams;

	public RegisetrationAdapater(Context context, AutoListView listView,
			List<RegiestrationInfo> data, int type) {
		this.context = context;
		this.listView = listView;
		this.data = data;
		this.type = type;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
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
	public View getView(final int position, View view, ViewGroup arg2) {

		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_gegiestration_item_list, null);

			holder.ll_include_regiestration_item_user_alexa = (LinearLayout) view
					.findViewById(R.id.ll_include_regiestration_item_user_alexa);
			holder.iv_comments_regiestration_user_compile = (ImageView) view
					.findViewById(R.id.iv_comments_regiestration_user_compile);
			holder.iv_include_regiestration_item_user_alexa = (ImageView) view
					.findViewById(R.id.iv_include_regiestration_item_user_alexa);
			holder.iv_include_regiestrationitem_user_head_image = (ImageView) view
					.findViewById(R.id.iv_include_regiestrationitem_user_head_image);
			holder.tv_regiestration_user_alexa_text = (TextView) view
					.findViewById(R.id.tv_regiestration_user_alexa_text);
			holder.ll_comments_regiestration_user_compile = (LinearLayout) view
					.findViewById(R.id.ll_comments_regiestration_user_compile);
			holder.pb_comments_regiestration_user_compile = (ProgressBar) view
					.findViewById(R.id.pb_comments_regiestration_user_compile);
			holder.tv_comments_regiestration_user_compile = (TextView) view
					.findViewById(R.id.tv_comments_regiestration_user_compile);
			holder.tv_include_regiestration_item_bottom_next = (TextView) view
					.findViewById(R.id.tv_include_regiestration_item_bottom_next);
			holder.tv_include_regiestration_item_bottom_num = (TextView) view
					.findViewById(R.id.tv_include_regiestration_item_bottom_num);
			holder.tv_include_regiestration_item_bottom_text = (TextView) view
					.findViewById(R.id.tv_include_regiestration_item_bottom_text);
			holder.tv_include_regiestration_item_head_user_nickname = (TextView) view
					.findViewById(R.id.tv_include_regiestration_item_head_user_nickname);

			holder.ll_registration_worth = (LinearLayout) view
					.findViewById(R.id.ll_registration_worth);
			holder.tv_registration_worth_num = (TextView) view
					.findViewById(R.id.tv_registration_worth_num);
			holder.ll_registration_worth_image = (ImageView) view
					.findViewById(R.id.ll_registration_worth_image);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final int post = position;

		final RegiestrationInfo itemData = data.get(position);
		if (type == 1) {

			holder.ll_registration_worth.setVisibility(View.GONE);
			holder.ll_registration_worth_image.setVisibility(View.GONE);
			// The rank image is made visible again because rows at position 3 or later hide it,
			// and a recycled row may carry that state.
			holder.ll_include_regiestration_item_user_alexa
					.setVisibility(View.VISIBLE);
			holder.iv_include_regiestration_item_user_alexa
					.setVisibility(View.VISIBLE);

			// is_follow 1 gives the grey followed style, and any other value gives the blue follow
			// style; both branches set all four properties, so recycled rows are fully restyled.
			if (itemData.is_follow == 1) {
				holder.ll_comments_regiestration_user_compile
						.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
				holder.iv_comments_regiestration_user_compile
						.setImageResource(R.drawable.attention_sccusse);
				holder.tv_comments_regiestration_user_compile
						.setTextColor(Color.parseColor("#888888"));
				holder.tv_comments_regiestration_user_compile.setText("已关注");
			} else {
				holder.ll_comments_regiestration_user_compile
						.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				holder.iv_comments_regiestration_user_compile
						.setImageResource(R.drawable.add_green);
				holder.tv_comments_regiestration_user_compile
						.setTextColor(Color.parseColor("#399CFF"));
				holder.tv_comments_regiestration_user_compile.setText("关注");
			}

			holder.tv_include_regiestration_item_bottom_num
					.setText(itemData.sign_number + "");

			// Text visibility and the size of 14 are reset first. Positions 0 to 2 then hide the
			// text and set a medal image, while later positions hide the image and show the
			// one-based rank at size 20, so position 4 shows "5".
			holder.tv_regiestration_user_alexa_text.setVisibility(View.VISIBLE);
			holder.tv_regiestration_user_alexa_text.setTextSize(14);

			int integer = post;
			if (integer == 0) {
				holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
				holder.iv_include_regiestration_item_user_alexa
						.setBackgroundResource(R.drawable.ranking_top1);
			} else if (integer == 1) {
				holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
				holder.iv_include_regiestration_item_user_alexa
						.setBackgroundResource(R.drawable.ranking_top2);
			} else if (integer == 2) {
				holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
				holder.iv_include_regiestration_item_user_alexa
						.setBackgroundResource(R.drawable.ranking_top3);
			} else {
				holder.iv_include_regiestration_item_user_alexa
						.setVisibility(View.GONE);
				holder.tv_regiestration_user_alexa_text.setVisibility(View.VISIBLE);
				holder.tv_regiestration_user_alexa_text.setTextSize(20);
				holder.tv_regiestration_user_alexa_text.setText("" + (post + 1));
			}
		} else {

			// In the money layout the rank block is hidden and the follow container becomes a
			// plain white area showing addtime. The icon is INVISIBLE rather than GONE, so it
			// still takes up its space.
			holder.ll_include_regiestration_item_user_alexa
					.setVisibility(View.GONE);
			holder.ll_comments_regiestration_user_compile
					.setBackgroundColor(Color
							.parseColor("#ffffff"));
			holder.iv_comments_regiestration_user_compile
					.setVisibility(View.INVISIBLE);
			holder.tv_comments_regiestration_user_compile
					.setTextColor(Color.parseColor("#888888"));
			holder.tv_comments_regiestration_user_compile
					.setText(itemData.addtime);

			holder.tv_include_regiestration_item_bottom_text.setText("获得");
			holder.tv_include_regiestration_item_bottom_num
					.setText(itemData.money + "");
			holder.tv_include_regiestration_item_bottom_next.setText("工钱");

			// Exactly 2000 or 5000 shows a picture instead of the desc text; any other amount, for
			// example 3000, shows ll_registration_worth with desc and hides the picture.
			if (itemData.money == 2000) {
				holder.ll_registration_worth.setVisibility(View.GONE);
				holder.ll_registration_worth_image.setVisibility(View.VISIBLE);
				holder.ll_registration_worth_image
						.setBackgroundResource(R.drawable.regesition_money_20);
			} else if (itemData.money == 5000) {
				holder.ll_registration_worth.setVisibility(View.GONE);
				holder.ll_registration_worth_image.setVisibility(View.VISIBLE);
				holder.ll_registration_worth_image
						.setBackgroundResource(R.drawable.regesition_money_50);
			} else {
				holder.ll_registration_worth.setVisibility(View.VISIBLE);
				holder.tv_registration_worth_num.setText(itemData.desc);
				holder.ll_registration_worth_image.setVisibility(View.GONE);
			}

		}

		final String pictrueUrl = itemData.avatar;

		// 头像初始化
		holder.iv_include_regiestrationitem_user_head_image.setTag(pictrueUrl);
		// The avatar path goes in the view's tag, and getView always loads the image with sex 1,
		// so every row uses the same head options and the same fallback.
		setImageHead(holder.iv_include_regiestrationitem_user_head_image,
				pictrueUrl, 1);

		// Nicknames of up to 7 characters show whole; longer ones keep the first 6, so an
		// 8-character name shows 6 characters with no ellipsis.
		holder.tv_include_regiestration_item_head_user_nickname.setText(itemData.nickname
				.length() <= 7 ? itemData.nickname : itemData.nickname
				.substring(0, 6) + "");

		// One listener per bind captures this row's position, item and holder, and serves both the
		// follow container and the avatar.
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position,
				itemData, holder);
		holder.ll_comments_regiestration_user_compile
				.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_include_regiestrationitem_user_head_image
				.setOnClickListener(itemClickLsnWithHolder);
		return view;
	}

	class itemOnClickLsn implements View.OnClickListener {
		private int position;
		RegiestrationInfo itemData;
		private ViewHolder holder;

		public itemOnClickLsn(int position, RegiestrationInfo itemData,
				ViewHolder holder) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_include_regiestrationitem_user_head_image:
				Intent intent = new Intent();
				// A logged-in user gets the profile screen with name, uid, avatar, list position
				// and isPost false; otherwise LoginActivity opens with no extras.
				if (BaseApp.isLogin()) {
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", itemData.nickname);
					intent.putExtra("uid", itemData.uid);
					intent.putExtra("avatar", itemData.avatar);
					intent.putExtra("position", position);
					intent.putExtra("isPost", false);
					context.startActivity(intent);
				} else {

					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);

				}
				break;
			case R.id.ll_comments_regiestration_user_compile:
				// Follow clicks act only in type 1 and only while is_follow is 0, so clicks on
				// followed rows or in the money layout are ignored. The progress bar is hidden and
				// the icon shown before the request is sent.
				if (itemData.is_follow == 0 && type == 1) {

					holder.pb_comments_regiestration_user_compile
							.setVisibility(View.GONE);
					holder.iv_comments_regiestration_user_compile
							.setVisibility(View.VISIBLE);
					addAttention(holder, itemData);
				}
				break;

			default:
				break;
			}

		}

	};

	// 头像的加载
	private void setImageHead(ImageView headImageView, String path, int sex) {
		// Falls back to the default head bitmap for the given sex if displayImage throws.
		// OutOfMemoryError is caught separately because it is an Error and the Exception catch
		// would not cover it.
		try {
			ImageLoader.getInstance().displayImage(path, headImageView,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

		} catch (OutOfMemoryError e) {
			headImageView.setImageBitmap(SexImageViewUtil.getDefultHead(
					context, sex));
		} catch (Exception e) {
			headImageView.setImageBitmap(SexImageViewUtil.getDefultHead(
					context, sex));
		}
	}

	// Non-static inner class, so each holder keeps a reference to the adapter; it is filled once
	// per inflated row.
	class ViewHolder {

		TextView tv_regiestration_user_alexa_text;
		LinearLayout ll_include_regiestration_item_user_alexa;
		ImageView iv_include_regiestration_item_user_alexa;

		ImageView iv_include_regiestrationitem_user_head_image;

		LinearLayout ll_comments_regiestration_user_compile;
		ProgressBar pb_comments_regiestration_user_compile;
		ImageView iv_comments_regiestration_user_compile;
		TextView tv_comments_regiestration_user_compile;

		TextView tv_include_regiestration_item_bottom_next;
		TextView tv_include_regiestration_item_bottom_num;
		TextView tv_include_regiestration_item_bottom_text;
		TextView tv_include_regiestration_item_head_user_nickname;

		LinearLayout ll_registration_worth;
		TextView tv_registration_worth_num;
		ImageView ll_registration_worth_image;
	}

	// 关注接口的请求
	private void addAttention(final ViewHolder holder,
			final RegiestrationInfo itemData) {
		// Posts the follow request for itemData.uid. msgType 0 is taken as success: is_follow
		// becomes 1 and the button switches to the followed style. Any other value restores the
		// icon and shows result in a long toast. notifyDataSetChanged then redraws from data, so
		// the row keeps its state when recycled.
		String Txtdata = apItxtParams.getTextParam1057(itemData.uid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int msgType, String result, Object data) {
				switch (msgType) {
				case 0:
					itemData.is_follow = 1;
					holder.pb_comments_regiestration_user_compile
							.setVisibility(View.GONE);
					holder.iv_comments_regiestration_user_compile
							.setVisibility(View.VISIBLE);
					holder.ll_comments_regiestration_user_compile
							.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
					holder.iv_comments_regiestration_user_compile
							.setImageResource(R.drawable.attention_sccusse);
					holder.tv_comments_regiestration_user_compile
							.setTextColor(Color.parseColor("#888888"));
					holder.tv_comments_regiestration_user_compile
							.setText("已关注");
					break;

				default:
					holder.pb_comments_regiestration_user_compile
							.setVisibility(View.GONE);
					holder.iv_comments_regiestration_user_compile
							.setVisibility(View.VISIBLE);
					Toast.makeText(context, result, Toast.LENGTH_LONG).show();
					break;
				}
				notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int errType, String errString, Object data) {
			}
		});
	}

}

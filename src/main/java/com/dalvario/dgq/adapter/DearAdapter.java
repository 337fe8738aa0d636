/*
 * Binds a list of NumyphOrMangodInfo entries to ranking rows and handles taps on them. getView
 * reuses each inflated row through a ViewHolder. It fills in a rank badge, a truncated author
 * name, a rating count and an avatar loaded by setHeadImage. Row 0 also shows a header with the
 * logged-in user's own figures when the adapter's sex equals that user's sex. Those figures come
 * from setTop and setMember, so both must be called before that row is drawn. Taps go to one
 * ClickItemListen per row, which picks the next activity by the id of the tapped view.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.NymphAndGodActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 甜心详细适配器
 */
public class DearAdapter extends BaseAdapter {

	private Context context;
	private List<NumyphOrMangodInfo> data;
	private AutoListView listView;
	/**
	 * List-wide sex value. It decides whether the row-0 header appears, picks the default avatar
	 * and image options, and is passed on by the sign button.
	 */
	int sex;
	String top;// 当前用户的排名
	String score;// 分数
	String member;// 参与人数

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Must be non-null before row 0 renders its header, because getView calls top.equals without a
	 * null check.
	 */
	public void setTop(String top) {
		this.top = top;
	}

	/**
	 * Same precondition as setTop: getView calls member.equals when it builds the header.
	 */
	public void setMember(String member) {
		this.member = member;
	}

	/**
	 * The list is stored by reference, so getCount and getView see whatever the caller's list
	 * holds at the time they run.
	 */
	public DearAdapter(Context context, AutoListView listView,
			List<NumyphOrMangodInfo> list, int sex) {
		super();
		this.context = context;
		this.data = list;
		this.listView = listView;
		this.sex = sex;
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
		// Row ids are just positions, so an id does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) { // 通过inflate我们实例化一个布局，convertView就代表这个view，然后我们使用findViewById实例化各个view
			holder = new ViewHolder();
			// Inflated with a null parent, so the row's root layout params come from the item
			// layout only.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_gegiestration_item_list, null);
			holder.rl_include_dear_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_include_dear_info);
			holder.iv_include_god_user_head_image = (RoundImageView) convertView
					.findViewById(R.id.iv_include_god_user_head_image);
			holder.tv_include_god_head_user_nickname = (TextView) convertView
					.findViewById(R.id.tv_include_god_head_user_nickname);
			holder.ll_editorial_user_age = (LinearLayout) convertView
					.findViewById(R.id.ll_god_head_user_age);
			holder.iv_editorial_user_sex = (ImageView) convertView
					.findViewById(R.id.iv_god_head_user_sex);
			holder.tv_editorial_user_age = (TextView) convertView
					.findViewById(R.id.tv_god_head_user_age);
			holder.btn_include_item_bottom_location = (Button) convertView
					.findViewById(R.id.btn_include_god_head_bottom_location);
			holder.tv_include_item_bottom_location = (TextView) convertView
					.findViewById(R.id.tv_include_god_head_bottom_location);
			holder.tv_include_item_bottom_number = (TextView) convertView
					.findViewById(R.id.tv_include_god_head_bottom_number);
			holder.btn_include_item_bottom_sign = (Button) convertView
					.findViewById(R.id.btn_include_god_head_bottom_sign);
			holder.ll_include_regiestration_item_user_alexa = (LinearLayout) convertView
					.findViewById(R.id.ll_include_regiestration_item_user_alexa);
			holder.iv_comments_regiestration_user_compile = (ImageView) convertView
					.findViewById(R.id.iv_comments_regiestration_user_compile);
			holder.iv_include_regiestration_item_user_alexa = (ImageView) convertView
					.findViewById(R.id.iv_include_regiestration_item_user_alexa);
			holder.iv_include_regiestrationitem_user_head_image = (RoundImageView) convertView
					.findViewById(R.id.iv_include_regiestrationitem_user_head_image);
			holder.tv_regiestration_user_alexa_text = (TextView) convertView
					.findViewById(R.id.tv_regiestration_user_alexa_text);
			holder.ll_comments_regiestration_user_compile = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_regiestration_user_compile);
			holder.pb_comments_regiestration_user_compile = (ProgressBar) convertView
					.findViewById(R.id.pb_comments_regiestration_user_compile);
			holder.tv_comments_regiestration_user_compile = (TextView) convertView
					.findViewById(R.id.tv_comments_regiestration_user_compile);
			holder.tv_include_regiestration_item_bottom_next = (TextView) convertView
					.findViewById(R.id.tv_include_regiestration_item_bottom_next);
			holder.tv_include_regiestration_item_bottom_num = (TextView) convertView
					.findViewById(R.id.tv_include_regiestration_item_bottom_num);
			holder.tv_include_regiestration_item_bottom_text = (TextView) convertView
					.findViewById(R.id.tv_include_regiestration_item_bottom_text);
			holder.tv_include_regiestration_item_head_user_nickname = (TextView) convertView
					.findViewById(R.id.tv_include_regiestration_item_head_user_nickname);
			holder.ll_include_regiestration_item_bottom_location = (LinearLayout) convertView
					.findViewById(R.id.ll_include_regiestration_item_bottom_location);
			// Storing the holder lets recycled rows skip every findViewById lookup in the branch
			// above.
			convertView.setTag(holder);
		} else {// 否则直接通过getTag取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		// 接受传过来的数据
		NumyphOrMangodInfo itemData = data.get(position);
		// Reset on every bind because recycled views keep state from the row they last showed.
		holder.ll_editorial_user_age.setBackgroundColor(Color.WHITE);
		// The header is drawn only on the first row, and only when the list's sex matches the
		// logged-in user's. For example, with sex 1 and user sex 1, row 0 gets the header; with
		// user sex 0 it is hidden.
		if (position == 0 && sex == BaseApp.userBaseInfos.sex) {
			holder.rl_include_dear_info.setVisibility(View.VISIBLE);
			holder.tv_include_god_head_user_nickname.setTextColor(Color
					.parseColor("#fa7daf"));
			// An empty member or "0" means the user has no ratings yet. In that case the age block
			// is hidden and a placeholder shows; otherwise member "5" becomes "5次打分".
			if (member.equals("0") || member.equals("")) {
				holder.ll_editorial_user_age.setVisibility(View.GONE);
				holder.tv_include_god_head_user_nickname.setText("我还没参与打分");
				holder.tv_editorial_user_age.setVisibility(View.GONE);
			} else {
				holder.tv_include_god_head_user_nickname.setText(member
						+ "次打分");
			}
			holder.btn_include_item_bottom_location.setVisibility(View.GONE);
			// A top of "0" shows the no-rank text; any other value is shown as-is, for example
			// "排名：3".
			if (top.equals("0")) {
				holder.tv_include_item_bottom_location.setText("暂无排名");
			} else {
				holder.tv_include_item_bottom_location.setText("排名：" + top);
			}
			holder.btn_include_item_bottom_sign.setVisibility(View.VISIBLE);
			// The header avatar is the logged-in user's own, not the list item's.
			setHeadImage(holder.iv_include_god_user_head_image,
					BaseApp.userBaseInfos.avatar);
		} else {
			// Needed so a recycled row-0 view that had the header does not show it at another
			// position.
			holder.rl_include_dear_info.setVisibility(View.GONE);
		}
		String avater = itemData.avater;
		setHeadImage(holder.iv_include_regiestrationitem_user_head_image, avater);
		// Positions 0 to 2 show medal images. Every later position hides the image and shows its
		// 1-based rank as text.
		if (position == 0) {
			holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
			holder.iv_include_regiestration_item_user_alexa
					.setVisibility(View.VISIBLE);
			holder.iv_include_regiestration_item_user_alexa
					.setBackgroundResource(R.drawable.ranking_top1);
		} else if (position == 1) {
			holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
			holder.iv_include_regiestration_item_user_alexa
					.setVisibility(View.VISIBLE);
			holder.iv_include_regiestration_item_user_alexa
					.setBackgroundResource(R.drawable.ranking_top2);
		} else if (position == 2) {
			holder.tv_regiestration_user_alexa_text.setVisibility(View.GONE);
			holder.iv_include_regiestration_item_user_alexa
					.setVisibility(View.VISIBLE);
			holder.iv_include_regiestration_item_user_alexa
					.setBackgroundResource(R.drawable.ranking_top3);
		} else {
			holder.iv_include_regiestration_item_user_alexa
					.setVisibility(View.GONE);
			holder.tv_regiestration_user_alexa_text.setVisibility(View.VISIBLE);
			holder.tv_regiestration_user_alexa_text.setTextSize(20);
			// Evaluated left to right, so the integer sum comes first: position 5 gives 6, then
			// "6".
			holder.tv_regiestration_user_alexa_text.setText(position + 1 + "");
		}
		// Both visibility calls run on every bind, so recycled rows always get the same layout for
		// this block.
		holder.ll_comments_regiestration_user_compile.setVisibility(View.VISIBLE);
		holder.iv_comments_regiestration_user_compile
				.setVisibility(View.GONE);
		holder.tv_comments_regiestration_user_compile
				.setText(itemData.number + "次打分");
		// Names longer than 8 characters are cut to the first 8 plus "...", so a 10-character name
		// shows 8 characters and then the ellipsis. author must be non-null here.
		if (itemData.author.length() <= 8) {
			holder.tv_include_regiestration_item_head_user_nickname
					.setText(itemData.author);
		} else {
			holder.tv_include_regiestration_item_head_user_nickname
					.setText(itemData.author.substring(0, 8) + "...");
		}
		holder.ll_include_regiestration_item_bottom_location
				.setVisibility(View.GONE);
		// A fresh listener is built on each bind, so a recycled row's buttons act on the item now
		// at this position, not the one it showed before.
		ClickItemListen clickItemListen = new ClickItemListen(position,
				itemData, holder);
		holder.btn_include_item_bottom_sign
				.setOnClickListener(clickItemListen);
		holder.iv_include_regiestrationitem_user_head_image
				.setOnClickListener(clickItemListen);
		holder.iv_include_god_user_head_image.setOnClickListener(clickItemListen);
		return convertView;
	}

	/**
	 * A null or empty url falls back to a bundled default head for the adapter's sex, set only if
	 * one is returned. Otherwise the image loader fetches the url with sex-specific options and a
	 * first-display animation listener.
	 */
	private void setHeadImage(ImageView imageview, String url) {
		if (imageview == null || url == null || url.equals("")) {
			Bitmap bitmap = SexImageViewUtil.getDefultHead(context, sex);
			if (bitmap != null)
				imageview.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(url, imageview,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
		}
	}

	/**
	 * Holds the looked-up child views of one inflated row; it is stored as that row's tag and
	 * reused whenever the row is recycled.
	 */
	class ViewHolder {
		ImageView iv_comments_regiestration_user_compile;// 判断是否立志的显示gone
		ImageView iv_editorial_user_sex;
		RoundImageView iv_include_god_user_head_image;
		RoundImageView iv_include_regiestrationitem_user_head_image;
		ImageView iv_include_regiestration_item_user_alexa;
		LinearLayout ll_editorial_user_age;
		LinearLayout ll_comments_regiestration_user_compile;// 判断是否立志的显示gone
		LinearLayout ll_include_regiestration_item_bottom_location;
		LinearLayout ll_include_regiestration_item_user_alexa;
		ProgressBar pb_comments_regiestration_user_compile;
		RelativeLayout rl_include_dear_info;
		TextView tv_editorial_user_age;
		TextView tv_comments_regiestration_user_compile;// 判断立志展示的文字
		TextView tv_include_god_head_user_nickname;
		TextView tv_include_item_bottom_location;
		TextView tv_include_item_bottom_number;
		TextView tv_include_regiestration_item_bottom_next;
		TextView tv_include_regiestration_item_bottom_num;
		TextView tv_include_regiestration_item_bottom_text;
		TextView tv_include_regiestration_item_head_user_nickname;
		TextView tv_regiestration_user_alexa_text;
		Button btn_include_item_bottom_location;
		Button btn_include_item_bottom_sign;
	}

	/**
	 * Shared click handler for the three clickable views in a row. It captures the position, item
	 * and holder at bind time.
	 */
	class ClickItemListen implements View.OnClickListener {
		private ViewHolder holder;
		private int position;
		private NumyphOrMangodInfo itemData;

		public ClickItemListen(int position, NumyphOrMangodInfo itemData,
				ViewHolder holder) {
			super();
			this.holder = holder;
			this.position = position;
			this.itemData = itemData;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Only three view ids are handled; a click on any other view builds an intent but
			// starts nothing.
			switch (v.getId()) {
			// The list item's avatar opens the profile screen for that item's author, passing its
			// uid, avatar, sex and isPost set to true.
			case R.id.iv_include_regiestrationitem_user_head_image:
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", itemData.author);
				intent.putExtra("uid", itemData.uid);
				intent.putExtra("avatar", itemData.avater);
				intent.putExtra("sex", itemData.sex);
				intent.putExtra("isPost", true);
				context.startActivity(intent);
				break;
			case R.id.iv_include_god_user_head_image:// 添加头像跳转
				// Unlike the item-avatar case, no isPost extra is added here.
				intent.setClass(context, SetIEditorialActivity.class);
				// The header avatar shows the current user, so it passes the current user's uid,
				// avatar, nickname and sex; the avatar goes under the key "avater" rather than "avatar".
				intent.putExtra("uid", BaseApp.userBaseInfos.uid);
				intent.putExtra("avater", BaseApp.userBaseInfos.avatar);
				intent.putExtra("author", BaseApp.userBaseInfos.nickname);
				intent.putExtra("sex", BaseApp.userBaseInfos.sex);
				context.startActivity(intent);
				break;
			// The sign button opens NymphAndGodActivity with the adapter's list sex, not the
			// logged-in user's sex.
			case R.id.btn_include_god_head_bottom_sign:
				intent.setClass(context, NymphAndGodActivity.class);
				intent.putExtra("sex", sex);
				context.startActivity(intent);
				break;
			}
		}
	}
}

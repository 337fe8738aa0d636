/*
 * Feeds a waterfall XListView with NumyphOrMangodInfo items, and registers itself as the list's
 * scroll listener at construction. getView fills each row from its item, showing photo, age, city
 * and rating state only for uploaded items, and attaches one click listener that opens a
 * large-image viewer, a rating screen or a user profile. onScroll records the visible range; when
 * scrolling goes idle, loadImage reloads images for rows in that range and ifNeedLoad asks the
 * list to load more once its end is visible. A rating click registers a Handler with BaseApp so a
 * rating result can update the clicked item and refresh the list.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.ExamineBigImgActivity;
import com.dalvario.dgq.GodGiveMarkActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GodGiveMeMarkAdapetr extends BaseAdapter implements
		PLA_AbsListView.OnScrollListener {

	private Context context;
	private APItxtParams apItxtParams;
	BaseApp baseApp;
	private Http_Post http_Post;
	Handler mhHandler;
	/** 界面上的条目 */
	private List<NumyphOrMangodInfo> godDatas;
	int page;

	/** 第一个可见条目的位置 */
	private int firstItemIndex;
	/**加载图片的最后一张ListView 条目数 */
	private int lastVisibleItem;
	/** 列表在顶部时已加载图片的次数 */
	private int firstCount;
	/**选择ID**/
	int selectPosition=-1;
	/**
	 * 是否滑动
	 */
	public boolean isScrolling = false;
	/**所有ListView的条目总数*/
	private int totalItemCount;
	boolean isImage = false;
	/**
	 * Set through setSex and used, rather than each item's own sex, to pick the head-image loading
	 * options; also forwarded to the big-image screen.
	 */
	private int sex;
	/**
	 * Adapter-level fsid forwarded to the big-image screen; the rating screen instead gets the
	 * clicked item's own fsid.
	 */
	private int fsid;
	private XListView listView;
	List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
	/**
	 * Given by the constructor and only forwarded to the big-image screen as "qi".
	 */
	private int qi;

	/**
	 * 初始化需求
	 * 
	 * @param context
	 * @param godDatas
	 * @param listView
	 * @param qi
	 */
	public GodGiveMeMarkAdapetr(Context context,
			List<NumyphOrMangodInfo> godDatas, XListView listView, int qi) {
		super();
		initContext(context);
		this.context = context;
		this.godDatas = godDatas;
		this.listView = listView;
		// From this point the list's scroll events drive onScroll and onScrollStateChanged below,
		// which handle image reloads and load-more.
		this.listView.setOnScrollListener(this);
		this.qi = qi;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 初始化上下文
	 * 
	 * @param ctx
	 */
	private void initContext(Context ctx) {
		this.context = ctx;
		// The cast requires the application object to be a BaseApp; its data table later carries
		// the uploaded-items list to the big-image screen.
		this.baseApp = (BaseApp) ctx.getApplicationContext();
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
	}

	public void getIsMyImage(boolean isImage) {
		this.isImage = isImage;
	}

	public void getlistImage(List<Map<String, Object>> listImage) {
		this.listImage = listImage;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setFsid(int fsid) {
		this.fsid = fsid;

	}

	@Override
	public int getCount() {
		return godDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return godDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and kept in the ViewHolder tag. Recycled
		// rows reuse them, so every visibility, text and background below is set on each bind to
		// overwrite the previous item's state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_nymph_and_god_item, null);
			holder.ll_god_item_upload_view = (LinearLayout) convertView
					.findViewById(R.id.ll_god_item_upload_view);// 上传图片的布局
			holder.ll_god_item_view = (LinearLayout) convertView
					.findViewById(R.id.ll_god_item_view);// 图片界面
			holder.iv_god_item_image = (ScaleImageView) convertView
					.findViewById(R.id.iv_god_item_image);
			holder.iv_include_god_user_head_image = (RoundImageView) convertView
					.findViewById(R.id.iv_include_god_user_head_image);
			holder.tv_include_god_head_user_nickname = (TextView) convertView
					.findViewById(R.id.tv_include_god_head_user_nickname);
			holder.iv_editorial_user_sex = (ImageView) convertView
					.findViewById(R.id.iv_god_head_user_sex);
			holder.ll_editorial_user_age = (LinearLayout) convertView
					.findViewById(R.id.ll_god_head_user_age);
			holder.tv_editorial_user_age = (TextView) convertView
					.findViewById(R.id.tv_god_head_user_age);
			holder.tv_include_item_bottom_location = (TextView) convertView
					.findViewById(R.id.tv_include_god_head_bottom_location);
			holder.btn_include_god_head_bottom_location = (Button) convertView
					.findViewById(R.id.btn_include_god_head_bottom_location);
			holder.tv_god_score_value = (TextView) convertView
					.findViewById(R.id.tv_god_score_value);
			holder.tv_god_give_mark_count = (TextView) convertView
					.findViewById(R.id.tv_god_give_mark_count);
			holder.tv_god_my_rank = (TextView) convertView
					.findViewById(R.id.tv_god_my_rank);
			holder.ll_give_mark = (LinearLayout) convertView
					.findViewById(R.id.ll_give_mark);
			holder.tv_give_mark = (TextView) convertView
					.findViewById(R.id.tv_give_mark);
			holder.ll_give_mark_parent = (LinearLayout) convertView
					.findViewById(R.id.ll_give_mark_parent);
			holder.ll_god_item_bottom = (RelativeLayout) convertView
					.findViewById(R.id.ll_god_item_bottom);
			holder.tv_mark_you = (TextView) convertView
					.findViewById(R.id.tv_mark_you);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NumyphOrMangodInfo itemData = godDatas.get(position);

		// Each bind resets the upload view hidden, the picture view shown, the rank hidden and the
		// mark-you text shown, so every row starts from the same layout whatever it showed last.
		holder.ll_god_item_upload_view.setVisibility(View.GONE);
		holder.ll_god_item_view.setVisibility(View.VISIBLE);
		holder.ll_god_item_upload_view.setVisibility(View.GONE);
		holder.ll_god_item_view.setVisibility(View.VISIBLE);
		holder.tv_god_my_rank.setVisibility(View.GONE);
		holder.tv_mark_you.setVisibility(View.VISIBLE);
		// 图片
		String imageUrl = itemData.min_pic;
		// min_pic feeds the row's photo, while loadImage later looks views up by the full pic url
		// instead.
		String url_head = itemData.avater;
		// 初始化头像
		setImageHead(holder.iv_include_god_user_head_image, url_head);
		// 昵称
		holder.tv_include_god_head_user_nickname
				.setText(itemData.author.length() > 5 ? new StringBuilder()
						.append(itemData.author.substring(0, 4)).append("...")
						.toString() : itemData.author);
		// The nickname set just above is cut when longer than five characters to its first four
		// plus an ellipsis, so "abcdef" shows as "abcd..." while a five-character name is shown
		// whole. Size and colour are then fixed for every row.
		holder.tv_include_god_head_user_nickname.setTextSize(13);
		holder.tv_include_god_head_user_nickname.setTextColor(context
				.getResources().getColor(R.color.dgq_color_333333));

		// Items with is_upload 0 have no photo. Their age badge, image, location button and bottom
		// bar are hidden, and the location line shows referer instead of city. Any other value
		// shows the photo, city and rating controls.
		if (itemData.is_upload == 0) {
			holder.ll_editorial_user_age.setVisibility(View.GONE);
			holder.iv_god_item_image.setVisibility(View.GONE);
			holder.btn_include_god_head_bottom_location
					.setVisibility(View.GONE);
			holder.tv_include_item_bottom_location.setText(itemData.referer);
			holder.ll_god_item_bottom.setVisibility(View.GONE);
		} else {
			holder.ll_god_item_bottom.setVisibility(View.VISIBLE);
			holder.ll_editorial_user_age.setVisibility(View.VISIBLE);
			holder.iv_god_item_image.setVisibility(View.VISIBLE);
			// Sex 0 takes the women badge and icon; every other value, not just 1, takes the man
			// ones.
			if (itemData.sex == 0) {
				holder.ll_editorial_user_age
						.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
				holder.iv_editorial_user_sex
						.setBackgroundResource(R.drawable.icn_women_trant);
			} else {
				holder.ll_editorial_user_age
						.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
				holder.iv_editorial_user_sex
						.setBackgroundResource(R.drawable.icn_man_trant);
			}

			holder.tv_editorial_user_age
					.setText(new StringBuilder().append(itemData.age)
							.toString());
			holder.tv_include_item_bottom_location.setText(itemData.city);
			// The photo uses the small picture with the item's min_width and min_height as its
			// size.
			setImageView(holder.iv_god_item_image, imageUrl, itemData.min_width,
					itemData.min_height);

			// is_grade 0 shows the blue button with white text. Any other value shows the gray one
			// with gray text, and onClick then ignores rating taps for that item.
			if (itemData.is_grade == 0) {
				holder.ll_give_mark
						.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_give_mark.setText("\u7acb\u5373\u56de\u8bc4");
				holder.tv_give_mark.setTextColor(Color.WHITE);
			} else {
				holder.ll_give_mark
						.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				holder.tv_give_mark.setText("\u5df2\u56de\u8bc4");
				holder.tv_give_mark.setTextColor(Color.GRAY);
			}
		}

		// Score and grading time are filled for every item, uploaded or not.
		holder.tv_god_score_value.setText(new StringBuilder().append(
				itemData.grade).toString());
		holder.tv_god_give_mark_count.setText(itemData.grade_datetime);

		// A new listener is made on each bind, capturing this position, item and holder, and
		// shared by all five clickable views; onClick tells them apart by view id.
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position,
				itemData, holder);

		holder.ll_give_mark.setOnClickListener(itemClickLsnWithHolder);
		holder.tv_give_mark.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_god_item_image.setOnClickListener(itemClickLsnWithHolder);
		holder.ll_give_mark_parent.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_include_god_user_head_image
				.setOnClickListener(itemClickLsnWithHolder);

		return convertView;
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler(final NumyphOrMangodInfo itemdata) {
		// The no-argument Handler binds to the calling thread's looper. initHandler is called from
		// onClick, which runs on the UI thread, so messages run there, where notifyDataSetChanged
		// may be called.
		mhHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message code 0 carries score, number and is_grade in its Bundle. They overwrite
				// the captured item's fields, and notifyDataSetChanged rebinds rows so an is_grade
				// other than 0 turns the button gray. Other codes are ignored.
				case 0:
					double score = msg.getData().getDouble("score");
					int number = msg.getData().getInt("number");
					int is_grade = msg.getData().getInt("is_grade");
					itemdata.score = score;
					itemdata.number = number;
					itemdata.is_grade = is_grade;
					GodGiveMeMarkAdapetr.this.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		// Each rating tap builds a fresh handler tied to the tapped item and hands it to BaseApp
		// for whoever reports the rating.
		BaseApp.getInstance().setHandler(mhHandler);
	}

	/**
	 * 根据设备大小确定LinearLayout布局
	 * 
	 * @param view
	 * @param h
	 * @param w
	 */
	private void setViewHW(View view, int h, int w) {
		// Both sizes come from h: with h 800, height is 800/2 - 49 = 351 and width is 800/2 - 19 =
		// 381.
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = h / 2 - 49;
		para.width = h / 2 - 19;
		view.setLayoutParams(para);
	}

	private void setImageView(ScaleImageView imageView, String url, int w, int h) {
		int imageW = BaseContext.pxTodip(w);
		int imageH = BaseContext.pxTodip(h);
		imageView.setImageWidth(imageW);
		imageView.setImageHeight(imageH);
		ImageLoader.getInstance().displayImage(
				url,
				imageView,
				ImageLoaderOptions.getPostImage().getOptions(),
				ImageLoaderOptions.getPostImage()
						.getAnimateFirstListener());
	}

	/**
	 * 初始化头像
	 * 
	 * @param headImageView
	 * @param url
	 */
	private void setImageHead(RoundImageView headImageView, String url) {
		// Head options come from the adapter's sex field, so all rows use the same head option set
		// whatever the item's own sex.
		ImageLoader.getInstance().displayImage(
				url,
				headImageView,
				ImageLoaderOptions.getHeadImage(sex)
						.getOptions(),
				ImageLoaderOptions.getHeadImage(sex)
						.getAnimateFirstListener());
	}

	/**
	 * 加载图片
	 */
	public void loadImage() {
		// Any exception, such as a failed cast on a view found by tag, is printed and ends the
		// walk for the remaining items.
		try {
			ImageView imageView;
			String url;
			String avatarUrl;
			ImageView iv_Avatar;
			// Walks from firstItemIndex up to but not including lastVisibleItem, capped at the
			// data size; with first 3 and 5 visible it visits 3 to 7. Views are found by a tag
			// equal to the pic or avater url, so only views carrying that tag are reloaded and the
			// rest are skipped.
			for (int i = firstItemIndex; i < lastVisibleItem
					&& i < godDatas.size(); i++) {
				url = godDatas.get(i).pic;
				imageView = (ImageView) listView.findViewWithTag(url);
				if (imageView != null) {
					ImageLoader.getInstance().displayImage(
							url,
							imageView,
							ImageLoaderOptions.getPostImage().getOptions(),
							ImageLoaderOptions.getPostImage()
									.getAnimateFirstListener());
				}
				avatarUrl = godDatas.get(i).avater;
				iv_Avatar = (RoundImageView) listView.findViewWithTag(avatarUrl);
				if (iv_Avatar != null) {
					ImageLoader.getInstance().displayImage(
							avatarUrl,
							iv_Avatar,
							ImageLoaderOptions.getHeadImage(sex)
									.getOptions(),
							ImageLoaderOptions.getHeadImage(sex)
									.getAnimateFirstListener());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录选中的位置
	 * 
	 * @param position
	 */
	public void getSelect(int position) {
		this.selectPosition = position;

	}

	/**
	 * 单击的监听事件
	 */
	class itemOnClickLsn implements View.OnClickListener {
		private NumyphOrMangodInfo itemData;
		private ViewHolder holder;
		private int position;
		private Intent intent;
		private int myposition;

		public itemOnClickLsn(int position) {
			this.position = position;
		}

		public itemOnClickLsn(int position, NumyphOrMangodInfo itemData,
				ViewHolder holder) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_god_item_image:// 点击查看大图
				if (itemData.is_upload == 1) {
					List<NumyphOrMangodInfo> newgodData = new ArrayList<NumyphOrMangodInfo>();
					// Collects, in list order, the items with any non-zero is_upload; the tapped
					// item has is_upload 1, so it is among them.
					for (int i = 0; i < godDatas.size(); i++) {
						if (godDatas.get(i).is_upload != 0) {
							newgodData.add(godDatas.get(i));
						}
					}
					// 查找当前条目在已上传图片中的位置
					int i;
					// Stops at the first entry sharing the tapped item's thid, giving its index in
					// the filtered list. With upload flags 0,1,0,1 and position 3 tapped, the
					// filtered list has two items and i ends as 1.
					for (i = 0; i < newgodData.size(); i++) {
						if (newgodData.get(i).thid == itemData.thid) {
							break;
						} else {
							if (i == newgodData.size() - 1) {
								i = 0;
							}
						}
					}
					// The filtered list travels through BaseApp's data table under "godDatas"
					// rather than the intent; the viewer opens at index i.
					baseApp.setDataTable("godDatas", newgodData);
					Intent intent = new Intent(context,
							ExamineBigImgActivity.class);
					intent.putExtra("position", i);
					intent.putExtra("fsid", fsid);
					intent.putExtra("sex", sex);
					intent.putExtra("qi", qi);
					context.startActivity(intent);
				}
				break;
			case R.id.ll_give_mark_parent:
			case R.id.ll_give_mark:
			case R.id.tv_give_mark:
				// Only an ungraded item opens the rating screen. Its handler is registered before
				// GodGiveMarkActivity starts, and the item's own fsid is sent, not the adapter's.
				if (itemData.is_grade == 0) {
					initHandler(itemData);
					intent = new Intent(context, GodGiveMarkActivity.class);
					intent.putExtra("pic", itemData.pic);
					intent.putExtra("thid", itemData.thid);
					intent.putExtra("fsid", itemData.fsid);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_god_user_head_image:
				Intent intent = new Intent();
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", itemData.uid);
				intent.putExtra("avater", itemData.avater);
				intent.putExtra("author", itemData.author);
				intent.putExtra("sex", itemData.sex);
				context.startActivity(intent);

			default:
				break;
			}
		}

	}

	/**
	 * 滚动停止时加载图片
	 */
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// Images are loaded only after scrolling stops.
		if (scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadImage();
		}
		// ifNeedLoad runs on every state change and checks for idle itself.
		ifNeedLoad(view, scrollState);
		// isScrolling is true while touch-scrolling or flinging and false once idle; any other
		// state leaves it as it was.
		switch (scrollState) {
		// 当不滚动时
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;

			break;
		// 时候按住ListView并且滚动
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		// 表示我们用甩的拖动ListView，然后手松开，ListView由于惯性继续滚动
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		}

	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastVisibleItem is exclusive: first 4 with 6 visible gives 10, which loadImage uses as
		// its bound and ifNeedLoad compares against totalItemCount.
		firstItemIndex = firstVisibleItem;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
		// While the top row is visible, images are loaded even outside idle, but only on the first
		// two such calls, since firstCount is never reset here.
		if (firstVisibleItem == 0) {
			try {
				if (firstCount < 2) {
					loadImage();
					firstCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void ifNeedLoad(PLA_AbsListView view, int scrollState) {
		try {

			// With 20 items and rows 14 to 19 visible, lastVisibleItem is 20 and equals
			// totalItemCount, so an idle list starts loading more.
			if (lastVisibleItem == totalItemCount && // 如果滚动到最后
					scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				listView.startLoadMore();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the row's child views found once at inflation; the location button and rank text are
	 * only hidden, never filled.
	 */
	private static class ViewHolder {
		LinearLayout ll_god_item_upload_view;
		LinearLayout ll_god_item_view;
		ScaleImageView iv_god_item_image;

		RoundImageView iv_include_god_user_head_image;
		TextView tv_include_god_head_user_nickname;
		ImageView iv_editorial_user_sex;

		LinearLayout ll_editorial_user_age;
		TextView tv_editorial_user_age;

		TextView tv_include_item_bottom_location;
		Button btn_include_god_head_bottom_location;

		TextView tv_god_score_value;
		TextView tv_god_give_mark_count;
		TextView tv_god_my_rank;
		LinearLayout ll_give_mark;
		TextView tv_give_mark;
		RelativeLayout ll_god_item_bottom;
		LinearLayout ll_give_mark_parent;
		TextView tv_mark_you;
	}
}

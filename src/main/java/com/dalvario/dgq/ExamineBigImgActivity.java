/*
 * Shows a swipeable full-screen pager of photo entries. The entries come from the shared
 * "godDatas" data table on the app object, and the pager starts at the page named by the launching
 * intent. While a page scrolls, the top bar and user header are refilled from the entry at that
 * position. One ClickItem bound to that entry and position is then attached to every header
 * button. ClickItem sends clicks to comments, the profile, scoring, back, or a "more" popup with
 * change-photo, download and share rows. Before the scoring, sharing or photo-upload screens open,
 * initHandler registers a Handler on the app singleton, so result messages with what codes 0, 1 or
 * 2 update entries and refresh the adapter.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.BigViewAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ExamineBigImgActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	/**
	 * Read from the "fromrank" extra. When true and the viewer's sex matches, the head entry of
	 * the list may be dropped in initEvents.
	 */
	boolean fromrank;

	Activity activity;

	private ViewPager vp_big_image;

	private List<NumyphOrMangodInfo> pList;

	private BigViewAdapater bigViewAdapater;
	int page = 1;
	int fsid = 0;
	/**
	 * Index of the current page. It starts from the "position" extra, is shifted down when the
	 * head entry is removed, and is then kept in step by onPageSelected.
	 */
	int pos = 0;
	int sex;
	int maxThid;
	boolean isLastP = false;
	/**
	 * Replaced on every initHandler call. Only the latest instance is registered with BaseApp, so
	 * results reach the entry captured by the most recent call.
	 */
	Handler mhHandler;
	boolean isImage;

	private RelativeLayout rl_top;

	private Button btn_back;
	private TextView tv_back;
	private ImageButton ib_arrow;
	private Button btn_comments;
	private View v_line_top;
	// 内部view控件
	private RoundImageView iv_include_examine_item_user_head;
	private TextView tv_include_item_examine_head_user_nickname;
	private TextView tv_include_item_examine_head_user_feeling;
	private TextView tv_include_item_user_mark;
	private TextView tv_include_item_user_count_mark;
	private Button btn_include_item_user_mark;

	private PopupWindow popupWindow;

	/**
	 * Holds the sex-based default head image read when an entry has no avatar URL. It is
	 * overwritten on each such call.
	 */
	private Bitmap bitmap;
	/**
	 * Taken from the "qi" extra, or -1 when absent. It is passed to the adapter and to the upload
	 * screen.
	 */
	private int qi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, or every findViewById returns
		// null.
		setContentView(R.layout.dgq_examine_big_img);
		context = this;
		activity = this;
		// initViews must run first, because initEvents uses the pager and header views it fills
		// in.
		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		ib_arrow = (ImageButton) findViewById(R.id.ib_arrow);
		btn_comments = (Button) findViewById(R.id.btn_comments);

		vp_big_image = (ViewPager) findViewById(R.id.vp_big_image);

		v_line_top = findViewById(R.id.v_line_top);

		iv_include_examine_item_user_head = (RoundImageView) findViewById(R.id.iv_include_examine_item_user_head);
		tv_include_item_examine_head_user_nickname = (TextView) findViewById(R.id.tv_include_item_examine_head_user_nickname);
		tv_include_item_examine_head_user_feeling = (TextView) findViewById(R.id.tv_include_item_examine_head_user_feeling);
		tv_include_item_user_mark = (TextView) findViewById(R.id.tv_include_item_user_mark);
		tv_include_item_user_count_mark = (TextView) findViewById(R.id.tv_include_item_user_count_mark);
		btn_include_item_user_mark = (Button) findViewById(R.id.btn_include_item_user_mark);
		// This ARGB string is black with alpha 0x40 out of 0xFF, so the image stays visible under
		// the top bar.
		rl_top.setBackgroundColor(Color.parseColor("#40000000"));
	}

	/**
	 * 监听控件 功能 其他
	 */
	@Override
	protected void initEvents() {
		pos = getIntent().getIntExtra("position", 0);
		fsid = getIntent().getIntExtra("fsid", 0);
		sex = getIntent().getIntExtra("sex", 0);
		qi = getIntent().getIntExtra("qi", -1);
		isImage = getIntent().getBooleanExtra("isImage", false);
		fromrank = getIntent().getBooleanExtra("fromrank", false);
		pList = new ArrayList<NumyphOrMangodInfo>();
		// If the table is absent, the empty list created above stays in use and the pager shows no
		// pages.
		Object obj = baseApp.getDataTable("godDatas", true);
		if (obj != null) {
			// The cast assumes the stored object is a list of entries. Any other type throws
			// ClassCastException here.
			pList = (ArrayList<NumyphOrMangodInfo>) obj;
			Log.i("bigImage", "pList:" + pList.size());
		}
		if (fromrank) {
			// This applies when opened from the ranking with the viewer's own sex and not in image
			// mode. The head entry is removed and pos moves down one so the same entry stays
			// selected, e.g. pos 3 becomes 2. At pos 0 nothing is removed.
			if (sex == BaseApp.userBaseInfos.sex && !isImage && pList.size() > 0&&pos>=1) {
				pList.remove(0);
				pos = pos-1;
			}
		}
		bigViewAdapater = new BigViewAdapater(context, pList, fsid, sex,
				activity, qi);
		vp_big_image.setAdapter(bigViewAdapater);
		// The pager already starts at page 0, so pos is only applied when it is above zero and
		// there are entries.
		if (pList.size() > 0&&pos>0) {
			vp_big_image.setCurrentItem(pos);
		}
		vp_big_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pos = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Guards against a position past the end of the list, e.g. after the head entry
				// was removed.
				if (pList.size() > position) {
					NumyphOrMangodInfo itemdata = pList.get(position);
					String avater = itemdata.avater;
					ib_arrow.setVisibility(View.VISIBLE);
					btn_comments.setVisibility(View.VISIBLE);
					btn_back.setBackgroundResource(R.drawable.dgq_aipaipai_back);
					tv_back.setTextColor(getResources().getColor(
							R.color.dgq_white));
					ib_arrow.setBackgroundResource(R.drawable.arrow4);
					v_line_top.setVisibility(View.GONE);
					// sex 0 picks the goddess title; any other value picks the god title.
					if (sex == 0) {
						tv_back.setText("女神爱拍拍");// 修改标题头,如果是男的就显示男神爱拍拍
					} else {
						tv_back.setText("男神爱拍拍");
					}
					btn_comments.setText("评论");
					if (itemdata.is_grade == 1) {
						btn_include_item_user_mark
								.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
						btn_include_item_user_mark.setText("已打分");
					} else {
						btn_include_item_user_mark
								.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
						btn_include_item_user_mark.setText("打分");
					}
					tv_include_item_examine_head_user_nickname
							.setText(itemdata.author);
					tv_include_item_examine_head_user_feeling
							.setText(itemdata.number + "人打分");
					tv_include_item_user_mark.setText(itemdata.score + "");
					// Ten raters are needed before a rank is shown. With 7 raters, count is 3 and
					// the text reads "差3人打分". At 10 or more, count is 0 or below and the entry's
					// top value is shown instead.
					int count = 10 - itemdata.number;
					if (count > 0) {
						tv_include_item_user_count_mark.setText("排名：差" + count
								+ "人打分");
					} else {
						tv_include_item_user_count_mark.setText("排名："
								+ itemdata.top + "名");
					}
					setHeadImage(iv_include_examine_item_user_head, avater);

					// A new listener is built on every scroll callback and replaces the old one,
					// so each button acts on the entry now under the header.
					ClickItem clickItem = new ClickItem(itemdata, position);// 更新点击实例对数据源
					btn_comments.setOnClickListener(clickItem);
					btn_back.setOnClickListener(clickItem);
					btn_include_item_user_mark.setOnClickListener(clickItem);
					ib_arrow.setOnClickListener(clickItem);
					iv_include_examine_item_user_head
							.setOnClickListener(clickItem);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 更改头像
	 * 
	 * @param iv_head
	 * @param url
	 */
	private void setHeadImage(RoundImageView iv_head, String url) {
		// A null or empty URL falls back to a bundled image chosen by sex instead of a network
		// load.
		if (url != null && !url.equals("")) {
			ImageLoader.getInstance().displayImage(
					url,
					iv_head,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex)
							.getAnimateFirstListener());
		} else {
			bitmap = ImageUtil.readBitmap(context,
					SexImageViewUtil.getSexDraw(sex));
			iv_head.setImageBitmap(bitmap);
		}
	}

	/**
	 * 更多
	 */
	public void showMoreDialog(final NumyphOrMangodInfo itemdata, View v,
			int position) {
		// A new popup is built on each call, and the field keeps only the latest, which the
		// back-key and click handlers dismiss.
		View popview = View.inflate(context,
				R.layout.dgq_big_image_more_controll, null);
		popupWindow = new PopupWindow(popview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.dgq_50black));
		popupWindow.setFocusable(true);
		// The popup drops below the anchor view, moved 25 pixels left and 40 down.
		popupWindow.showAsDropDown(v, -25, 40);
		// 修改头像
		popview.findViewById(R.id.ll_image_controll_change).setOnClickListener(
				new ClickItem());
		// 下载图片
		popview.findViewById(R.id.ll_image_controll_download)
				.setOnClickListener(new ClickItem(itemdata));
		// 分享图片
		popview.findViewById(R.id.ll_image_controll_share)
				.setOnClickListener(new ClickItem(itemdata, position));

		// The change-photo row is shown only when the entry belongs to the logged-in user.
		if (itemdata.uid == BaseApp.userBaseInfos.uid) {
			popview.findViewById(R.id.ll_image_controll_change).setVisibility(
					View.VISIBLE);
		} else {
			popview.findViewById(R.id.ll_image_controll_change).setVisibility(
					View.GONE);
		}
		popview.setFocusableInTouchMode(true);
		// Back dismisses the popup and clears the field. Returning false lets the key event carry
		// on to other handlers.
		popview.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}

				}
				return false;
			}
		});
	}

	/**
	 * A click listener bound to one entry and, optionally, its page position. Fields not given to
	 * the constructor stay null or 0. onClick dispatches on the clicked view's id, so one class
	 * serves both the header buttons and the popup rows.
	 */
	class ClickItem implements View.OnClickListener {
		private NumyphOrMangodInfo itemdata;
		private int position;

		public ClickItem(NumyphOrMangodInfo itemdata) {
			this.itemdata = itemdata;
		}

		public ClickItem(NumyphOrMangodInfo itemdata, int position) {
			this.itemdata = itemdata;
			this.position = position;
		}

		public ClickItem() {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ll_image_controll_change:// 修改头像
				// The handler is installed before the upload screen starts, so that screen's
				// result message can update the entry.
				initHandler(itemdata);
				intent.setClass(context, GodUploadPhotoActivity.class);
				intent.putExtra("fsid", fsid);
				intent.putExtra("sex", sex);
				intent.putExtra("qi", qi);
				context.startActivity(intent);
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();// 隐藏
					}
				}
				break;
			case R.id.ll_image_controll_download:// 下载图片
				// Downloads only when there is an entry with a picture URL. Otherwise the popup is
				// left open.
				if (itemdata != null && itemdata.pic != null) {
					String url = itemdata.pic;
					downloadImage(url);
					if (popupWindow != null) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();// 隐藏
						}
					}
				}
				break;
			case R.id.ll_image_controll_share:// 分享图片
				toShare(itemdata, position);
				break;
			case R.id.btn_back:// 退出
				activity.finish();
				break;
			case R.id.iv_include_examine_item_user_head:// 点击头像进入我的专区
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("uid", itemdata.uid);
				intent.putExtra("avater", itemdata.avater);
				intent.putExtra("author", itemdata.author);
				intent.putExtra("sex", itemdata.sex);
				context.startActivity(intent);
				break;
			case R.id.btn_include_item_user_mark:// 打分
				getMark(itemdata);
				break;
			case R.id.ib_arrow:// 更多
				// The popup is anchored at the comments button and carries this listener's entry
				// and position.
				showMoreDialog(itemdata, btn_comments, position);
				break;
			case R.id.btn_comments:
				intent.setClass(context, CommentsActivity.class);
				intent.putExtra("uid", itemdata.uid);
				intent.putExtra("avatar", itemdata.avater);
				intent.putExtra("author", itemdata.author);
				intent.putExtra("thid", itemdata.thid);
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Empty: every click is handled by ClickItem instances instead.
	 */
	@Override
	public void onClick(View v) {
	}

	private void initHandler(final NumyphOrMangodInfo itemdata) {
		// The no-argument Handler binds to the looper of the calling thread, here the main thread,
		// so the updates below run on the UI thread.
		mhHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A scoring result: the new score, rater count and graded flag are copied into the
				// captured entry.
				case 0:
					try {
						double score = msg.getData().getDouble("score");
						int number = msg.getData().getInt("number");
						int is_grade = msg.getData().getInt("is_grade");

						itemdata.score = score;
						itemdata.number = number;
						itemdata.is_grade = is_grade;
						bigViewAdapater.notifyDataSetChanged();
					} catch (Exception e) {
					}
					break;
				// Unlike case 0, this writes into the first list entry, including a new picture
				// URL, not into the captured entry.
				case 1:
					try {
						double score = msg.getData().getDouble("score");
						int number = msg.getData().getInt("number");
						int is_grade = msg.getData().getInt("is_grade");
						String pic = msg.getData().getString("pic");
						// With an empty list this throws IndexOutOfBoundsException. The catch
						// below swallows it and the message is dropped.
						pList.get(0).score = score;
						pList.get(0).number = number;
						pList.get(0).is_grade = is_grade;
						pList.get(0).pic = pic;
						bigViewAdapater.notifyDataSetChanged();
					} catch (Exception e) {
					}
					break;
				// A sharing result sets only the share flag of the captured entry.
				case 2:
					try {
						int is_share = msg.getData().getInt("is_share");
						itemdata.is_share = is_share;
						bigViewAdapater.notifyDataSetChanged();
					} catch (Exception e) {
					}
					break;
				default:
					break;
				}
			}
		};
		// Registered on the app singleton. A later call replaces it, so only one entry receives
		// results at a time.
		BaseApp.getInstance().setHandler(mhHandler);
	}

	/**
	 * 分享图片
	 */
	public void toShare(final NumyphOrMangodInfo itemdata, int position) {
		// A user who is not logged in is sent to the login screen with type 0 instead. The popup
		// is dismissed in both branches.
		if (BaseApp.isLogin()) {
			initHandler(itemdata);
			Intent intentshare = new Intent();
			intentshare.setClass(this, ShareActivity.class);
			intentshare.putExtra("from_where", "BigViewAdapater");
			intentshare.putExtra("thid", itemdata.thid);
			intentshare.putExtra("fsid", fsid);
			intentshare.putExtra("uid", itemdata.uid);
			intentshare.putExtra("sex", sex);
			intentshare.putExtra("shareType", 5);
			intentshare.putExtra("image", itemdata.pic);
			// The entry's page position is passed to the share screen along with its ids.
			intentshare.putExtra("position", position);// 该图片在数据源中的位置
			intentshare.putExtra("author", itemdata.author);
			intentshare.putExtra("headImage_url", itemdata.avater);
			// A sex other than 0 or 1 adds no message extra.
			if (sex == 0) {
				intentshare.putExtra("message", "女神爱拍拍");
			} else if (sex == 1) {
				intentshare.putExtra("message", "男神爱拍拍");
			}
			startActivity(intentshare);
		} else {
			Intent intentd = new Intent();
			intentd.setClass(context, LoginActivity.class);
			intentd.putExtra("type", 0);
			context.startActivity(intentd);
		}
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();// 隐藏
			}
		}
	}

	/**
	 * 获取打分
	 * 
	 * @param itemdata
	 */
	public void getMark(final NumyphOrMangodInfo itemdata) {
		Intent intent = new Intent();
		if (BaseApp.isLogin()) {
			// Only ungraded entries can be scored. Scoring your own entry also needs is_share ==
			// 1, while other users' entries go straight to the scoring screen.
			if (itemdata.is_grade == 0) {
				if (itemdata.uid == BaseApp.userBaseInfos.uid) {
					if (itemdata.is_share == 1) {
						initHandler(itemdata);
						intent.setClass(context, GodGiveMarkActivity.class);
						intent.putExtra("pic", itemdata.pic);
						intent.putExtra("thid", itemdata.thid);
						intent.putExtra("fsid", fsid);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "分享后才能给自己打分哦", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					initHandler(itemdata);
					intent.setClass(context, GodGiveMarkActivity.class);
					intent.putExtra("pic", itemdata.pic);
					intent.putExtra("thid", itemdata.thid);
					intent.putExtra("fsid", fsid);
					context.startActivity(intent);
				}
			} else {
				Toast.makeText(context, "你已经打过分了", Toast.LENGTH_SHORT).show();
			}

		} else {
			Intent intentd = new Intent();
			intentd.setClass(context, LoginActivity.class);
			intentd.putExtra("type", 0);
			context.startActivity(intentd);
		}

	}

	/**
	 * 从网络下载
	 * 
	 * @param url
	 */
	private void downloadImage(String url) {
		// The image loads without a target view. On completion the bitmap is saved to the photos
		// folder, while failure and cancellation are ignored without notice.
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				ImageUtil.saveBitmap2MyPhotos(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// The content is swapped for an empty layout before super.onDestroy, so the pager
		// hierarchy is no longer the window's content.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

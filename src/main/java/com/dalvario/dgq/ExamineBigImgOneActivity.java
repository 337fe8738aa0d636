/*
 * Shows a single large image post, chosen by the "thid" Intent extra, with its author, score and
 * rank, and lets the user rate, share or download it. initEvents sets up the toolbar, then
 * requests the post through the cached HTTP helper; a successful or offline-cache response is
 * parsed into itemdata, which refrs and the two image loaders render. Every click, including those
 * on the popup that showMoreDialog builds, goes through onClick. Rating opens GodGiveMarkActivity
 * after a Handler is registered with BaseApp, and a message with what 0 on that Handler writes the
 * new score into itemdata and redraws.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ExamineBigImgOneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts as an empty instance rather than null, so click handlers that run before the response
	 * arrives still have an object; each parsed response replaces it.
	 */
	NumyphOrMangodInfo itemdata = new NumyphOrMangodInfo();

	/**
	 * 控件声明
	 */
	private RelativeLayout rl_top;
	private Button btn_back;
	private TextView tv_back;
	private ImageButton ib_arrow;
	private Button btn_comments;
	private ImageView iv_include_examine_item_big_image;
	private TextView tv_include_item_user_mark, tv_include_item_user_count_mark;
	private Button btn_include_item_user_mark;
	private RoundImageView iv_include_examine_item_user_head;
	private TextView tv_include_item_examine_head_user_nickname, tv_include_item_examine_head_user_feeling;
	private NumyphOrMangodAPI numyphOrMangodAPI;

	/**
	 * Post id from the "thid" extra; 0 when the extra is missing.
	 */
	private int appThid;
	private View v_line_top;

	/**
	 * Only created by initHandler, which runs when a rating screen is launched.
	 */
	Handler mhHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_examine_big_img_list_iten2);
		// Views must be bound before initEvents, which dereferences all of them.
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
		iv_include_examine_item_big_image = (ImageView) findViewById(R.id.iv_include_examine_item_big_image);

		iv_include_examine_item_user_head = (RoundImageView) findViewById(R.id.iv_include_examine_item_user_head);
		tv_include_item_examine_head_user_nickname = (TextView) findViewById(R.id.tv_include_item_examine_head_user_nickname);
		tv_include_item_examine_head_user_feeling = (TextView) findViewById(R.id.tv_include_item_examine_head_user_feeling);
		tv_include_item_user_mark = (TextView) findViewById(R.id.tv_include_item_user_mark);
		tv_include_item_user_count_mark = (TextView) findViewById(R.id.tv_include_item_user_count_mark);

		btn_include_item_user_mark = (Button) findViewById(R.id.btn_include_item_user_mark);
		v_line_top = findViewById(R.id.v_line_top);
	}

	@Override
	protected void initEvents() {
		rl_top.setBackgroundColor(getResources().getColor(R.color.dgq_color_70000000));
		v_line_top.setVisibility(View.GONE);
		ib_arrow.setVisibility(View.VISIBLE);
		btn_comments.setVisibility(View.VISIBLE);
		btn_comments.setText("评论");
		tv_back.setText("爱拍拍");
		btn_back.setBackgroundResource(R.drawable.dgq_aipaipai_back);
		tv_back.setTextColor(getResources().getColor(R.color.dgq_white));
		ib_arrow.setBackgroundResource(R.drawable.arrow4);
		numyphOrMangodAPI = new NumyphOrMangodAPI();
		// The id read here is the only input to the request text built on the next line.
		appThid = getIntent().getIntExtra("thid", 0);
		String Txtdata = apItxtParams.getTextParam1123(appThid);
		// Only a success with serviceCode 0 and an offline-cache result update the screen, and
		// both follow the same parse-then-render steps; the online-cache and error callbacks leave
		// the screen unchanged.
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int serviceCode, String resultCode, Object resultData) {
				if (serviceCode == 0) {
					itemdata = numyphOrMangodAPI.getBigImageOneData(resultData);
					refrs();
					setBigImage(iv_include_examine_item_big_image, itemdata.pic, itemdata.thid);
					setHeadImage(iv_include_examine_item_user_head, itemdata.avater, itemdata.sex);
				}
			}

			@Override
			public void OnHttpOnLineCache(int serviceCode, String resultCode, Object resultData) {

			}

			@Override
			public void OnHttpOfflineCache(int serviceCode, String resultCode, Object resultData) {
				itemdata = numyphOrMangodAPI.getBigImageOneData(resultData);
				refrs();
				setBigImage(iv_include_examine_item_big_image, itemdata.pic, itemdata.thid);
				setHeadImage(iv_include_examine_item_user_head, itemdata.avater, itemdata.sex);
			}

			@Override
			public void OnHttpError(int serviceCode, String resultCode, Object resultData) {

			}
		});
		btn_back.setOnClickListener(this);
		btn_comments.setOnClickListener(this);
		btn_include_item_user_mark.setOnClickListener(this);
		ib_arrow.setOnClickListener(this);
		iv_include_examine_item_user_head.setOnClickListener(this);
	}

	/**
	 * Rebuilds every score-related text from itemdata; it runs after each load and again when a
	 * rating result arrives on mhHandler.
	 */
	private void refrs() {
		// is_grade 1 shows the grey "already rated" button; every other value shows the blue rate
		// button.
		if (itemdata.is_grade == 1) {
			btn_include_item_user_mark.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			btn_include_item_user_mark.setText("已打分");
		} else {
			btn_include_item_user_mark.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			btn_include_item_user_mark.setText("打分");
		}
		tv_include_item_examine_head_user_nickname.setText(itemdata.author);
		tv_include_item_examine_head_user_feeling.setText(new StringBuilder(String.valueOf(itemdata.number)).append("人打分").toString());
		tv_include_item_user_mark.setText(new StringBuilder(String.valueOf(itemdata.score)).toString());

		// Ranking appears only once 10 ratings exist: with number 7, num is 3 and the label asks
		// for 3 more ratings; with number 10 or more, num is 0 or negative and the label shows top
		// instead.
		int num = 10 - itemdata.number;
		if (num > 0) {
			tv_include_item_user_count_mark.setText("排名：差" + num + "打分");
		} else {
			tv_include_item_user_count_mark.setText("排名：" + itemdata.top + "名");
		}

		// Tag is the picture URL followed by the id, e.g. pic "a.jpg" and thid 5 give "a.jpg5"; a
		// null pic becomes the text "null".
		iv_include_examine_item_big_image.setTag(new StringBuilder(String.valueOf(itemdata.pic)).append(itemdata.thid).toString());

	}

	private void setBigImage(ImageView image, String imagePath, int position) {
		ImageLoader.getInstance().displayImage(

				imagePath, image, ImageLoaderOptions.getPostImage().getOptions(), ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}

	private void setHeadImage(RoundImageView image, String imagePath, int sex) {

		ImageLoader.getInstance().displayImage(
				imagePath, image, ImageLoaderOptions.getHeadImage(sex).getOptions(), ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
	}

	/**
	 * Shared by showMoreDialog, onClick and the popup's key listener, so any of them can dismiss
	 * the menu currently on screen.
	 */
	private PopupWindow popupWindow;//更多操作弹出菜单（下载、分享）

	@Override
	public void onClick(View v) {
		// The download and share ids belong to views inside the popup; they reach this method
		// because showMoreDialog registers this activity as their listener.
		switch (v.getId()) {
		case R.id.ll_image_controll_download:
			// Download runs only when a picture URL is loaded, and the menu closes only in that
			// case.
			if (itemdata != null && itemdata.pic != null) {
				String url = itemdata.pic;
				downloadImage(url);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		case R.id.ll_image_controll_share://分享
			// Sharing requires a login; otherwise the login screen opens with type 0, and in both
			// cases the menu is closed afterwards.
			if (BaseApp.isLogin()) {
				final Intent intentshare = new Intent();
				intentshare.setClass(context, ShareActivity.class);
				intentshare.putExtra("from_where", "BigViewAdapater");
				intentshare.putExtra("thid", itemdata.thid);
				intentshare.putExtra("uid", itemdata.uid);
				intentshare.putExtra("shareType", 0);
				intentshare.putExtra("image", itemdata.pic);
				intentshare.putExtra("author", itemdata.author);
				intentshare.putExtra("headImage_url", itemdata.avater);
				// Only sex 0 or 1 adds a "message" extra; any other value sends the share without
				// one.
				if (itemdata.sex == 0) {
					intentshare.putExtra("message", "女神爱拍拍");
				} else if (itemdata.sex == 1) {
					intentshare.putExtra("message", "男神爱拍拍");
				}

				context.startActivity(intentshare);
			} else {
				final Intent intentd = new Intent();
				intentd.setClass(context, LoginActivity.class);
				intentd.putExtra("type", 0);

				context.startActivity(intentd);

			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_include_examine_item_user_head:
			Intent intent = new Intent();
			// Tapping the avatar opens the author's page, passing the author fields already loaded
			// into itemdata.
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("uid", itemdata.uid);
			intent.putExtra("avater", itemdata.avater);
			intent.putExtra("author", itemdata.author);
			intent.putExtra("sex", itemdata.sex);
			startActivity(intent);
			break;
		case R.id.btn_include_item_user_mark:
			getMark(itemdata);
			break;
		case R.id.ib_arrow:
			showMoreDialog(itemdata, btn_comments);
			break;
		}

	}

	/**
	 * Launches rating only when the user is logged in and has not yet rated; rating your own post
	 * also requires is_share 1. initHandler runs before each launch so the rating screen can
	 * report back through BaseApp.
	 */
	private void getMark(NumyphOrMangodInfo itemdata2) {
		Intent intent = new Intent();
		if (BaseApp.isLogin()) {
			if (itemdata.is_grade == 0) {
				// Own post is detected by comparing the logged-in uid with the post's uid.
				if (BaseApp.userBaseInfos.uid == itemdata.uid) {
					if (itemdata.is_share == 1) {
						initHandler();
						intent.setClass(context, GodGiveMarkActivity.class);
						intent.putExtra("pic", itemdata.pic);
						intent.putExtra("thid", itemdata.thid);
						intent.putExtra("fsid", itemdata.fsid);
						context.startActivity(intent);
					} else {
						showShortToast("分享后才能给自己打分哦");
					}
				} else {
					initHandler();
					intent.setClass(context, GodGiveMarkActivity.class);
					intent.putExtra("pic", itemdata.pic);
					intent.putExtra("thid", itemdata.thid);
					intent.putExtra("fsid", itemdata.fsid);
					context.startActivity(intent);

				}
			} else {
				showShortToast("你已经打过分了");
			}
		} else {
			Intent intentd = new Intent();
			intentd.setClass(context, LoginActivity.class);
			intentd.putExtra("type", 0);

			startActivity(intentd);
		}
	}

	private void initHandler() {

		// Created on the UI thread with no Looper argument, so handleMessage runs on this thread's
		// looper and may touch views directly.
		mhHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					// 打分结果返回后刷新分数显示
					double scores = msg.getData().getDouble("score");
					int numbers = msg.getData().getInt("number");
					int is_grades = msg.getData().getInt("is_grade");
					// Copies the three returned values into itemdata before refrs so the button
					// state and counts match the new rating.
					itemdata.score = scores;
					itemdata.number = numbers;
					itemdata.is_grade = is_grades;
					refrs();
					break;
				case 1:
					double score = msg.getData().getDouble("score");
					int number = msg.getData().getInt("number");
					int is_grade = msg.getData().getInt("is_grade");
					String pic = msg.getData().getString("pic");

					break;
				default:
					break;
				}

			}
		};
		// Each call replaces whatever handler BaseApp held before, so only the most recently
		// opened rating screen's result reaches this activity.
		BaseApp.getInstance().setHandler(mhHandler);
	}

	/**
	 * Builds a new popup on every call, overwriting the field, and shows it below the anchor
	 * shifted left by 25 and down by 40 pixels. Its download and share rows are wired to onClick,
	 * and its third row is hidden.
	 */
	public void showMoreDialog(NumyphOrMangodInfo itemdata, View view) {
		View popview = View.inflate(context, R.layout.dgq_big_image_more_controll, null);

		popupWindow = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.dgq_50black));
		// A focusable popup receives key events, which the back-key listener below relies on.
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(view, -25, 40);

		popview.findViewById(R.id.ll_image_controll_download).setOnClickListener(this);
		popview.findViewById(R.id.ll_image_controll_share).setOnClickListener(this);// 分享
		popview.findViewById(R.id.ll_image_controll_change).setVisibility(View.GONE);//换图

		// Lets the popup's root view take focus so its key listener sees the back key.
		popview.setFocusableInTouchMode(true);
		popview.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// Back dismisses the menu and clears the field; returning false leaves the event
				// unconsumed.
				if (arg1 == KeyEvent.KEYCODE_BACK && popupWindow != null
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}

	/**
	 * Fetches the bitmap through ImageLoader without a target view, then saves it through
	 * ImageUtil.saveBitmap2SD with 100 as its second argument and toasts the returned file name. A
	 * failed or cancelled load shows nothing.
	 */
	private void downloadImage(String url) {
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				String fileName = ImageUtil
						.saveBitmap2SD(loadedImage, 100);
				Toast.makeText(context, "图片已保存至：" + fileName, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Replaces the content view with an empty layout before the base class tears the activity
		// down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}

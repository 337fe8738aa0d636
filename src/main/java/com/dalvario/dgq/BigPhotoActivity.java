/*
 * Shows a user's photo wall as a swipeable pager of large images with a position counter.
 * initEvents reads the uid and starting position, then getPhotoList requests the list with
 * caching, and both the fresh result and the online cache result go to lookBigPhoto. lookBigPhoto
 * sizes the shared images array and starts one asynchronous load per photo. Each finished load
 * stores its bitmap in its slot and rebuilds the pager through setViewpager, and currentPage
 * carries the visible page across these rebuilds.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PhotoData;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.PhotoWallAPI;
import com.dalvario.dgq.util.image.DragImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看头像大图（相册）
 *
 */
public class BigPhotoActivity extends BaseActivity implements View.OnClickListener {
	//----------全局变量------------
	private DragImageView div_content;
	private LinearLayout ll_big_image;
	private Button btn_big_photo_cancel;
	private int state_height;// 状态栏的高度
	private Bitmap[] images;
	private int uid;// 用户id
	//----------网络------------
	private PhotoWallAPI photoWallAPI;
	private List<PhotoData> photoData;
	private ImageView[] tips;
	private ImageView img;
	private Bitmap bmp;
	private ViewTreeObserver viewTreeObserver;
	private ViewPager vp_photo_look;
	private TextView tipsBox;
	private String imagePath;
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_big_photo);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		ll_big_image = (LinearLayout) findViewById(R.id.ll_big_image);
		btn_big_photo_cancel = (Button) findViewById(R.id.btn_big_photo_cancel);
		div_content = (DragImageView) findViewById(R.id.div_content);
		vp_photo_look = (ViewPager) findViewById(R.id.vp_photo_look);
		tipsBox = (TextView) findViewById(R.id.tipsBox);
	}

	@Override
	protected void initEvents() {
		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", 0);
		// position is the page to open first and defaults to 0.
		currentPage = intent.getIntExtra("position", 0);
		photoWallAPI = new PhotoWallAPI();
		photoData = new ArrayList<PhotoData>();
		//----------事件监听------------
		ll_big_image.setOnClickListener(this);
		btn_big_photo_cancel.setOnClickListener(this);
		getPhotoList();
	}

	/**
	 * 获得照片墙列表
	 *
	 */
	private void getPhotoList() {
		String Txtdata = apItxtParams.getTextParam1100(uid);
		// A fresh result clears photoData before parsing, while the online cache callback parses
		// without clearing.
		http_Post.doPostWithCache(Txtdata, true, "", new HttpPostWithCacheListener(){

			@Override
			public void OnHttpExecResult(int itag, String info, Object caller) {
				if(itag == 0){
					photoData.clear();
					photoData = photoWallAPI.getPhotoData(photoData, caller);
					lookBigPhoto();
				}
			}

			@Override
			public void OnHttpError(int itag, String error, Object caller) {

			}

			@Override
			public void OnHttpOnLineCache(int itag, String info, Object caller) {
				photoData = photoWallAPI.getPhotoData(photoData, caller);
				lookBigPhoto();
			}

			@Override
			public void OnHttpOfflineCache(int itag, String info, Object caller) {

			}
		});
	}

	/**
	 * 查看大图
	 *
	 */
	private void lookBigPhoto() {
		tipsBox.setText("1/" +photoData.size());
		// One slot per photo; each slot stays null until its image arrives. tips is sized to
		// match.
		images = new Bitmap[photoData.size()];
		tips = new ImageView[images.length];
		// An empty list gives "1/0", starts no loads, and so never sets an adapter.
		for (int i = 0; i < photoData.size(); i++) {
			setBigmap(i);
		}
	}

	/**
	 * 加载大图
	 * @param i 第i张图片
	 */
	private void setBigmap(final int i) {
		// i is final, so each callback writes into the slot of the photo it loaded, whatever order
		// the loads finish in.
		String ser_url = photoData.get(i).bigphoto;
		ImageLoader.getInstance().loadImage(ser_url, new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// A failed or null load leaves its slot null and does not rebuild the pager.
				if(arg2 != null){
					images[i] = arg2;
					setViewpager();
				}
			}
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	/**
	 * 设置viewpager
	 *
	 */
	private void setViewpager() {
		// A new adapter is built after each finished load; pages whose bitmap is still null show
		// an empty ImageView until a later rebuild.
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {

				return arg0 == arg1;
			}

			@Override
			public int getCount() {

				// Counts every slot, loaded or not, so the page count equals the number of photos
				// from the first rebuild.
				return images.length;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a new ImageView that is also returned as the key object, which is
				// why isViewFromObject compares by identity and destroyItem removes that view.
				ImageView im = new ImageView(BigPhotoActivity.this);
				im.setImageBitmap(images[position]);
				container.addView(im);
				return im;
			}
		};
		vp_photo_look.setAdapter(adapter);
		// onPageSelected keeps currentPage up to date, so rebuilding the adapter returns to the
		// page the user was on rather than the intent's starting page.
		vp_photo_look.setCurrentItem(currentPage);
		vp_photo_look.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				currentPage = arg0;
				// arg0 + 1 is computed before the string join, so page index 1 of 3 shows "2/3".
				tipsBox.setText(arg0 + 1 + "/" + images.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// ll_big_image is also registered but falls to default, so only the cancel button closes
		// the screen.
		switch (v.getId()) {
		case R.id.btn_big_photo_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 释放占用的空间
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}

/*
 * Shows a looping image carousel inside this FrameLayout. setData stores the TopicDetail list, a
 * background AsyncTask copies each item's image URL into imageUrls, and its onPostExecute calls
 * initUI on the main thread to inflate the pager and build the page views. The page list wraps the
 * real images with a copy of the last image in front and the first image at the end, and the
 * page-change listener jumps across these copies so the loop looks seamless. A scheduled executor
 * picks the next page on its own thread and posts to a Handler that moves the pager on the main
 * thread; detaching from the window pauses that timer and reattaching restarts it. A single tap
 * opens a web page, topic or comments screen chosen by the current item's type.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.security.DES;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 图片轮播(ViewPager) 可自动轮播图片，每4秒切换一次；支持手动滑动
 * 
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Kept from the constructor and used to inflate the layout, create the ImageViews and start
	 * activities.
	 */
	private Context context;

	// 轮播banner的图片链接
	private String[] imageUrls;

	// 放轮播图片的ImageView 的list
	private LinkedList<ImageView> imageViewsList;

	/**
	 * Pager position of the shown page, 1..N for real images when there are N > 1 images; the tap
	 * handler subtracts 1 to index imageData. Written both by SlideShowTask on the executor thread
	 * and by onPageSelected on the main thread.
	 */
	private int currentItem = 0; // 当前图片的索引号

	// 自定义轮播图的资源
	private List<TopicDetail> imageData;

	// 轮播banner的数量
	private static final int IMAGE_COUNT = 5;
	// 自动轮播的时间间隔
	private static final int TIME_INTERVAL = 5;
	// 自动轮播启用开关
	private static final boolean isAutoPlay = true;

	// 轮播控件的布局
	private MyViewPage viewPager;

	// 定时任务
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Null until initUI has run; SlideShowTask reads its page count.
	 */
	private MyPagerAdapter adapter;

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 装配图片资源
	 * 
	 * @param ImageDatas
	 *            ，图片资源
	 */
	public void setData(List<TopicDetail> ImageDatas) {
		// GetListTask reads this list on a background thread and the tap handlers index into it,
		// so it must stay non-null.
		this.imageData = ImageDatas;
		initData();
		if (isAutoPlay) {
			startPlay();
		}

	}

	/**
	 * 开始广告滚动
	 */
	public void startPlay() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first slide change runs 1 second after start, then every 4 seconds on a background
		// thread. Each call shuts down the previous executor first, so only one timer runs.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
	}

	/**
	 * 停止广告滚动
	 */
	public void stopPlay() {
		// Requires startPlay to have run first, because the executor field stays null until then.
		scheduledExecutorService.shutdown();
	}

	/**
	 * Set only when a detach stopped a running timer, so reattaching restarts the timer in that
	 * case alone; a timer stopped through stopPlay stays stopped.
	 */
	private boolean playPausedOnDetach;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// shutdown lets a run already in progress finish but schedules no further runs.
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdown();
			playPausedOnDetach = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is cleared before restarting so a later attach without a detach does not start
		// the timer again.
		if (playPausedOnDetach) {
			playPausedOnDetach = false;
			startPlay();
		}
	}

	/**
	 * 初始化view
	 */
	private void initData() {
		// The view list is created once here and rebuilt in initUI after the background task
		// fills imageUrls.
		if (imageViewsList == null) {
			imageViewsList = new LinkedList<ImageView>();
		}
		// An AsyncTask instance can execute only once, so each setData call builds a new one; the
		// string argument is not read by doInBackground.
		GetListTask task = new GetListTask();
		task.execute("");
	}

	private void initUI(Context context) {
		// With no URLs nothing is inflated or rebuilt.
		if (imageUrls == null || imageUrls.length == 0)
			return;

		// Inflates straight into this FrameLayout once. The layout must contain a MyViewPage with id
		// viewPager.
		if (viewPager == null) {
			LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		} else {
			// On a later setData the old adapter is detached and the list emptied before
			// rebuilding, so old ImageViews with old URL tags are not kept.
			viewPager.setAdapter(null);
			imageViewsList.clear();
		}

		// 首尾各加一张过渡图（末图在前、首图在后），用于循环滑动
		ImageView iview = new ImageView(context);
		iview.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each view's tag holds its URL; instantiateItem reads the tag to load the image.
		iview.setTag(imageUrls[imageUrls.length - 1]);
		imageViewsList.add(iview);
		// Example: URLs A, B, C give [C, A, B, C, A], five pages with the real images at positions
		// 1..3. A single URL gives just [A], one page with no wrap copies.
		if (imageUrls.length > 1) {
			for (int i = 0; i < imageUrls.length; i++) {

				ImageView view = new ImageView(context);
				view.setTag(imageUrls[i]);
				if (i == 0)
					// 给一个默认图
					view.setBackgroundResource(R.drawable.post_photogra);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewsList.add(view);
			}

			ImageView imgview = new ImageView(context);
			imgview.setTag(imageUrls[0]);
			imgview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(imgview);
		}

		// Looked up after inflation; on later calls it returns the same pager.
		viewPager = (MyViewPage) findViewById(R.id.viewPager);
		// 设置可获得焦点
		viewPager.setFocusable(true);
		// 设置Adapter
		adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setOnSingleTouchListener(new MyViewPage.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				Intent intent = new Intent();
				// Maps pager position to an imageData index, so position 1 opens item 0.
				int position = currentItem - 1;
				if (position > -1 && position < imageViewsList.size()) {
					TopicDetail itemData = imageData.get(position);
					// Types other than 0, 1 and 2 open nothing.
					switch (itemData.type) {
					case 0:// 广告
						// Any exception thrown in this branch is printed and the tap opens
						// nothing.
						try {
							DES.encrypt_str(BaseApp.userBaseInfos.PHPSESSID);
							String iv_url2 = itemData.url_web;
							if (iv_url2 != null) {
								intent.setClass(context, WebviewActivity.class);
								intent.putExtra("loadurl", iv_url2);
								intent.putExtra("webView_title", itemData.towntalk);
								context.startActivity(intent);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					case 1:// 话题
						// Topic screen gets the thread id, title and color as separate extras.
						intent.setClass(context, TopicStatusAcivity.class);
						intent.putExtra("tid", itemData.thread_tid);
						intent.putExtra("towntalk", itemData.towntalk);
						intent.putExtra("color", itemData.color);
						context.startActivity(intent);
						break;
					case 2:// 评论
						intent.setClass(context, CommentsActivity.class);
						// The comments screen receives all thread fields packed in one Bundle
						// under the "thread" extra.
						Bundle bundleData = new Bundle();
						bundleData.putString("adid", itemData.adid);
						bundleData.putString("url", itemData.thread_url);
						bundleData.putInt("tid", itemData.thread_tid);
						bundleData.putInt("thid", itemData.thread_thid);
						bundleData.putInt("type", itemData.type);
						bundleData.putString("image", itemData.image);
						bundleData.putString("message", itemData.thread_message);
						bundleData.putString("author", itemData.thread_author);
						bundleData.putString("datetime", itemData.datetime);
						bundleData.putString("avatar", itemData.thread_avatar);
						bundleData.putInt("sex", itemData.thread_sex);
						bundleData.putString("sort", itemData.sort);
						bundleData.putString("color", itemData.color);
						bundleData.putString("desc", itemData.desc);
						bundleData.putInt("displays", itemData.displays);
						intent.putExtra("thread", bundleData);
						context.startActivity(intent);
						break;
					}
				}
			}
		});
	}

	/**
	 * Page i is the ImageView at index i of imageViewsList, and that view itself is the page key,
	 * which isViewFromObject compares by identity. Since getCount equals the list size, the modulo
	 * leaves positions unchanged.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container)
					.removeView(imageViewsList.get(position % imageViewsList.size()));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// The image is requested every time a page is instantiated, using the URL stored in
			// the view's tag; appending "" turns the tag into a string.
			ImageView imageView = imageViewsList.get(position % imageViewsList.size());
			ImageLoader.getInstance()
					.displayImage(imageView.getTag() + "", imageView,
							ImageLoaderOptions.getPostImage().getOptions(),
							ImageLoaderOptions.getPostImage().getAnimateFirstListener());
			((ViewPager) container).addView(imageViewsList.get(position % imageViewsList.size()));
			return imageViewsList.get(position % imageViewsList.size());
		}

		@Override
		public int getCount() {

			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		/**
		 * No pager state is saved or restored.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {

			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * Opens the screen for imageData[mPosition] with the same type branching as the tap handler;
	 * the no-argument constructor leaves mPosition at 0.
	 */
	private final class ClickListener implements View.OnClickListener {

		private int mPosition;

		public ClickListener() {
		}

		public ClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (v instanceof ImageView) {
				TopicDetail itemData = imageData.get(mPosition);
				switch (itemData.type) {
				case 0:// 广告
					try {
						// 设置加密参数
						String encode = DES.encrypt_str(BaseApp.userBaseInfos.PHPSESSID);
						// The encrypted session id is appended directly after the web URL.
						String iv_url2 = itemData.url_web + encode;
						if (iv_url2 != null) {
							intent.setClass(context, WebviewActivity.class);
							intent.putExtra("loadurl", iv_url2);
							intent.putExtra("webView_title", itemData.towntalk);
							context.startActivity(intent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 1:// 话题
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", itemData.thread_tid);
					intent.putExtra("towntalk", itemData.towntalk);
					intent.putExtra("color", itemData.color);
					context.startActivity(intent);
					break;
				case 2:// 评论
					intent.setClass(context, CommentsActivity.class);
					Bundle bundleData = new Bundle();
					bundleData.putString("adid", itemData.adid);
					bundleData.putString("url", itemData.thread_url);
					bundleData.putInt("tid", itemData.thread_tid);
					bundleData.putInt("thid", itemData.thread_thid);
					bundleData.putInt("type", itemData.type);
					bundleData.putString("image", itemData.image);
					bundleData.putString("message", itemData.thread_message);
					bundleData.putString("author", itemData.thread_author);
					bundleData.putString("datetime", itemData.datetime);
					bundleData.putString("avatar", itemData.thread_avatar);
					bundleData.putInt("sex", itemData.thread_sex);
					bundleData.putString("sort", itemData.sort);
					bundleData.putString("color", itemData.color);
					bundleData.putString("desc", itemData.desc);
					bundleData.putInt("displays", itemData.displays);
					intent.putExtra("thread", bundleData);
					context.startActivity(intent);
					break;
				}
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Example with N = 3 (pages 0..4): landing on page 0, the copy of C, jumps to page 3
			// without animation; landing on page 4, the copy of A, jumps to page 1. A one-page
			// list skips this.
			if (imageViewsList.size() > 1) {
				if (position < 1) { // 首位之前，跳转到末尾（N）
					position = imageUrls.length;
					viewPager.setCurrentItem(position, false);
				} else if (position > imageUrls.length) { // 末位之后，跳转到首位（1）
					viewPager.setCurrentItem(1, false); // 参数2 表示是否平滑滚动
					position = 1;
				}
			}
			// Stores the real position after any jump, which the tap handler and SlideShowTask
			// rely on.
			currentItem = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 * 
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread and reads adapter and pager state from there.
			synchronized (viewPager) {
				int pageCount = adapter.getCount();
				if (pageCount > 2) {
					// Example with pageCount 5 (N = 3): current 1 gives 1 % 3 + 1 = 2, 2 gives 3,
					// 3 gives 3 % 3 + 1 = 1, so it cycles 1..N and never targets a wrap copy.
					// pageCount > 2 leaves a single image still.
					currentItem = (viewPager.getCurrentItem() % (pageCount - 2)) + 1;
					handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
				}
			}
		}
	}

	/**
	 * 在主线程中切换图片
	 * 
	 * 
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Runs on the main thread; the animated move then fires onPageSelected, which confirms
			// currentItem.
			viewPager.setCurrentItem(currentItem, true); // 切换当前显示的图片
		}

	};

	/**
	 * 取消图片资源
	 */
	private void destoryBitmaps() {

		// Requires imageViewsList to hold at least IMAGE_COUNT views, since it indexes the first
		// IMAGE_COUNT entries directly.
		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				// 解除drawable对view的引用
				drawable.setCallback(null);
			}

		}
	}

	class GetListTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {

				List<String> images = new ArrayList<String>();

				// The array has the list's length, so toArray fills it in place. Any exception,
				// such as a null imageData, returns false and the pager is not built.
				imageUrls = new String[imageData.size()];
				for (int i = 0; i < imageData.size(); i++) {
					images.add(imageData.get(i).image);
				}
				images.toArray(imageUrls);

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// onPostExecute runs on the main thread, so initUI may create and attach views
				// here.
				initUI(context);
			}

		}
	}

}

/*
 * Shows a two-tab pager of post lists, each tab with its own AutoListView, PostedAdapter and
 * PostDetail list. initViews inflates both pages, and initEvents then creates the HTTP helpers and
 * lists and wires each tab through initTab1 and initTab2, which request a first refresh.
 * Pull-to-refresh and load-more both go through getMsgData, which chooses request parameters by
 * tab, posts with caching and passes the response to doRefreshUI. A cursor image under the tab
 * titles slides to the selected page, using the offset and bmpW values set by initLineImageView.
 * onResume drops one row from tab one when a stored "position" value is set.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;

import java.util.ArrayList;
import java.util.List;

public class IjoinedAcitivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private List<View> views;
	private ImageView iv_main_mine_cursor;
	private TextView tv_vpTab1, tv_vpTab2;
	private TextView tv_back;
	/**
	 * Left margin in pixels that centres the cursor bitmap inside half the screen width; set in
	 * initLineImageView.
	 */
	private int offset = 0;
	private int bmpW;
	/**
	 * Page the cursor currently sits under, used as the start point of the next slide animation.
	 */
	private int curIndex = 0;
	private int this_last_index = 0;
	private Button btn_back;
	private FavorLayout fl_like_bg;

	private View view1, view2;
	private PostedAdapter mainFoundAdapter1;
	private PostedAdapter mainFoundAdapter2;

	private List<PostDetail> msgData1;
	private List<PostDetail> msgData2;

	private AutoListView autoListView1;
	private AutoListView autoListView2;
	Context ctx;

	private PostedAPI foundAPI;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_ijoined);
		ctx = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("我参与的");

		tv_vpTab1 = (TextView) findViewById(R.id.tv_mian_mine_comments);
		tv_vpTab2 = (TextView) findViewById(R.id.tv_mian_mine_iagree);
		viewPager = (ViewPager) findViewById(R.id.vp_mine_joined);

		views = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(this);

		view1 = mInflater.inflate(R.layout.dgq_posted_listview, null);
		view2 = mInflater.inflate(R.layout.dgq_posted_listview, null);

		views.add(view1);
		views.add(view2);
		autoListView1 = (AutoListView) view1.findViewById(R.id.pull_refresh_list);
		autoListView2 = (AutoListView) view2.findViewById(R.id.pull_refresh_list);

		autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
		autoListView2.setRefreshMode(ALVRefreshMode.BOTH);

		iv_main_mine_cursor = (ImageView) findViewById(R.id.iv_main_mine_cursor);
		fl_like_bg = (FavorLayout) findViewById(R.id.fl_like_bg);
		initLineImageView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A "position" of -1 or less means nothing to remove; any other value names a row of tab
		// one's list.
		int postion = sp.getValue("position", -1);

		if (postion > -1) {
			// The size check keeps remove in range: with position 5 and three rows, nothing is
			// removed, but the list still refreshes and the value is still reset.
			if (msgData1.size() > postion) {
				msgData1.remove(postion);
			}
			mainFoundAdapter1.notifyDataSetChanged();
			autoListView1.invalidate();
			// Resetting to -1 makes the removal happen once, not on every resume.
			sp.setValue("position", -1);
		}
	}

	@Override
	protected void initEvents() {
		// The helpers and both lists must exist before initTab1 and initTab2, because those
		// request a refresh straight away and getMsgData uses them.
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(this);
		foundAPI = new PostedAPI();
		msgData1 = new ArrayList<PostDetail>();
		msgData2 = new ArrayList<PostDetail>();
		initTab1();
		initTab2();
		tv_vpTab1.setOnClickListener(new TitleOnClickListener(0, viewPager));
		tv_vpTab2.setOnClickListener(new TitleOnClickListener(1, viewPager));
		tv_vpTab1.setTextColor(getResources().getColor(R.color.dgq_top_all));
		tv_vpTab2.setTextColor(getResources().getColor(R.color.dgq_color_888888));
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new MyPagerAdapter(views));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	public void playLikeanima(int x, int y) {
		fl_like_bg.getXY(x, y);
		fl_like_bg.addFavor();
	}

	private void getMsgData(final PostedAdapter adapter, final AutoListView autoListView, final List<PostDetail> msgData, final ListenerType listenerType, final int tabID) {
		// A refresh starts from maxThid 0, and a load continues from the list's stored max id. The
		// page number comes from the list's own page tracker for this listener type.
		int maxThid;
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		} else {
			maxThid = autoListView.getMaxID();
		}
		int pageID = autoListView.pageID.getPageID(listenerType);

		String Txtdata = null;
		// Tab 1 builds its request with getTextParam1022, and every other tab uses
		// getTextParam1024.
		if (tabID == 1) {
			Txtdata = apItxtParams.getTextParam1022(maxThid, pageID);
		}
		else {
			Txtdata = apItxtParams.getTextParam1024(maxThid, pageID);
		}

		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			String max;
			int imax;

			@Override
			public void OnHttpExecResult(int flag, String Msg, Object jsonObject) {
				// Only flag 0 counts as success. Other flags end the refresh without updating
				// the list.
				if (flag == 0) {
					// A non-empty "max" in the response becomes the list's max id, which the next
					// load-more sends as maxThid. A value that is not numeric makes
					// Integer.valueOf throw.
					max = http_Post.getJsonObject(jsonObject, "max");
					if ((max != null) && (!max.equals(""))) {
						imax = Integer.valueOf(max);
						autoListView.setMaxID(imax);
					}
					autoListView.completeRefresh(true);
					doRefreshUI(adapter, autoListView, msgData, listenerType, jsonObject, tabID);
				} else {
					autoListView.completeRefresh(false);
				}
			}

			@Override
			public void OnHttpError(int flag, String Msg, Object jsonObject) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int flag, String Msg, Object jsonObject) {
				// Online cache data is shown at once on a refresh, without touching the max id or
				// ending the refresh animation. The live result that follows replaces it, since a
				// refresh clears the list first.
				if (listenerType == ListenerType.onRefresh) {
					doRefreshUI(adapter, autoListView, msgData, listenerType, jsonObject, tabID);
				}
			}

			@Override
			public void OnHttpOfflineCache(int flag, String Msg, Object jsonObject) {
				// Offline cache data is handled like a live success on both refresh and load: it
				// updates the max id, ends the refresh and shows the data.
				max = http_Post.getJsonObject(jsonObject, "max");
				if ((max != null) && (!max.equals(""))) {
					imax = Integer.valueOf(max);
					autoListView.setMaxID(imax);
				}
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, msgData, listenerType, jsonObject, tabID);
			}
		});
	}

	private void doRefreshUI(PostedAdapter adapter, AutoListView autoListView, List<PostDetail> msgData, ListenerType listenerType, Object jsonObject, int tabID) {

		// On refresh the list is emptied first, so the new data replaces it. On load-more the
		// existing rows stay.
		if (listenerType.equals(ListenerType.onRefresh)) {
			msgData.clear();
		}
		List<PostDetail> result = foundAPI.getPostDetail(msgData, jsonObject);
		// Stores the size of this batch as the list's last page size.
		autoListView.setLastPageSize(result.size());
		int newCount = result.size();
		adapter.notifyDataSetChanged();
	}

	private void initTab1() {
		// Tab one uses MyMsgType.normal and request tab 1. Tab two, below, uses
		// MyMsgType.icomments and request tab 2.
		mainFoundAdapter1 = new PostedAdapter(ctx, autoListView1, msgData1, MyMsgType.normal, mScreenWidth, this);
		autoListView1.setOnRefreshListener(new AutoListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
		getMsgData(mainFoundAdapter1, autoListView1, msgData1,
		ListenerType.onRefresh, 1);
		}
		});
		autoListView1.setOnLoadListener(new AutoListView.OnLoadListener() {
		@Override
		public void onLoad() {
		getMsgData(mainFoundAdapter1, autoListView1, msgData1,
		ListenerType.onload, 1);
		}
		});
		// Requests the first page as soon as the tab is built. The listeners are already set at
		// this point, and the adapter is attached afterwards.
		autoListView1.onRefresh();
		autoListView1.setAdapter(mainFoundAdapter1);
	}

	private void initTab2() {
		mainFoundAdapter2 = new PostedAdapter(ctx, autoListView2, msgData2, MyMsgType.icomments, mScreenWidth, this);
		autoListView2.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(mainFoundAdapter2, autoListView2, msgData2, ListenerType.onRefresh, 2);
			}
		});
		autoListView2.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(mainFoundAdapter2, autoListView2, msgData2, ListenerType.onload, 2);
			}
		});
		autoListView2.onRefresh();
		autoListView2.setAdapter(mainFoundAdapter2);
	}

	private void initLineImageView() {
		// Worked example: with a 1080 px screen and a 60 px bitmap, offset = (540 - 60) / 2 = 240.
		// The cursor view is half the screen wide and 4 px tall, and the matrix shifts the bitmap
		// right by offset so it sits centred under tab one.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
		offset = (mScreenWidth / 2 - bmpW) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 2, 4);

		iv_main_mine_cursor.setLayoutParams(params);
		iv_main_mine_cursor.setImageMatrix(matrix);
	}

	/**
	 * Holds a fixed list of page views. Each view also serves as its page key, so isViewFromObject
	 * compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private List<View> views;
		private int mChildCount = 0;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in the list and can be added again later.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);

			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void notifyDataSetChanged() {
			// After a data change, the next getCount() calls to getItemPosition return
			// POSITION_NONE so that every page is rebuilt. With two views, the first two calls
			// return NONE and later calls use the default.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one is the distance between the two tab slots: offset * 2 + bmpW, which is 240 * 2 + 60
		 * = 540 in the initLineImageView example.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Recomputed here so it uses the offset and bmpW current at selection time, not the
			// values from when the listener was created.
			one = offset * 2 + bmpW;
			// Slides from the current tab's x (one * curIndex) to the selected tab's x. For
			// example, moving from page 0 to page 1 goes from 0 to 540.
			Animation animation = new TranslateAnimation(one * curIndex, one
			* arg0, 0, 0);

			setTextViewColor(arg0);

			// curIndex is updated only after the animation is built, because the old value is its
			// start point.
			curIndex = arg0;

			// fillAfter keeps the cursor drawn at its end position once the animation finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			iv_main_mine_cursor.startAnimation(animation);
		}

		void setTextViewColor(int i) {
			// The selected tab gets dgq_color_399cff and the other gets dgq_color_888888. This
			// differs from the dgq_top_all colour that initEvents gives tab one at start.
			TextView[] txtView = new TextView[] { tv_vpTab1, tv_vpTab2 };

			for (int index = 0; index < 2; index++) {
				if (index == i) {
					txtView[index].setTextColor(getResources().getColor(R.color.dgq_color_399cff));
					this_last_index = index;
				} else {
					txtView[index].setTextColor(getResources().getColor(R.color.dgq_color_888888));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the title text both close the screen.
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
